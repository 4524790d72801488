/*
 * Lets the user crop a picture whose file path arrives in the starting intent, then hands the
 * result to the editor screen. onCreate decodes the image downsampled against twice the screen
 * width and loads it into the crop view. It then wires the rotate button, the fixed-ratio toggle,
 * the two ratio seek bars, and the crop and cancel buttons. The seek bars share aspectRatioX and
 * aspectRatioY so that each can resend the full ratio, and these two fields are kept across
 * recreation through the saved instance state. Cropping writes the result to tempImageFile, which
 * is chosen at the end of onCreate, and passes its path on under the same "ImageUri" key.
 */
package com.dalvaria.cover.photo.maker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;

public class CropActivity extends Activity {
    /**
     * Destination of the cropped image; assigned at the end of onCreate and read only when the
     * crop button is clicked, so it is set by then.
     */
    public File tempImageFile;
    Bitmap sampledBitmap;
    FileOutputStream outputStream;
    private Display display;
    private Point displaySize;
    /**
     * Largest width or height, in pixels, that the sampled image may keep: twice the display
     * width.
     */
    private int maxImageSize;
    Bitmap croppedBitmap;
    /**
     * Current ratio terms from the two seek bars; they start at 10:10 to match the ratio first
     * given to the crop view.
     */
    private int aspectRatioX = 10;
    private int aspectRatioY = 10;

    /**
     * EditText and Button are TextView subclasses, so the first test alone matches them; only
     * groups that are not text views are descended into, reaching text views at any depth.
     */
    public void applyTypefaceRecursively(ViewGroup v, Typeface tf) {
        final int childCount = v.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View view = v.getChildAt(i);
            if (view instanceof TextView || view instanceof EditText || view instanceof Button) {
                ((TextView) view).setTypeface(tf);
            } else if (view instanceof ViewGroup) {
                applyTypefaceRecursively((ViewGroup) view, tf);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.crop_activity);

        ViewGroup viewGroup = findViewById(R.id.mylayout);

        // Create the font from the asset path
        Typeface font = Typeface.createFromAsset(getAssets(),"Roboto-Thin.ttf");

        // Apply the font to every view within the layout recursively
        applyTypefaceRecursively(viewGroup, font);

        display = ((WindowManager) getBaseContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        displaySize = new Point();
        display.getSize(displaySize);

        // Scale down the original image to avoid out of memory.
        maxImageSize = displaySize.x * 2;

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Path of the source image file, which is read twice below: once for its size, once for
        // its pixels.
        String imagePath = bundle.getString("ImageUri");
        int sampleSize = 1;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the dimensions without allocating pixels; if the file cannot be
        // decoded the sizes are -1, so the loop is skipped and sampleSize stays 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        // Halves both sides until neither exceeds maxImageSize, keeping sampleSize a power of two;
        // for example, a 1080-wide screen gives 2160, and a 4000x3000 image stops after one pass
        // at 2000x1500 with sampleSize 2.
        while (imageWidth > maxImageSize || imageHeight > maxImageSize) {
            imageWidth /= 2;
            imageHeight /= 2;
            sampleSize *= 2;
        }

        // Fresh options, so inJustDecodeBounds is false and the pixels are actually decoded this
        // time.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        sampledBitmap = BitmapFactory.decodeFile(imagePath, options);

        final CropImageView cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        cropImageView.setImageBitmap(sampledBitmap);

        final SeekBar aspectRatioXSeek = (SeekBar) findViewById(R.id.aspectRatioXSeek);
        final SeekBar aspectRatioYSeek = (SeekBar) findViewById(R.id.aspectRatioYSeek);
        final ToggleButton fixedAspectRatioToggle = (ToggleButton) findViewById(R.id.fixedAspectRatioToggle);
        Button rotateButton = (Button) findViewById(R.id.Button_rotate);
        // The ratio bars stay disabled until the fixed-ratio toggle is checked.
        aspectRatioXSeek.setEnabled(false);
        aspectRatioYSeek.setEnabled(false);

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(90);
            }
        });

        fixedAspectRatioToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cropImageView.setFixedAspectRatio(isChecked);
                if (isChecked) {
                    aspectRatioXSeek.setEnabled(true);
                    aspectRatioYSeek.setEnabled(true);
                } else {
                    aspectRatioXSeek.setEnabled(false);
                    aspectRatioYSeek.setEnabled(false);
                }
            }
        });


        cropImageView.setAspectRatio(10, 10);


        aspectRatioXSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Stores this term before the call and resends the other term from its field,
                    // so the view always gets both; an IllegalArgumentException is ignored,
                    // leaving the field updated while the view keeps its previous ratio.
                    aspectRatioX = progress;
                    cropImageView.setAspectRatio(progress, aspectRatioY);
                } catch (IllegalArgumentException e) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        aspectRatioYSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Same as the X handler with the terms swapped.
                    aspectRatioY = progress;
                    cropImageView.setAspectRatio(aspectRatioX, progress);
                } catch (IllegalArgumentException e) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        Button cropButton = (Button) findViewById(R.id.Button_crop);
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                croppedBitmap = cropImageView.getCroppedImage();

                try {
                    outputStream = new FileOutputStream(tempImageFile);
                    // PNG is lossless, so the quality argument 90 has no effect; the file name is
                    // fixed, so each crop overwrites the previous one.
                    croppedBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Without the file the editor would open a missing or stale picture.
                    Toast.makeText(CropActivity.this, "Could not save the cropped image", Toast.LENGTH_SHORT).show();
                    return;
                } finally {
                    try {
                        // Any error from closing is swallowed, so a successful write still goes on
                        // to open the editor.
                        outputStream.close();
                    } catch (Throwable ignore) {
                    }
                }

                final Intent editorIntent = new Intent(CropActivity.this,
                        EditActivity.class);
                // The editor receives the cropped file's path under the same key this screen read
                // its source from.
                editorIntent.putExtra("ImageUri", tempImageFile.getPath());

                startActivity(editorIntent);
                // Finishing removes the crop screen, so going back from the editor does not return
                // here.
                finish();
            }
        });

        Button cancelButton = (Button) findViewById(R.id.Button_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String storagePath = Environment.getExternalStorageDirectory().toString();
        File destDir = new File(storagePath + "/" + getString(R.string.app_name) + "/temp");
        // The directory is created before the mount check; when storage is not mounted, the file
        // goes to the app's internal files directory instead.
        destDir.mkdirs();

        String imageName = "Image_1.jpg";
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            tempImageFile = new File(storagePath + "/" + getString(R.string.app_name) + "/temp/", imageName);
        } else {
            tempImageFile = new File(getFilesDir(), imageName);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the ratio terms under the keys written in onSaveInstanceState.
        aspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
        aspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("ASPECT_RATIO_X", aspectRatioX);
        savedInstanceState.putInt("ASPECT_RATIO_Y", aspectRatioY);
    }
}
