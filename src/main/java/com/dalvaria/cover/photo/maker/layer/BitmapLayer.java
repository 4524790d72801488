/*
 * Keeps a bitmap's centre, per-axis scale and angle in radians. setPos takes these values from a
 * drag state, draw applies them to the canvas, and containsPoint undoes them to test a touch
 * against the bitmap's rectangle.
 */
package com.dalvaria.cover.photo.maker.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dalvaria.cover.photo.maker.controller.DragController;
import com.dalvaria.cover.photo.maker.controller.Draggable;

/**
 * A bitmap on the canvas, drawn around its centre at its scale and angle.
 */
public class BitmapLayer implements Draggable {

    private final Bitmap bitmap;
    private float centerX;
    private float centerY;
    /**
     * Scale starts at 1 and the angle at 0, so a new layer draws upright at the bitmap's own size
     * until setPos changes it.
     */
    private float scaleX = 1;
    private float scaleY = 1;
    private float angle;

    public BitmapLayer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void load(Context context, float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep this transform off any later drawing. Translate, rotate and scale
        // act on the bitmap in reverse order, so it is scaled, then turned, then moved; drawing it
        // at minus half its size centres it on (centerX, centerY).
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate((float) Math.toDegrees(angle));
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, null);
        canvas.restore();
    }

    /**
     * Turns the point back by the angle around the centre, then compares it with the scaled
     * half sizes.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        double cos = Math.cos(-angle);
        double sin = Math.sin(-angle);
        float dx = x - centerX;
        float dy = y - centerY;
        double localX = dx * cos - dy * sin;
        double localY = dx * sin + dy * cos;
        // For example, take a 40x20 bitmap at scale 2 and angle 0, centred at (100,100): the half
        // sizes are 40 and 20, so (130,115) is inside and (145,100) is not. abs keeps a negative,
        // mirrored scale working.
        return Math.abs(localX) <= Math.abs(bitmap.getWidth() * scaleX) / 2
                && Math.abs(localY) <= Math.abs(bitmap.getHeight() * scaleY) / 2;
    }

    @Override
    public void setPos(DragController.DragState state) {
        centerX = state.getCenterX();
        centerY = state.getCenterY();
        if (state.isScaleEnabled()) {
            scaleX = state.getScale();
            scaleY = state.getScale();
        }
        // Checked after the uniform scale, so when both flags are on the per-axis values win.
        if (state.isScaleXYEnabled()) {
            scaleX = state.getScaleX();
            scaleY = state.getScaleY();
        }
        if (state.isRotateEnabled()) {
            angle = state.getAngle();
        }
    }

    @Override
    public float getCenterX() {
        return centerX;
    }

    @Override
    public float getCenterY() {
        return centerY;
    }

    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }

    @Override
    public float getAngle() {
        return angle;
    }
}
