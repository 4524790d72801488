/*
 * Follows a photo from the system picker through cropping, framing and filtering until it becomes
 * a canvas layer, and checks the mask screen that sets the canvas background. Screens are chained
 * by hand: each test captures the intent an activity started and builds the next activity from it.
 * Picks are answered with temporary one-colour PNGs from Ui.picture. Some steps are checked
 * through the bitmap an ImageView shows, others by drawing the canvas. The ImageFrames helpers are
 * also tested directly on an 80 by 80 red bitmap.
 */
package com.dalvaria.cover.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ImageView;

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

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhotoEditTest {

    /**
     * Colour of every test picture. It differs from white, black and transparent, so framing and
     * masking results are easy to tell apart.
     */
    private static final int RED = Color.rgb(200, 30, 30);

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.destroy();
    }

    /** Answers the activity's pending pick with the picture file. */
    private static void answerPick(Activity activity, File picture) {
        // Takes the oldest pending start-for-result, so call it once for each pick the activity
        // asked for.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The result carries the picture's file Uri as its data, as a picker would return it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private CropActivity cropOf(File picture) {
        activity.findViewById(R.id.btn_addPhoto).performClick();
        answerPick(activity, picture);
        // The crop screen is started with a plain startActivity, not for a result.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        return Robolectric.buildActivity(CropActivity.class, crop).setup().get();
    }

    private static Bitmap shown(Activity activity, int id) {
        // Throws ClassCastException if the ImageView does not hold a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoIsCroppedEditedAndAddedAsALayer() throws Exception {
        CropActivity crop = cropOf(Ui.picture(200, 100, RED));
        crop.findViewById(R.id.Button_crop).performClick();
        Intent edit = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // Moving on to the editor also finishes the crop screen.
        assertTrue(crop.isFinishing());

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        // No result is handed back to MainActivity here; the layer count and the canvas are read
        // right after Done.
        editor.findViewById(R.id.btn_done).performClick();
        assertEquals(1, MainActivity.layers.size());
        // The picture is solid red, so the canvas centre is red once the layer covers it.
        assertEquals(RED, Ui.centre(activity.findViewById(R.id.photoSorter)));
    }

    @Test
    public void rotateTurnsTheCrop() throws Exception {
        CropActivity crop = cropOf(Ui.picture(200, 100, RED));
        crop.findViewById(R.id.Button_rotate).performClick();
        // Runs any work the rotate click queued on the main thread before the crop is taken.
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.Button_crop).performClick();
        // The crop screen passes the cropped file's path in the ImageUri extra.
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getNextStartedActivity().getStringExtra("ImageUri"));
        // 100x200 turned, less the tenth on each side that the cropper's first window leaves
        assertEquals(80, cropped.getWidth());
        assertEquals(160, cropped.getHeight());
    }

    @Test
    public void cropThatCannotBeWrittenStaysOnTheCropScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        // mkdirs makes the path temp/Image_1.jpg itself a directory, so writing a file at that
        // path fails.
        new File(folder, "temp/Image_1.jpg").mkdirs(); // a folder where the temp picture goes
        Intent intent = new Intent().putExtra("ImageUri", Ui.picture(200, 100, RED).getPath());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        crop.findViewById(R.id.Button_crop).performClick();

        // A failed write must leave the crop screen in place, with only a toast and no next
        // screen.
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertEquals("Could not save the cropped image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void framingOperationsKeepTheCentreAndShapeTheEdges() {
        Bitmap picture = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(RED);

        Bitmap circle = ImageFrames.circle(picture, Color.WHITE);
        // For circle, the corner lies outside the circle and stays transparent, (40, 1) falls on
        // the white ring near the top, and the centre keeps the picture.
        assertEquals(Color.TRANSPARENT, circle.getPixel(0, 0));
        assertEquals(Color.WHITE, circle.getPixel(40, 1));
        assertEquals(RED, circle.getPixel(40, 40));

        Bitmap border = ImageFrames.border(picture, Color.WHITE);
        // border adds 2 px on each side, so 80 + 2 + 2 = 84. The picture is shifted by 2, which
        // puts its centre at (42, 42).
        assertEquals(84, border.getWidth());
        assertEquals(Color.WHITE, border.getPixel(0, 0));
        assertEquals(RED, border.getPixel(42, 42));

        Bitmap mask = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.BLACK);
        mask.setPixel(0, 0, Color.TRANSPARENT);
        // Scaling without filtering turns the one transparent mask pixel into a 2 by 2 block at
        // the top-left of the 80 by 80 mask. So (0, 0) is cut away, while the black rest keeps the
        // picture.
        Bitmap masked = ImageFrames.mask(picture, Bitmap.createScaledBitmap(mask, 80, 80, false));
        assertEquals(Color.TRANSPARENT, masked.getPixel(0, 0));
        assertEquals(RED, masked.getPixel(40, 40));

        // A radius of 20 trims only the corners: (0, 0) turns transparent, while (40, 0) on the
        // top edge stays red.
        Bitmap rounded = ImageFrames.rounded(picture, 20);
        assertEquals(Color.TRANSPARENT, rounded.getPixel(0, 0));
        assertEquals(RED, rounded.getPixel(40, 0));
        assertEquals(RED, rounded.getPixel(40, 40));
    }

    @Test
    public void filterKeepsTheChosenFraming() throws Exception {
        Intent intent = new Intent().putExtra("ImageUri", Ui.picture(300, 200, RED).getPath());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Square framing is chosen before the filter, so the test can check that filtering keeps
        // it.
        editor.findViewById(R.id.squre).performClick();
        AdapterView<?> filters = editor.findViewById(R.id.filterGallery);
        filters.performItemClick(null, 1, 1);

        // Reads the editor's private filter field by reflection, and item 1 is expected to be
        // grayscale.
        assertTrue(Ui.field(editor, "filter") instanceof GPUImageGrayscaleFilter);
        Bitmap framed = shown(editor, R.id.mainImageView);
        // The framed result must be square, 1080 + 2 × 27 = 1134 px wide, with white at the left
        // edge at mid-height.
        assertEquals(1080 + 2 * 27, framed.getWidth());
        assertEquals(framed.getWidth(), framed.getHeight());
        assertEquals(Color.WHITE, framed.getPixel(0, framed.getHeight() / 2));

        // Clicking the same filter again must leave the very same bitmap object in the view.
        filters.performItemClick(null, 1, 1);
        assertSame(framed, shown(editor, R.id.mainImageView));
    }

    @Test
    public void mainPhotoBecomesTheCanvasBackground() throws Exception {
        activity.findViewById(R.id.btn_mainphoto).performClick();
        // The mask screen is started with a plain startActivity and then asks for a picture
        // itself, which answerPick answers below.
        MaskActivity mask = Robolectric.buildActivity(MaskActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        answerPick(mask, Ui.picture(300, 100, RED));
        // The 300 px wide picture is shown at its own width.
        assertEquals(300, shown(mask, R.id.mainImgview).getWidth());

        mask.findViewById(R.id.btn_done).performClick();
        assertTrue(mask.isFinishing());
        // The canvas background's bitmap must be the very object held in the static savedBitmap.
        assertSame(MainActivity.savedBitmap, ((BitmapDrawable) activity.findViewById(R.id.mLayout).getBackground()).getBitmap());
        assertEquals(RED, Ui.centre(activity.findViewById(R.id.mLayout)));
    }
}
