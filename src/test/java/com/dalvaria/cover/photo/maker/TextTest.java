/*
 * Tests the text tool, which MainActivity's text button starts for a result. The tests type words,
 * pick a font, colour or style options, press Done and feed the result back. Setup keeps the
 * captured request so done() can return the child's result under it. Text with words becomes a
 * bitmap layer in MainActivity.layers, and empty text adds none.
 */
package com.dalvaria.cover.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvaria.cover.photo.maker.text.TextActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TextTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowActivity.IntentForResult request;
    private TextActivity text;

    /** Opens the editor and its text tool. */
    @Before
    public void openText() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.btn_text).performClick();
        request = shadowOf(activity).getNextStartedActivityForResult();
        text = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();
    }

    @After
    public void close() {
        controller.destroy();
    }

    /**
     * Asserts RESULT_OK even for empty text, then replays the result to MainActivity.
     */
    private void done(String words) {
        ((EditText) text.findViewById(R.id.editText)).setText(words);
        text.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
    }

    @Test
    public void typedTextInPickedFontAndColourBecomesALayer() throws Exception {
        ((AdapterView<?>) text.findViewById(R.id.fontGallery)).performItemClick(null, 1, 1);
        ((AdapterView<?>) text.findViewById(R.id.colorGallery)).performItemClick(null, 20, 20);
        // Font item 1 is expected to map to DejaVuSerif and colour item 20 to pure blue, as the
        // checks below show.
        done("Hello");

        assertEquals("fonts/DejaVuSerif.ttf", shadowOf(text).getResultIntent().getStringExtra("textTypeface"));
        // Reads the layer's private bitmap field by reflection; the text is expected in a 350 by
        // 150 bitmap.
        Bitmap drawn = (Bitmap) Ui.field(MainActivity.layers.get(0), "bitmap");
        assertEquals(350, drawn.getWidth());
        assertEquals(150, drawn.getHeight());
        boolean blue = false;
        for (int x = 0; x < 350; x++) {
            for (int y = 0; y < 150; y++) {
                int pixel = drawn.getPixel(x, y);
                // Every pixel must be fully transparent or have red and green below 20, so edge
                // pixels may vary but no other hue appears. At least one pixel must be exactly
                // Color.BLUE.
                assertTrue(Color.alpha(pixel) == 0 || Color.red(pixel) < 20 && Color.green(pixel) < 20);
                blue |= pixel == Color.BLUE;
            }
        }
        assertTrue(blue);
    }

    @Test
    public void checkBoxesStyleThePreviewAndUncheckingRestoresIt() {
        TextView preview = text.findViewById(R.id.textPreview);
        int plain = preview.getPaintFlags();
        text.findViewById(R.id.firstOption).performClick();
        // Each checkbox ORs its own paint flag onto the preview: the first sets underline, the
        // second fake bold.
        assertEquals(plain | Paint.UNDERLINE_TEXT_FLAG, preview.getPaintFlags());
        text.findViewById(R.id.secondOption).performClick();
        assertEquals(plain | Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG, preview.getPaintFlags());
        text.findViewById(R.id.firstOption).performClick();
        text.findViewById(R.id.secondOption).performClick();
        // A second click on each checkbox clears its flag and brings back the starting flags.
        assertEquals(plain, preview.getPaintFlags());
    }

    @Test
    public void emptyTextAddsNoLayer() {
        done("");
        assertEquals(0, MainActivity.layers.size());
    }
}
