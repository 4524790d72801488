/*
 * Multi-touch canvas that draws a list of photo items in list order and lets the user drag, scale
 * and rotate them through a DragController. Every touch goes to the controller, which calls back
 * into hitTest, updateState, onDrag and onDragEnd. The drag callbacks record the last touch point,
 * which a double tap then uses: it opens a delete dialog whose handler removes the item at that
 * point. layoutItems reads the view's width and height, so it should run once the view has been
 * measured.
 */
package com.dalvaria.cover.photo.maker.multitouch.photosortr;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dalvaria.cover.photo.maker.controller.DragController;
import com.dalvaria.cover.photo.maker.controller.DragController.DragCallback;
import com.dalvaria.cover.photo.maker.controller.DragController.DragState;
import com.dalvaria.cover.photo.maker.controller.DragController.TouchPoint;
import com.dalvaria.cover.photo.maker.controller.Draggable;
import com.dalvaria.cover.photo.maker.controller.PhotoItem;

import java.util.ArrayList;

public class PhotoSortrView extends View implements DragCallback<PhotoItem> {

    /**
     * Later entries are drawn on top, so hitTest scans backwards to find the topmost item first.
     */
    public ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();

    private DragController<PhotoItem> dragger = new DragController<PhotoItem>(this);

    /**
     * Written by onDrag and onDragEnd; DeleteListener hit-tests against it.
     */
    DragController.TouchPoint touchPoint = new DragController.TouchPoint();

    /**
     * Bit flags: bit 1 sets the rotation flag, bit 2 chooses between the two scale flags.
     */
    private int mode = 1;
    private Paint highlightPaint = new Paint();
    GestureDetector gestureDetector;

    /**
     * Only onDoubleTap returns true, so gestureDetector reports true just for double taps.
     */
    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }
    }

    /**
     * Returns null when the list is empty or no item contains the point.
     */
    public PhotoItem hitTest(TouchPoint p) {
        float px = p.getX();
        float py = p.getY();
        for (int i = items.size() - 1; i >= 0; --i) {
            PhotoItem item = items.get(i);
            if (item.containsPoint(px, py)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Mode 0 allows uniform scaling only, 1 allows uniform scaling and rotation, and 2 allows
     * separate X/Y scaling without rotation. The uniform scale is the mean of the two axes; scales
     * of 1.0 and 2.0 give 1.5.
     */
    public void updateState(PhotoItem photoItem, DragState dragState) {
        float cx = photoItem.getCenterX();
        float cy = photoItem.getCenterY();
        // The two scale flags both come from bit 2 and are always opposite.
        boolean canScale = (this.mode & 2) == 0;
        boolean canScaleXY = (this.mode & 2) != 0;
        float scaleX = photoItem.getScaleX();
        float scaleY = photoItem.getScaleY();
        boolean canRotate = (this.mode & 1) != 0;
        float angle = photoItem.getAngle();
        dragState.set(cx, cy, canScale, (scaleX + scaleY) / 2, canScaleXY, scaleX, scaleY, canRotate,
                angle);
    }

    /**
     * Keeps the passed list itself as items rather than copying it.
     */
    public void layoutItems(Context context, ArrayList<PhotoItem> items) {
        this.items = items;
        Log.d("PhotoSortrView", "Width: " + getWidth());
        Log.d("PhotoSortrView", "Height: " + getHeight());

        if (this.items.size() == 1) {
            // Placement uses this view's width and height, so items land on the canvas it covers.
            this.items.get(0).load(context, getWidth() / 2, getHeight() / 2);

        } else {
            // Random placement, for example a 1080px-wide view gives x from 100 up to 980.
            for (int i = 0; i < this.items.size(); ++i) {
                // Scatter items randomly, keeping a 100px margin from the edges
                this.items.get(i).load(context, (float) (Math.random() * (getWidth() - 200.0F)) + 100, (float) (Math.random() * (getHeight() - 200.0F)) + 100);
            }
        }
    }

    public void onDragEnd(PhotoItem photoItem, TouchPoint tp) {
        // Bring the selected item to the front of the draw order
        touchPoint.set(tp);
        // Null means the drag ended on empty space, so only the touch point is updated.
        if (photoItem != null) {
            this.items.remove(photoItem);
            this.items.add(photoItem);
        }
        invalidate();
    }

    /**
     * Applies the controller's new position, scale and angle to the item, then redraws.
     */
    public boolean onDrag(PhotoItem photoItem, DragState dragState, TouchPoint tp) {
        touchPoint.set(tp);
        ((Draggable) photoItem).setPos(dragState);
        invalidate();
        return true;
    }

    /**
     * Cycles 0, 1, 2, then back to 0, so mode never reaches 3.
     */
    public void cycleMode() {
        mode++;
        mode %= 3;
        invalidate();
    }

    public boolean isZoomable() {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int s = this.items.size();
        for (int i = 0; i < s; i++) {
            this.items.get(i).draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Let the GestureDetector interpret this event
        if (gestureDetector.onTouchEvent(e)) {
            // The dialog only appears when there is something to delete. The event still goes on
            // to the dragger below, so drag tracking also sees the double tap.
            if (items.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete")
                        .setCancelable(true)
                        .setPositiveButton("Yes", new DeleteListener(this))
                        .setNegativeButton("No", new DismissListener(this));

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
        return dragger.onTouchEvent(e);
    }

    /**
     * Builds the gesture detector after the shared setup in the three-argument constructor, and
     * onTouchEvent uses it.
     */
    public PhotoSortrView(Context c, AttributeSet attrs) {
        this(c, attrs, 0);
        gestureDetector = new GestureDetector(c, new DoubleTapListener());
    }

    public PhotoSortrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        highlightPaint.setColor(Color.YELLOW);
        highlightPaint.setStrokeWidth(5);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setAntiAlias(true);
    }
}
