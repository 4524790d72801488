/*
 * Each gesture takes a baseline when a finger goes down or the pointer count changes: the item's
 * state from updateState, plus the focus point, span, distance and angle of the fingers. Every
 * move then builds a new state from that baseline and where the fingers are now, rather than
 * adding small steps, and hands it to onDrag. The item is picked once, on the first finger down,
 * and kept until the last finger lifts or the gesture is cancelled; while there is no item, moves
 * do nothing.
 */
package com.dalvaria.cover.photo.maker.controller;

import android.view.MotionEvent;

/**
 * Turns touches into drags of the item under the first finger: one finger moves it by the
 * finger's travel; with two, it follows their midpoint, the change of their distance scales it and
 * the change of their angle turns it. The callback decides what is hit and what a state change does.
 */
public class DragController<T> {

    /**
     * hitTest runs on the first finger down, updateState at each baseline, onDrag on each move,
     * and onDragEnd when any finger lifts or the gesture is cancelled.
     */
    public interface DragCallback<T> {

        /**
         * Returns the item at the point, or null.
         */
        T hitTest(TouchPoint touchPoint);

        /**
         * Reads the item's current position, scale and angle into the state.
         */
        void updateState(T item, DragState dragState);

        /**
         * onTouchEvent does not read the result.
         */
        boolean onDrag(T item, DragState dragState, TouchPoint touchPoint);

        /**
         * The item is whatever hitTest returned for this gesture, which can be null; when a finger
         * that is not the last one lifts, the gesture goes on with the same item.
         */
        void onDragEnd(T item, TouchPoint touchPoint);
    }

    /**
     * drag copies the flags from the baseline unchanged, so only updateState decides whether the
     * item takes the scale, the per-axis scale and the angle.
     */
    public static class DragState {

        private float centerX;
        private float centerY;
        private boolean scaleEnabled;
        private float scale;
        private boolean scaleXYEnabled;
        private float scaleX;
        private float scaleY;
        private boolean rotateEnabled;
        private float angle;

        public void set(float centerX, float centerY, boolean scaleEnabled, float scale, boolean scaleXYEnabled,
                        float scaleX, float scaleY, boolean rotateEnabled, float angle) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.scaleEnabled = scaleEnabled;
            this.scale = scale;
            this.scaleXYEnabled = scaleXYEnabled;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.rotateEnabled = rotateEnabled;
            this.angle = angle;
        }

        public float getCenterX() {
            return centerX;
        }

        public float getCenterY() {
            return centerY;
        }

        public boolean isScaleEnabled() {
            return scaleEnabled;
        }

        public float getScale() {
            return scale;
        }

        public boolean isScaleXYEnabled() {
            return scaleXYEnabled;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public boolean isRotateEnabled() {
            return rotateEnabled;
        }

        public float getAngle() {
            return angle;
        }
    }

    /**
     * Holds the event's first-pointer coordinates; one instance is refilled on every event.
     */
    public static class TouchPoint {

        private float x;
        private float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void set(TouchPoint other) {
            x = other.x;
            y = other.y;
        }
    }

    private final DragCallback<T> callback;
    private final TouchPoint touchPoint = new TouchPoint();
    private final DragState startState = new DragState();
    /**
     * One instance is refilled on every move, so a callback that keeps a reference sees its values
     * change.
     */
    private final DragState state = new DragState();
    private T item;

    /**
     * What the current gesture is measured from: the pointer count, the point followed, and the
     * span, distance and angle between the first two fingers. A move with another pointer count
     * starts a new gesture.
     */
    private int startPointers;
    private float startX;
    private float startY;
    private float startSpanX;
    private float startSpanY;
    private float startDistance;
    private float startAngle;

    public DragController(DragCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * Always returns true, so the view keeps receiving the rest of a gesture after the down.
     */
    public boolean onTouchEvent(MotionEvent event) {
        touchPoint.x = event.getX();
        touchPoint.y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                item = callback.hitTest(touchPoint);
                start(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                start(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (item == null) {
                    break;
                }
                // A new finger comes through ACTION_POINTER_DOWN, so a count that differs here
                // means a finger has lifted; the baseline is taken again from the fingers that
                // remain instead of drag measuring against a pointer that is gone.
                if (event.getPointerCount() != startPointers) {
                    start(event);
                    break;
                }
                drag(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Only reports the lift; the item stays picked, and the next move takes a new
                // baseline.
                callback.onDragEnd(item, touchPoint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                callback.onDragEnd(item, touchPoint);
                item = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Does nothing when no item was hit. With two or more fingers only pointers 0 and 1 are
     * measured, so a third finger changes the count but not the measure.
     */
    private void start(MotionEvent event) {
        if (item == null) {
            return;
        }
        callback.updateState(item, startState);
        startPointers = event.getPointerCount();
        startX = focusX(event);
        startY = focusY(event);
        if (startPointers > 1) {
            startSpanX = Math.abs(event.getX(1) - event.getX(0));
            startSpanY = Math.abs(event.getY(1) - event.getY(0));
            startDistance = (float) Math.hypot(startSpanX, startSpanY);
            startAngle = angle(event);
        }
    }

    /**
     * Each value is the baseline value changed by how the fingers moved since then. For example, a
     * baseline scale of 1.2 with the finger distance going from 100 to 150 gives 1.2 * 1.5 = 1.8,
     * and an angle between the fingers going from 0 to 0.5 radians adds 0.5. A zero starting span
     * or distance leaves that value at its baseline, so two fingers on one vertical line keep
     * scaleX.
     */
    private void drag(MotionEvent event) {
        float scale = startState.getScale();
        float scaleX = startState.getScaleX();
        float scaleY = startState.getScaleY();
        float angle = startState.getAngle();
        if (startPointers > 1) {
            float spanX = Math.abs(event.getX(1) - event.getX(0));
            float spanY = Math.abs(event.getY(1) - event.getY(0));
            if (startDistance > 0) {
                scale *= (float) Math.hypot(spanX, spanY) / startDistance;
            }
            if (startSpanX > 0) {
                scaleX *= spanX / startSpanX;
            }
            if (startSpanY > 0) {
                scaleY *= spanY / startSpanY;
            }
            angle += angle(event) - startAngle;
        }
        // The centre moves by the focus point's travel: a focus going from (150,100) to (170,90)
        // shifts the centre 20 right and 10 up.
        state.set(startState.getCenterX() + focusX(event) - startX, startState.getCenterY() + focusY(event) - startY,
                startState.isScaleEnabled(), scale, startState.isScaleXYEnabled(), scaleX, scaleY,
                startState.isRotateEnabled(), angle);
        callback.onDrag(item, state, touchPoint);
    }

    /**
     * Goes by the baseline's pointer count; drag only runs when that count equals the event's.
     */
    private float focusX(MotionEvent event) {
        return startPointers > 1 ? (event.getX(0) + event.getX(1)) / 2 : event.getX(0);
    }

    private float focusY(MotionEvent event) {
        return startPointers > 1 ? (event.getY(0) + event.getY(1)) / 2 : event.getY(0);
    }

    /**
     * Radians from pointer 0 to pointer 1, between -π and π. Screen y grows downward, so a larger
     * angle is a clockwise turn, the same direction as BitmapLayer's canvas rotation.
     */
    private static float angle(MotionEvent event) {
        return (float) Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
    }
}
