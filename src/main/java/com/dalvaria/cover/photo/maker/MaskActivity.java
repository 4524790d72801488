/*
 * Lets the user pick an image from the gallery, copies it into a working file and shows a
 * downscaled decode of it in mainImageView. The Done button then turns the canvas layout into a
 * bitmap, writes it to the same file and sets it as MainActivity's background before finishing.
 * onCreate has to run first: it chooses outputFile, finds the views and opens the picker with
 * request code 1. Both onActivityResult and onClick read and overwrite outputFile. onStart sizes
 * the canvas to the full screen width with a fixed-ratio height, centered in its parent.
 */
package com.dalvaria.cover.photo.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MaskActivity extends Activity implements View.OnClickListener{
  
    /**
     * Container whose rendered pixels become the result on Done; its size is set in onStart.
     */
    private RelativeLayout canvasLayout;
    private Display display;
    private Point screenSize;
    private int screenWidth;
    /**
     * Holds the most recent decode; it is replaced on every call to decodeScaledBitmap.
     */
    private Bitmap decodedBitmap;
    private ImageView mainImageView;
    /**
     * Working file shared by the picker copy, the re-decode for request code 2 and the PNG written
     * on Done; each step overwrites it.
     */
    public File outputFile;
    
    Matrix currentMatrix = new Matrix();
    Matrix matrix = new Matrix();
    public MaskActivity() {
        super();
    }

    /**
     * Decodes the file at path, halving the sample size until both sides fit within 1500 px; the
     * result is also kept in decodedBitmap.
     */
    @SuppressLint("NewApi")
    private Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth/outHeight without allocating pixels, so the size
        // check costs no memory.
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,boundsOptions);
        int width = boundsOptions.outWidth;
        int height = boundsOptions.outHeight;
        int sampleSize = 1;
        // Example: a 4000x3000 file halves to 2000x1500 (sample 2), still over 1500 wide, then to
        // 1000x750 (sample 4), which is decoded. For an unreadable file the bounds are -1, so the
        // loop exits at once with sample 1 and decodeFile returns null.
        while (true) {
            if ((width <= 1500) && (height <= 1500)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                decodedBitmap = BitmapFactory.decodeFile(path,options);
                return decodedBitmap;
            }
            width /= 2;
            height /= 2;
            sampleSize *= 2;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) { 
        // Cancelled or failed picks leave the current image untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        InputStream inputStream;
        switch(requestCode) { 
        // Code 1 streams the picked content URI into outputFile in 1 KB chunks, then decodes from
        // that file rather than from the URI.
        case 1:
                try {
                    // A missing intent, a null URI, an unreadable stream or a file error all land
                    // in the catch below and show a toast instead of crashing.
                    inputStream = getContentResolver().openInputStream(imageReturnedIntent.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                    byte[] buffer = new byte[1024];
                    int bytesRead = 0;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, bytesRead);
                    }
        
                    fileOutputStream.close();
                    inputStream.close();
                    // Runs only after both streams are closed, so the decoder reads a complete
                    // file.
                    mainImageView.setImageBitmap(decodeScaledBitmap(outputFile.getAbsolutePath()));
                
                } catch (Exception e) {
                    Log.e("MaskActivity", "Error while creating temp file", e);
                    Toast.makeText(MaskActivity.this, "Could not open the image", Toast.LENGTH_SHORT).show();
                }
                break;
            
        // Code 2 assumes outputFile already holds the new image and only re-decodes it.
        case 2:
                mainImageView.setImageBitmap(decodeScaledBitmap(outputFile.getAbsolutePath()));       
        } 
       
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_addImage:
            // Same picker and request code as in onCreate, so the pick goes through the copy path
            // in onActivityResult again.
            Intent intent1 = new Intent(Intent.ACTION_PICK);
            intent1.setType("image/*");
            startActivityForResult(intent1, 1);
            break;
        case R.id.fromcamera:
            throw new NullPointerException();
        case R.id.fromgallery:
            throw new NullPointerException();
        case R.id.btn_done:
        	
            // Laying the view out again at its measured size before reading the drawing cache
            // makes the cached bitmap match the on-screen canvas.
            canvasLayout.setDrawingCacheEnabled(true);
   		 int w = canvasLayout.getMeasuredWidth();
            int h = canvasLayout.getMeasuredHeight();
            canvasLayout.layout(0, 0, w, h);
            Bitmap canvasBitmap = canvasLayout.getDrawingCache(true);
   
            FileOutputStream fos;
			try {
				fos = new FileOutputStream(outputFile);
				// PNG is lossless, so the quality value 90 has no effect.
				canvasBitmap.compress(Bitmap.CompressFormat.PNG,90, fos);
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
            
          

            // The drawing cache bitmap belongs to the view, so a mutable copy is handed to
            // MainActivity. MainActivity.mainLayout must already be assigned or this line throws.
            MainActivity.savedBitmap = canvasBitmap.copy(canvasBitmap.getConfig(), true);
            MainActivity.mainLayout.setBackground(new BitmapDrawable(
            		MainActivity.savedBitmap));
            finish();
        
            default:
            break;
        }

    }

    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mask);
        mainImageView = (ImageView) findViewById(R.id.mainImgview);
        findViewById(R.id.btn_addImage).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        canvasLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        // The screen width is read here because onStart, which runs after onCreate, needs it to
        // size the canvas.
        display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;
        
        String path = Environment.getExternalStorageDirectory().toString();

        File file = new File(path + "/" + getString(R.string.app_name) + "/temp");
        // Creates the app-name/temp folder under external storage. This happens before the mounted
        // check, and the result is not checked.
        file.mkdirs();
        
        // When external storage is not mounted, the file goes in the app's private files directory
        // instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
        {
            outputFile = new File((path + "/" + getString(R.string.app_name) + "/temp/"), "Image_1.jpg");
        } 
        else 
        {
            outputFile = new File(getFilesDir(), "Image_1.jpg");
        }
        // The picker opens as soon as the screen is created, so the user starts by choosing an
        // image.
        Intent intent1 = new Intent(Intent.ACTION_PICK);
        intent1.setType("image/*");
        startActivityForResult(intent1, 1);
    }
    

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
        // Example: a screen 1080 px wide gives a height of (int)(1080 × 0.38650306748) = 417 px.
        int height = (int) (screenWidth * 0.38650306748f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                 screenWidth, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        canvasLayout.setLayoutParams(params);
    }

    protected void onStop() {
        super.onStop();
    }
    
}
