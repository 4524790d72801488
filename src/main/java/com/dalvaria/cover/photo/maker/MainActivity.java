/*
 * Builds a cover image on one screen: a RelativeLayout canvas sized to a fixed aspect ratio takes
 * its background from drawable arrays, and a PhotoSortrView holds bitmap layers such as stickers
 * and rendered text. Mode buttons set galleryMode and show at most one gallery, and onItemClick
 * uses galleryMode to decide which array a tapped position indexes. Child activities started with
 * request codes 1 to 4 report back through onActivityResult, which adds a text layer, forwards an
 * image file to CropActivity or sets a template background. Saving renders the canvas, writes it
 * to tempImageFile and copies it to a numbered outputFile that sharing then sends. addLayer uses
 * statics that onCreate assigns, so onCreate must have run first.
 */
package com.dalvaria.cover.photo.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalvaria.cover.photo.maker.controller.PhotoItem;
import com.dalvaria.cover.photo.maker.layer.BitmapLayer;
import com.dalvaria.cover.photo.maker.multitouch.photosortr.PhotoSortrView;
import com.dalvaria.cover.photo.maker.text.ColorAdapter;
import com.dalvaria.cover.photo.maker.text.TextActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The activity is both the click listener for its buttons and the item listener for all three
 * galleries, so every gallery tap arrives in the same onItemClick.
 */
public class MainActivity extends Activity implements OnClickListener, OnItemClickListener {

    /**
     * All three galleries report only a position, so galleryMode decides which id array that
     * position belongs to.
     */
    private Gallery backgroundGallery;
    private Gallery colorGallery;
    private Gallery stickerGallery;

    /**
     * Target the camera writes to: a file Uri of tempImageFile when external storage is mounted,
     * otherwise InternalStorageContentProvider.baseUri.
     */
    private Uri cameraUri;

    /**
     * Indexed directly by the bgGallery position when galleryMode is 1, so a tap on a position
     * past the end of this array would throw.
     */
    Integer[] backgroundIds = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_5,
            R.drawable.background_1, R.drawable.background_2, R.drawable.background_3, R.drawable.background_4, R.drawable.background_5, R.drawable.background_6,
            R.drawable.background_7, R.drawable.background_8, R.drawable.background_9, R.drawable.background_10, R.drawable.background_11, R.drawable.background_12,
            R.drawable.background_13, R.drawable.background_14, R.drawable.background_15, R.drawable.background_16, R.drawable.background_17, R.drawable.background_18,
            R.drawable.background_19, R.drawable.background_20, R.drawable.background_21, R.drawable.background_22, R.drawable.background_23, R.drawable.background_24,
            R.drawable.background_25, R.drawable.background_26, R.drawable.background_27, R.drawable.background_28, R.drawable.background_29, R.drawable.background_30,
            R.drawable.background_31, R.drawable.background_32, R.drawable.background_33, R.drawable.background_34, R.drawable.background_35, R.drawable.background_36,
            R.drawable.background_37, R.drawable.background_38, R.drawable.background_39, R.drawable.background_40, R.drawable.background_41, R.drawable.background_42,
            R.drawable.background_43, R.drawable.background_44, R.drawable.background_45, R.drawable.background_46, R.drawable.background_47, R.drawable.background_48,
            R.drawable.background_49, R.drawable.background_50, R.drawable.background_51, R.drawable.background_52, R.drawable.background_53, R.drawable.background_54,
            R.drawable.background_55, R.drawable.background_56, R.drawable.background_57, R.drawable.background_58, R.drawable.background_59, R.drawable.background_60,
            R.drawable.background_61, R.drawable.background_62, R.drawable.background_63, R.drawable.background_64, R.drawable.background_65, R.drawable.background_66,
            R.drawable.background_67, R.drawable.background_68, R.drawable.background_69, R.drawable.background_70, R.drawable.background_71, R.drawable.background_72,
            R.drawable.background_73, R.drawable.background_74, R.drawable.background_75, R.drawable.background_76, R.drawable.background_77, R.drawable.background_78,
            R.drawable.background_79, R.drawable.background_80, R.drawable.background_81, R.drawable.background_82, R.drawable.background_83, R.drawable.background_84,
            R.drawable.background_85};

    /**
     * Indexed by the "result" int returned for request code 4 and applied as the canvas
     * background.
     */
    private Integer[] templateIds = {R.drawable.templet_1, R.drawable.templet_2, R.drawable.templet_3, R.drawable.templet_4, R.drawable.templet_5,
            R.drawable.templet_6, R.drawable.templet_7, R.drawable.templet_8, R.drawable.templet_9, R.drawable.templet_10, R.drawable.templet_11,
            R.drawable.templet_12, R.drawable.templet_13, R.drawable.templet_14, R.drawable.templet_15, R.drawable.templet_16, R.drawable.templet_17,
            R.drawable.templet_18, R.drawable.templet_19, R.drawable.templet_20, R.drawable.templet_21, R.drawable.templet_22, R.drawable.templet_23,
            R.drawable.templet_24, R.drawable.templet_25, R.drawable.templet_26, R.drawable.templet_27, R.drawable.templet_28, R.drawable.templet_29,
            R.drawable.templet_30, R.drawable.templet_31, R.drawable.templet_32};

    /**
     * Indexed by the colorBgGallery position when galleryMode is 3.
     */
    private Integer[] colorIds = {R.drawable.color_1, R.drawable.color_2, R.drawable.color_3, R.drawable.color_4,
            R.drawable.color_5, R.drawable.color_6, R.drawable.color_7, R.drawable.color_8, R.drawable.color_9,
            R.drawable.color_10, R.drawable.color_11, R.drawable.color_12, R.drawable.color_13, R.drawable.color_14,
            R.drawable.color_15, R.drawable.color_16, R.drawable.color_17, R.drawable.color_18, R.drawable.color_19,
            R.drawable.color_20, R.drawable.color_21, R.drawable.color_22, R.drawable.color_23, R.drawable.color_24,
            R.drawable.color_25, R.drawable.color_26, R.drawable.color_27, R.drawable.color_28, R.drawable.color_29,
            R.drawable.color_30};

    /**
     * Indexed by the stickerGallery position when galleryMode is 2; each entry is decoded into a
     * new bitmap layer.
     */
    private int[] stickerIds = {R.drawable.style_sticker_1, R.drawable.style_sticker_2, R.drawable.style_sticker_3,
            R.drawable.style_sticker_4, R.drawable.style_sticker_5, R.drawable.style_sticker_6, R.drawable.style_sticker_7,
            R.drawable.style_sticker_8, R.drawable.style_sticker_9, R.drawable.style_sticker_10, R.drawable.style_sticker_11,
            R.drawable.style_sticker_12, R.drawable.style_sticker_13, R.drawable.style_sticker_14, R.drawable.style_sticker_15,
            R.drawable.style_sticker_16, R.drawable.style_sticker_17, R.drawable.style_sticker_18, R.drawable.style_sticker_19,
            R.drawable.style_sticker_20, R.drawable.style_sticker_21, R.drawable.style_sticker_22, R.drawable.style_sticker_23,
            R.drawable.style_sticker_24, R.drawable.style_sticker_25, R.drawable.style_sticker_26, R.drawable.style_sticker_27,
            R.drawable.style_sticker_28, R.drawable.style_sticker_29, R.drawable.style_sticker_30,
            R.drawable.style_sticker_31, R.drawable.style_sticker_32, R.drawable.style_sticker_33,
            R.drawable.style_sticker_34, R.drawable.style_sticker_35, R.drawable.style_sticker_36,
            R.drawable.style_sticker_37, R.drawable.style_sticker_38, R.drawable.style_sticker_39,
            R.drawable.style_sticker_40, R.drawable.style_sticker_41, R.drawable.style_sticker_42,
            R.drawable.style_sticker_43};

    /**
     * Selects which array onItemClick uses: 1 backgrounds, 2 stickers, 3 colors; 0 means no
     * gallery has been opened yet. resetButtonStates does not clear it, so it keeps its last value
     * after the add photo or text buttons are pressed.
     */
    private int galleryMode = 0;
    /**
     * Canvas size worked out once in onCreate from the display width.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Text from the last TextActivity result; its character count sets the text bitmap width.
     */
    private String overlayText = null;

    /**
     * Scratch image shared by three flows: the copy of a picked photo, the camera output and the
     * JPEG written on save. onDestroy deletes it.
     */
    public static File tempImageFile;
    static RelativeLayout mainLayout;
    /**
     * Stays null until a save runs; the share button checks it to decide whether there is anything
     * to send.
     */
    public static File outputFile;
    private static MainActivity instance;
    /**
     * Layers on the canvas, in the order they were added; static, so it outlives a single activity
     * instance until onDestroy clears it.
     */
    public static ArrayList<PhotoItem> layers = new ArrayList<PhotoItem>();
    static PhotoSortrView photoSorter;
    public static Bitmap savedBitmap;
    private Display display;
    private Point screenSize;

    /**
     * Puts all five mode buttons back to their normal images and hides all three galleries, so the
     * caller can highlight one button and show at most one gallery. galleryMode and the template
     * button are left untouched.
     */
    private void resetButtonStates() {

        findViewById(R.id.btn_backgound).setBackgroundResource(R.drawable.btn_background_normal);
        findViewById(R.id.btn_backgound_color).setBackgroundResource(R.drawable.btn_bg_color_normal);
        findViewById(R.id.btn_addPhoto).setBackgroundResource(R.drawable.btn_add_photo_normal);
        findViewById(R.id.btn_sticker).setBackgroundResource(R.drawable.btn_sticker_normal);
        findViewById(R.id.btn_text).setBackgroundResource(R.drawable.btn_text_normal);

        findViewById(R.id.bgGallery).setVisibility(View.GONE);
        findViewById(R.id.colorBgGallery).setVisibility(View.GONE);
        findViewById(R.id.stickerGallery).setVisibility(View.GONE);

    }

    /**
     * Wraps the bitmap in a BitmapLayer, appends it on top of the existing layers and redraws the
     * view. It reads photoSorter and instance, which onCreate sets, so a call before onCreate
     * would fail.
     */
    public static void addLayer(Bitmap bitmap) {
        layers.add(new BitmapLayer(bitmap));

        // layoutItems receives the shared static list itself. Clearing it in onDestroy therefore
        // also empties what the view was given.
        photoSorter.layoutItems(instance, layers);
        photoSorter.invalidate();
    }

    /**
     * Dispatches on the request code used by onClick: 1 text, 2 picked photo, 3 camera, 4
     * template.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed child activities fall through without touching the canvas or the
        // temp file.
        if (resultCode == RESULT_OK) {
            // The text screen returns the string under "text" plus a typeface asset path and a
            // color int in the extras.
            if (requestCode == 1) {
                try {
                    Bundle extras = intent.getExtras();
                    overlayText = intent.getStringExtra("text");
                    String typefacePath = extras.getString("textTypeface");
                    int textLength = overlayText.length();
                    Typeface textTypeface = Typeface.createFromAsset(getAssets(), typefacePath);

                    Paint textpaint = new Paint();
                    textpaint.setTextSize(70);
                    textpaint.setColor(extras.getInt("textColor"));
                    textpaint.setTextAlign(Align.LEFT);
                    textpaint.setTypeface(textTypeface);
                    // Baseline offset so the tallest glyphs start at row 0; ascent is negative, so
                    // for example an ascent of -64.8 gives 64.8 + 0.5 = 65.3, truncated to 65.
                    int textHeight = (int) (-textpaint.ascent() + .5f);

                    // Width allows 70 pixels per character and height is fixed at 150, so "Hello"
                    // gets a 350 x 150 bitmap and longer glyphs are clipped. Empty text gives
                    // width 0, which createBitmap rejects with an exception; the catch then leaves
                    // the canvas unchanged.
                    Bitmap bitmap = Bitmap.createBitmap(textLength * 70, 150, Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawText(overlayText, 0, textHeight, textpaint);
                    addLayer(bitmap);
                } catch (Exception e) {

                }
            } else if (requestCode == 2) {
                try {
                    // The picked image comes back as a content Uri, so its bytes are streamed in
                    // 1024-byte chunks into tempImageFile, and CropActivity is handed a plain file
                    // path instead.
                    InputStream inputStream = getContentResolver().openInputStream(intent.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(tempImageFile);
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while ((length = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, length);
                    }
                    fileOutputStream.close();
                    inputStream.close();

                    Intent mIntent = new Intent(MainActivity.this, CropActivity.class);
                    mIntent.putExtra("ImageUri", tempImageFile.getPath());
                    startActivity(mIntent);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "Could not open the image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 3) {

                // The camera was asked to write to cameraUri, which is tempImageFile itself when
                // external storage is mounted, so the crop screen can read that path directly with
                // no copy.
                Intent mIntent = new Intent(MainActivity.this, CropActivity.class);
                mIntent.putExtra("ImageUri", tempImageFile.getPath());
                startActivity(mIntent);
            }
            else if(requestCode==4)
            {
                try
                {
                    // An index outside templateIds throws, and the catch leaves the background as
                    // it was.
                    int templateIndex = intent.getExtras().getInt("result");
                    mainLayout.setBackgroundResource(templateIds[templateIndex]);

                }
                catch(Exception e)
                {}
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }//end resultcode
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Routes every registered button by view id; the mode buttons change the UI in place, while
     * the others start child activities or save and share.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_templet:
            {

                // Opens the template grid with SelectObjectCode 2; the chosen index comes back
                // through request code 4.
                Intent mIntent=new Intent(getBaseContext(), GridLayoutActivity.class);
                mIntent.putExtra("SelectObjectCode",2);
                startActivityForResult(mIntent,4);

            }
            break;

            case R.id.btn_backgound:
                resetButtonStates();
                findViewById(R.id.btn_backgound).setBackgroundResource(R.drawable.btn_background_hover);
                findViewById(R.id.bgGallery).setVisibility(View.VISIBLE);
                // Mode 1 makes gallery taps index backgroundIds.
                galleryMode = 1;
                break;

            case R.id.btn_backgound_color:
                resetButtonStates();
                findViewById(R.id.btn_backgound_color).setBackgroundResource(R.drawable.btn_bg_color_hover);
                findViewById(R.id.colorBgGallery).setVisibility(View.VISIBLE);
                // Mode 3 makes gallery taps index colorIds.
                galleryMode = 3;
                break;

            case R.id.btn_addPhoto:
                resetButtonStates();
                findViewById(R.id.btn_addPhoto).setBackgroundResource(R.drawable.btn_add_photo_hover);
                // The system picker result returns under request code 2; galleryMode is left
                // unchanged.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, 2);
                break;

            case R.id.btn_sticker:
                resetButtonStates();
                findViewById(R.id.btn_sticker).setBackgroundResource(R.drawable.btn_sticker_hover);
                findViewById(R.id.stickerGallery).setVisibility(View.VISIBLE);
                // Mode 2 makes gallery taps add a sticker layer; each tap adds another copy, even
                // of the same sticker.
                galleryMode = 2;
                break;

            case R.id.btn_text:
                resetButtonStates();
                findViewById(R.id.btn_text).setBackgroundResource(R.drawable.btn_text_hover);
                Intent textIntent = new Intent(MainActivity.this, TextActivity.class);
                startActivityForResult(textIntent, 1);
                break;

            case R.id.btn_mainphoto:
                // Starts the mask screen without a request code, so nothing comes back to
                // onActivityResult.
                startActivity(new Intent(MainActivity.this,
                        MaskActivity.class));
                break;

            case R.id.fromgallery:
                // Throws NullPointerException
                throw null;

            case R.id.fromcamera:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The capture target follows the same storage check that onCreate uses to
                    // place tempImageFile.
                    cameraUri = null;
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                        cameraUri = Uri.fromFile(tempImageFile);
                    else
                        cameraUri = InternalStorageContentProvider.baseUri;
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, 3);
                } catch (ActivityNotFoundException e) {
                }
                // Throws NullPointerException
                throw null;

            case R.id.btn_save:
                // Enabling the cache and laying the canvas out at its measured size lets
                // getDrawingCache return one bitmap of the background plus every layer.
                mainLayout.setDrawingCacheEnabled(true);
                final int measuredWidth = mainLayout.getMeasuredWidth();
                final int measuredHeight = mainLayout.getMeasuredHeight();
                mainLayout.layout(0, 0, measuredWidth, measuredHeight);
                Bitmap bitmapOfWholeScreen = mainLayout.getDrawingCache(true);

                // Scales and centre-crops the render to 815 x 315; because the canvas was sized to
                // that ratio in onCreate, little or nothing is cut off.
                Bitmap scaled = ThumbnailUtils.extractThumbnail(bitmapOfWholeScreen, 815, 315);
                try {
                    // JPEG at quality 90, replacing whatever picked or camera image tempImageFile
                    // held.
                    FileOutputStream out = new FileOutputStream(tempImageFile);
                    scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                // The counter persists across launches: the first save reads 0, stores 1 and names
                // the file Style_collage_1.png, so earlier saves are not overwritten. commit
                // writes it before the method moves on.
                int saveCount = sharedPreferences.getInt("count", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                saveCount++;
                editor.putInt("count", saveCount);
                editor.commit();

                String imagePath = (Environment.getExternalStorageDirectory().toString());

                // Creates the app folder at the external storage root so the numbered file can be
                // created inside it.
                new File(imagePath + "/" + getString(R.string.app_name)).mkdir();
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    outputFile = new File(imagePath + "/" + getString(R.string.app_name) + "/" + "Style_collage_" + saveCount + ".png");
                    try {
                        // Opening and closing the stream creates the file empty before the copy
                        // below fills it.
                        FileOutputStream out = new FileOutputStream(outputFile);
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else
                    outputFile = new File(getFilesDir(), "Style_collage_");

                InputStream in = null;
                OutputStream out = null;
                try {
                    in = new FileInputStream(tempImageFile);
                    out = new FileOutputStream(outputFile);

                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Sets the canvas layout to the size of the rendered bitmap, centred again, and
                // then turns off the drawing cache enabled at the start of the save.
                RelativeLayout.LayoutParams layoutParamFinal = new RelativeLayout.LayoutParams(
                        bitmapOfWholeScreen.getWidth(), bitmapOfWholeScreen.getHeight());
                layoutParamFinal.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mainLayout.setLayoutParams(layoutParamFinal);
                mainLayout.setDrawingCacheEnabled(false);
                // The toast shows only the storage root, not the full file name.
                Toast.makeText(MainActivity.this, "Save to : " + imagePath, Toast.LENGTH_SHORT).show();
                try {
                    // Asks the media scanner to index the new file so it appears in galleries;
                    // ScanCompletionListener receives the scan callback.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{
                            outputFile.getAbsolutePath()
                    }, null, new com.dalvaria.cover.photo.maker.ScanCompletionListener(this));


                } catch (Exception e) {
                    Log.i("inCathc Block", "Hello welcome in catch blocke");
                    System.out.println("error is==" + e);

                }
                break;

            case R.id.btn_share:
                // outputFile is static, so a save made earlier by any instance in this process is
                // enough to enable sharing.
                if (outputFile != null) {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
                    startActivity(Intent.createChooser(shareIntent, "Share image using"));
                } else {
                    Toast.makeText(MainActivity.this, "Save image first", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Wires up the screen: listeners, gallery adapters, the layer view and the temp file location,
     * then sizes the canvas from the display width.
     */
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_activity);

        // Each button below routes to onClick through this activity.
        findViewById(R.id.btn_templet).setOnClickListener(this);

        findViewById(R.id.btn_mainphoto).setOnClickListener(this);

        findViewById(R.id.btn_backgound).setOnClickListener(this);
        findViewById(R.id.btn_backgound_color).setOnClickListener(this);
        findViewById(R.id.btn_addPhoto).setOnClickListener(this);
        findViewById(R.id.btn_sticker).setOnClickListener(this);
        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        mainLayout = (RelativeLayout) findViewById(R.id.mLayout);

        backgroundGallery = (Gallery) findViewById(R.id.bgGallery);
        // Each gallery gets its adapter and this activity as item listener; which array a tap uses
        // depends on galleryMode at that moment.
        backgroundGallery.setAdapter(new BackgroundAdapter(this));
        backgroundGallery.setOnItemClickListener(this);

        colorGallery = (Gallery) findViewById(R.id.colorBgGallery);
        colorGallery.setAdapter(new ColorAdapter(this));
        colorGallery.setOnItemClickListener(this);

        stickerGallery = (Gallery) findViewById(R.id.stickerGallery);
        stickerGallery.setAdapter(new StickerAdapter(this));
        stickerGallery.setOnItemClickListener(this);

        photoSorter = (PhotoSortrView) findViewById(R.id.photoSorter);
        photoSorter.setVisibility(View.VISIBLE);
        String imagePath = (Environment.getExternalStorageDirectory().toString());

        // The temp folder is created even when the mounted check below fails and the file goes to
        // internal storage instead.
        new File(imagePath + "/" + getString(R.string.app_name) + "/temp").mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempImageFile = new File(imagePath + "/" + getString(R.string.app_name) + "/" + "temp" + "/",
                    "Image_1.jpg");

        } else
            tempImageFile = new File(getFilesDir(), "Image_1.jpg");

        // instance is set after the views are found, so addLayer can pass a Context to layoutItems.
        instance = this;

        display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;
        // Keep the 815x315 cover aspect ratio
        screenHeight = (int) (screenWidth * 0.38650307f);
        // For a 1080-pixel-wide display the canvas becomes 1080 x 417, since 1080 x 0.38650307 =
        // 417.4 truncated.
        RelativeLayout.LayoutParams layoutParamFinal = new RelativeLayout.LayoutParams(screenWidth,
                screenHeight);
        layoutParamFinal.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mainLayout.setLayoutParams(layoutParamFinal);

    }

    /**
     * Deletes the scratch image and empties the static layer list; the view holds that same list,
     * so its layers disappear too. Exceptions are swallowed so super.onDestroy still runs.
     */
    protected void onDestroy() {
        try {
            if (tempImageFile.exists())
                tempImageFile.delete();
            layers.clear();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * The tapped position indexes the array chosen by galleryMode; in mode 0 the tap does nothing.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (galleryMode) {
            case 1:
                mainLayout.setBackgroundResource(backgroundIds[position]);
                break;

            case 2:
                // Decodes the sticker resource at full size and adds it as a new top layer.
                addLayer(BitmapFactory.decodeResource(getResources(), stickerIds[position]));
                break;

            case 3:
                mainLayout.setBackgroundResource(colorIds[position]);
                break;

            default:
                break;
        }
    }

    /**
     * D-pad centre switches the layer view's mode and consumes the key; all other keys go to the
     * default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            photoSorter.cycleMode();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    public void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

}
