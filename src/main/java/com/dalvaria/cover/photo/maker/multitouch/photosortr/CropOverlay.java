/*
 * Draws a fixed-size crop frame centred in the view, with a dashed border around it and four
 * filled rectangles tinting everything outside it. The size, border thickness and colours come
 * from dimension and colour resources when the view is built. The frame and the outer rectangles
 * are worked out on the first onDraw from the view's size at that moment and reused on every later
 * draw, so later size changes keep the first geometry.
 */
package com.dalvaria.cover.photo.maker.multitouch.photosortr;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalvaria.cover.photo.maker.R;

public class CropOverlay extends View {

    /**
     * Crop size in pixels, read from dimension resources, so it is already scaled for screen
     * density.
     */
    private float cropWidth;
    private float cropHeight;
    private int borderThickness;
    private Paint borderPaint;
    private Paint exteriorPaint;

    private Rect cropRect;
    private Rect[] exteriorRects;

    public CropOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public CropOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Called from both constructors, so the paints exist before any draw.
     */
    private void initPaints() {
        Resources resources = getContext().getResources();

        cropWidth = resources.getDimension(R.dimen.crop_width);
        cropHeight = resources.getDimension(R.dimen.crop_height);

        borderThickness = Math.round(resources.getDimension(R.dimen.crop_border_thickness));

        borderPaint = new Paint();
        borderPaint.setColor(resources.getColor(R.color.crop_border));
        borderPaint.setStyle(Paint.Style.STROKE);
        // Dash pattern is one thickness drawn, then twice the thickness skipped; a thickness of 4
        // gives 4px dashes with 8px gaps.
        borderPaint.setPathEffect(new DashPathEffect(new float[] {borderThickness, borderThickness * 2}, 0));
        borderPaint.setStrokeWidth(borderThickness);

        exteriorPaint = new Paint();
        exteriorPaint.setColor(resources.getColor(R.color.crop_exterior));
        exteriorPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Built once, because cropRect stays non-null after this. For example, a 1080x1920 view
        // with a 600x400 crop gives left 240, top 760, right 840 and bottom 1160.
        if (cropRect == null) {
            cropRect = new Rect();
            cropRect.left = Math.round(this.getWidth() / 2f - cropWidth / 2);
            cropRect.top = Math.round(this.getHeight() / 2f - cropHeight / 2);
            // Right and bottom come from the rounded left and top plus the rounded size, so the
            // frame keeps its exact pixel size.
            cropRect.right = cropRect.left + Math.round(cropWidth);
            cropRect.bottom = cropRect.top + Math.round(cropHeight);

            Rect topExteriorRect = new Rect();
            topExteriorRect.left = 0;
            topExteriorRect.top = 0;
            topExteriorRect.right = getWidth();
            topExteriorRect.bottom = cropRect.top;

            // The side strips span only the crop's height, so they meet the top and bottom strips
            // without overlapping them.
            Rect leftExteriorRect = new Rect();
            leftExteriorRect.left = 0;
            leftExteriorRect.top = topExteriorRect.bottom;
            leftExteriorRect.right = cropRect.left;
            leftExteriorRect.bottom = cropRect.bottom;

            Rect rightExteriorRect = new Rect();
            rightExteriorRect.left = cropRect.right;
            rightExteriorRect.top = topExteriorRect.bottom;
            rightExteriorRect.right = getWidth();
            rightExteriorRect.bottom = cropRect.bottom;

            Rect bottomExteriorRect = new Rect();
            bottomExteriorRect.top = cropRect.bottom;
            bottomExteriorRect.left = 0;
            bottomExteriorRect.right = getWidth();
            bottomExteriorRect.bottom = getHeight();

            exteriorRects = new Rect[] {topExteriorRect, leftExteriorRect, rightExteriorRect, bottomExteriorRect};
        }

        // The stroke is centred on the rect's edge, and the outer fills are drawn afterwards, so
        // they paint over the outer half of the border.
        canvas.drawRect(cropRect, borderPaint);

        for (Rect exteriorRect : exteriorRects) {
            canvas.drawRect(exteriorRect, exteriorPaint);
        }
    }
}
