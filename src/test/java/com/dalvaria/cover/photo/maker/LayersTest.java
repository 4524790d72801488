/*
 * Drives the editor's sticker layer through hand-built touch events on the photoSorter canvas and
 * checks the layer's position, scale, angle and deletion. Before each test, addSticker opens the
 * sticker gallery, taps its first item and takes the new layer from the static MainActivity.layers
 * list. The touch helpers share one event clock, so gestures arrive in order and their timing
 * decides how the canvas reads them. The activity is destroyed after each test.
 */
package com.dalvaria.cover.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvaria.cover.photo.maker.controller.PhotoItem;
import com.dalvaria.cover.photo.maker.layer.BitmapLayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LayersTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View canvas;
    private PhotoItem layer;
    /**
     * Event clock for the synthetic touches: it starts at uptime in setup and only grows, because
     * each event adds to it.
     */
    private long time;

    /** Opens the editor and taps the first sticker, as a user adds one. */
    @Before
    public void addSticker() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        canvas = activity.findViewById(R.id.photoSorter);
        activity.findViewById(R.id.btn_sticker).performClick();
        ((AdapterView<?>) activity.findViewById(R.id.stickerGallery)).performItemClick(null, 0, 0);
        layer = MainActivity.layers.get(0);
        time = SystemClock.uptimeMillis();
    }

    @After
    public void close() {
        controller.destroy();
    }

    /** Sends one touch event with a pointer at each x, y pair. */
    private void touch(int action, float... xy) {
        // Pointers come as flat x, y pairs, so four floats make two pointers, and an odd trailing
        // float is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids match indices, so the first finger keeps id 0 from down to up and a second
            // finger is always id 1.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Each event lands 100 ms after the previous one, and downTime equals eventTime on every
        // event.
        time += 100;
        // The trailing arguments set meta and button state to 0, x and y precision to 1, and
        // device id, edge flags, source and flags to 0.
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void pinch(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        // Pointer index 1 shifted into the action's pointer-index bits marks the second finger
        // going down, and the event carries both pointers.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x0, y0, x1, y1);
        // One move jumps both fingers straight to their end points, so the gesture sees only the
        // starting and ending spans.
        touch(MotionEvent.ACTION_MOVE, x2, y2, x3, y3);
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x2, y2, x3, y3);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    private void doubleTap(float x, float y) {
        // The 1000 ms gap keeps the first tap from pairing with any earlier up event. The taps
        // inside are 100 ms apart, well within the platform's default double-tap timeout.
        time += 1000;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void stickerTapAddsALayerThatTheCanvasShows() {
        assertTrue(layer instanceof BitmapLayer);
        assertEquals(canvas.getWidth() / 2, layer.getCenterX(), 0);
        assertEquals(canvas.getHeight() / 2, layer.getCenterY(), 0);
        // Reads one pixel of the sticker resource and expects the canvas's middle pixel, where the
        // new layer is centred, to have that colour.
        int sticker = android.graphics.BitmapFactory.decodeResource(activity.getResources(), R.drawable.style_sticker_1)
                .getPixel(72, 72);
        assertEquals(sticker, Ui.centre(canvas));
    }

    @Test
    public void oneFingerDragsTheLayer() {
        float x = layer.getCenterX();
        float y = layer.getCenterY();
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A drag of (+60, -20) must move the centre by exactly that much, so the layer follows the
        // finger one to one.
        touch(MotionEvent.ACTION_MOVE, x + 60, y - 20);
        touch(MotionEvent.ACTION_UP, x + 60, y - 20);
        assertEquals(x + 60, layer.getCenterX(), 0.01);
        assertEquals(y - 20, layer.getCenterY(), 0.01);
    }

    @Test
    public void twoFingersScaleAndTurnTheLayer() {
        float x = layer.getCenterX();
        float y = layer.getCenterY();
        // Fingers 80 px apart end 160 px apart on the same line through the centre. The span
        // doubles, so both scales become 2, and the midpoint stays put, so the centre does too.
        pinch(x - 40, y, x + 40, y, x - 80, y, x + 80, y);
        assertEquals(2, layer.getScaleX(), 0.001);
        assertEquals(2, layer.getScaleY(), 0.001);
        assertEquals(x, layer.getCenterX(), 0.01);

        // A horizontal 80 px span turns into a vertical one of the same length. The angle
        // therefore gains π/2, while the scale stays at 2 from the first pinch.
        pinch(x - 40, y, x + 40, y, x, y - 40, x, y + 40);
        assertEquals(Math.PI / 2, layer.getAngle(), 0.001);
        assertEquals(2, layer.getScaleX(), 0.001);
    }

    @Test
    public void centreKeyMakesAPinchStretchOnlyAlongTheFingers() {
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        float x = layer.getCenterX();
        float y = layer.getCenterY();
        // The finger vector goes from (80, 20) to (160, 20): the x span doubles and the y span
        // stays 20. After the centre key the test therefore expects scaleX 2, scaleY 1 and no
        // turn, even though the vector's direction changes.
        pinch(x - 40, y - 10, x + 40, y + 10, x - 80, y - 10, x + 80, y + 10);
        assertEquals(2, layer.getScaleX(), 0.001);
        assertEquals(1, layer.getScaleY(), 0.001);
        assertEquals(0, layer.getAngle(), 0);
    }

    @Test
    public void doubleTapAsksThenDeletesOnlyOnYes() {
        float x = layer.getCenterX();
        float y = layer.getCenterY();
        doubleTap(x, y);
        // The latest dialog is the one this double tap opened, and the second double tap below
        // opens a new one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the button click queued, such as dismissing the
        // dialog, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Answering no keeps the layer.
        assertEquals(1, MainActivity.layers.size());

        doubleTap(x, y);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MainActivity.layers.size());
    }
}
