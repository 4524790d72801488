package com.dalvaria.cover.photo.maker.controller;

import android.content.Context;
import android.graphics.Canvas;

/**
 * An item that PhotoSortrView lays out, draws and hit-tests; the angle is in radians.
 */
public interface PhotoItem {

    /**
     * Places the item with its centre at the given point.
     */
    void load(Context context, float centerX, float centerY);

    void draw(Canvas canvas);

    boolean containsPoint(float x, float y);

    float getCenterX();

    float getCenterY();

    /**
     * Factors of the natural size, where 1 means unscaled, as BitmapLayer starts. The two axes may
     * differ.
     */
    float getScaleX();

    float getScaleY();

    float getAngle();
}
