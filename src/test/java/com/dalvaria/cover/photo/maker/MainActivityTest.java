/*
 * Exercises MainActivity's toolbar: the canvas size at start, backgrounds from templates,
 * galleries and colours, saving the canvas to numbered files on external storage, and sharing the
 * saved file. Each test marks external storage mounted, clears the static outputFile, builds a
 * fresh activity and destroys it afterwards. Results from other screens are fed back by replaying
 * the captured request with the child's result intent. Colours are checked by drawing a view and
 * reading its middle pixel through Ui.centre.
 */
package com.dalvaria.cover.photo.maker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.dalvaria.cover.photo.maker.utils.ComConnectin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void open() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The share test expects no saved file at first, and the save test reads this field after
        // saving, so each test must start with it cleared.
        MainActivity.outputFile = null; // as in a new process
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.destroy();
    }

    private int canvasCentre() {
        return Ui.centre(activity.findViewById(R.id.mLayout));
    }

    private int drawableColour(int id) {
        // Reads only the top-left pixel of the decoded resource, so a comparison holds only where
        // that pixel matches the colour seen at the canvas centre.
        return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(0, 0);
    }

    /**
     * Opens a gallery through its button, then clicks the item at the given position, which also
     * serves as the item id.
     */
    private void pick(int button, int gallery, int position) {
        activity.findViewById(button).performClick();
        ((AdapterView<?>) activity.findViewById(gallery)).performItemClick(null, position, position);
    }

    @Test
    public void editorOpensWithCoverSizedCanvasAndGalleriesHidden() {
        View canvas = activity.findViewById(R.id.mLayout);
        // 360dp at xxhdpi's density of 3 gives 1080 px, the full screen width. The height is
        // checked as a fixed pixel count.
        assertEquals(1080, canvas.getWidth());
        assertEquals(417, canvas.getHeight());
        for (int id : new int[]{R.id.bgGallery, R.id.colorBgGallery, R.id.stickerGallery}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void pickedTemplateBecomesCanvasBackground() {
        activity.findViewById(R.id.btn_templet).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Starts the template grid with the very intent the editor sent, as the system would.
        GridLayoutActivity grid = Robolectric.buildActivity(GridLayoutActivity.class, request.intent).setup().get();
        ((AdapterView<?>) grid.findViewById(R.id.templateGrid)).performItemClick(null, 5, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        // receiveResult hands the grid's result intent back to the editor under the original
        // request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        assertEquals(drawableColour(R.drawable.templet_6), canvasCentre());
    }

    @Test
    public void backgroundAndColourTapsSetTheCanvasBackground() {
        // Position 4 of the background gallery is expected to show background_1, and the gallery
        // stays visible after the click.
        pick(R.id.btn_backgound, R.id.bgGallery, 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bgGallery).getVisibility());
        assertEquals(drawableColour(R.drawable.background_1), canvasCentre());

        pick(R.id.btn_backgound_color, R.id.colorBgGallery, 2);
        // Opening the colour gallery hides the image background gallery.
        assertEquals(View.GONE, activity.findViewById(R.id.bgGallery).getVisibility());
        // The expected colour is the third entry of colorArray, and the color_3 drawable must
        // match it too.
        int expected = Color.parseColor(activity.getResources().getStringArray(R.array.colorArray)[2]);
        assertEquals(expected, canvasCentre());
        assertEquals(expected, drawableColour(R.drawable.color_3));
    }

    @Test
    public void saveWritesNumberedCoverJpegs() throws Exception {
        activity.findViewById(R.id.btn_save).performClick();
        // Saves go into a folder named after the app under external storage, with names counting
        // up from 1.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        File first = new File(folder, "Style_collage_1.png");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outHeight without building pixels, which is
        // enough to check the 815 by 315 size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(first.getPath(), options);
        assertEquals(815, options.outWidth);
        assertEquals(315, options.outHeight);
        byte[] magic = new byte[2];
        try (FileInputStream in = new FileInputStream(first)) {
            in.read(magic);
        }
        // 0xFF 0xD8 is the start-of-image marker of a JPEG stream, so the saved content is JPEG
        // whatever the file name's extension.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, magic);

        activity.findViewById(R.id.btn_save).performClick();
        // A second save takes the next number, and outputFile points to that file.
        assertEquals(new File(folder, "Style_collage_2.png"), MainActivity.outputFile);
        assertEquals(true, MainActivity.outputFile.isFile());
    }

    @Test
    public void shareAsksForASaveFirstThenSendsTheFile() {
        activity.findViewById(R.id.btn_share).performClick();
        // With no saved file, share only shows a toast and starts nothing.
        assertEquals("Save image first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btn_save).performClick();
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(MainActivity.outputFile), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void permissionResultWithoutGrantsIsIgnored() {
        // Empty permission and grant arrays must be accepted without throwing; the test asserts
        // nothing beyond that.
        new ComConnectin().onRequestPermissionsResult(100, new String[0], new int[0]);
    }
}
