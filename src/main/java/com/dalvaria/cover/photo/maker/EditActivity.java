/*
 * Shows an image picked by file path and lets the user apply a GPU filter and one of six frame
 * modes, then hands the framed bitmap to MainActivity.addLayer. onCreate decodes a downsampled
 * originalBitmap and seeds sourceBitmap and resultBitmap from it. A filter pick renders
 * originalBitmap offscreen into a new sourceBitmap and then redoes the current frame mode. A frame
 * button, the roundness seek bar or a shape pick frames sourceBitmap instead. Each of these paths
 * stores a mutable copy of what the image view shows in resultBitmap, which Done passes on before
 * finishing.
 */
package com.dalvaria.cover.photo.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dalvaria.cover.photo.maker.filter.FilterAdapter;
import com.dalvaria.cover.photo.maker.filter.FilterFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class EditActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{

	private Display display;
	private Point screenSize;

	/**
	 * The filter last applied. Its class is compared with each new pick, so picking the same kind
	 * of filter again renders nothing.
	 */
	private GPUImageFilter filter;
	/**
	 * Long-lived renderer built in onCreate; each filter pick reads its flip flags for the
	 * offscreen renderer and then gives it the new filter and image.
	 */
	private GPUImageRenderer gpuFilterHelper;

	/**
	 * Decoded, downsampled input. Filters are always rendered from this bitmap, so a new filter
	 * replaces the previous one rather than stacking on it.
	 */
	private Bitmap originalBitmap;

	/**
	 * Mutable copy of whatever the image view last showed by a handler; this is what Done passes
	 * on.
	 */
	private Bitmap resultBitmap;
	/**
	 * Unframed image, filtered or not, that every frame mode draws from.
	 */
	private Bitmap sourceBitmap;
	/**
	 * Display width in pixels, used as the side of the square images in shape mode and in square
	 * mode after a filter pick.
	 */
	private int screenWidth;

	private ImageView imageView;
	private Gallery shapeGallery;

	/**
	 * Shape gallery positions index straight into this array, and shapeIndex keeps the last one so
	 * a filter pick can redraw the same mask.
	 */
	private int []  shapeDrawables= new int[]{
			R.drawable.style_shape_1,
			R.drawable.style_shape_2,
			R.drawable.style_shape_3,
			R.drawable.style_shape_4,
			R.drawable.style_shape_5,
			R.drawable.style_shape_6,
			R.drawable.style_shape_7,
			R.drawable.style_shape_8,
			R.drawable.style_shape_9,
			R.drawable.style_shape_10,
			R.drawable.style_shape_11,
			R.drawable.style_shape_15,
			R.drawable.style_shape_16,
			R.drawable.style_shape_17,
			R.drawable.style_shape_18,
			R.drawable.style_shape_19,
			R.drawable.style_shape_20,
			R.drawable.style_shape_21,
			R.drawable.style_shape_22,
			R.drawable.style_shape_23,
			R.drawable.style_shape_24,
			R.drawable.style_shape_25,
			R.drawable.style_shape_26,
			R.drawable.style_shape_27,
			R.drawable.style_shape_28,
			R.drawable.style_shape_29,
			R.drawable.style_shape_30,
			R.drawable.style_shape_31,
			R.drawable.style_shape_32,
			R.drawable.style_shape_33,
			R.drawable.style_shape_34,
			R.drawable.style_shape_35,
			R.drawable.style_shape_36,
			R.drawable.style_shape_37,
			R.drawable.style_shape_38,
			R.drawable.style_shape_39,
			R.drawable.style_shape_40,
			R.drawable.style_shape_41,
			R.drawable.style_shape_42,
			R.drawable.style_shape_43,
			R.drawable.style_shape_44,
			R.drawable.style_shape_45,
			R.drawable.style_shape_46,
			R.drawable.style_shape_47,
			R.drawable.style_shape_48,
			R.drawable.style_shape_49,
			R.drawable.style_shape_50,
			R.drawable.style_shape_51,
			R.drawable.style_shape_52,
			R.drawable.style_shape_53,
			R.drawable.style_shape_54,
			R.drawable.style_shape_55,
			R.drawable.style_shape_56,
			R.drawable.style_shape_57,
			R.drawable.style_shape_58,
			R.drawable.style_shape_59,
			R.drawable.style_shape_60,
			R.drawable.style_shape_61,
			R.drawable.style_shape_62,
			R.drawable.style_shape_63,
			R.drawable.style_shape_64,
			R.drawable.style_shape_65,
			R.drawable.style_shape_66,
			R.drawable.style_shape_67,
			R.drawable.style_shape_69,
			R.drawable.style_shape_70,
			R.drawable.style_shape_71,
			R.drawable.style_shape_72,
			R.drawable.style_shape_73,
			R.drawable.style_shape_74,
			R.drawable.style_shape_76,
			R.drawable.style_shape_77,
			R.drawable.style_shape_78,
			R.drawable.style_shape_79,
			R.drawable.style_shape_80,
			R.drawable.style_shape_81,
			R.drawable.style_shape_82,
			R.drawable.style_shape_83,
			R.drawable.style_shape_84,
			R.drawable.style_shape_85,
			R.drawable.style_shape_86,
			R.drawable.style_shape_87,
			R.drawable.style_shape_88,
			R.drawable.style_shape_89,
			R.drawable.style_shape_90,
			R.drawable.style_shape_91,
			R.drawable.style_shape_92,
			R.drawable.style_shape_93,
			R.drawable.style_shape_94,
			R.drawable.style_shape_95,
			R.drawable.style_shape_96,
			R.drawable.style_shape_97,
			R.drawable.style_shape_98,
			R.drawable.style_shape_99,
			R.drawable.style_shape_100,
			R.drawable.style_shape_101			
};
	/**
	 * Current frame mode, read by onItemClick to redo the frame: 1 plain, 2 border, 3 circle, 4
	 * square, 5 rounded corners, 6 shape mask.
	 */
	private int mode = 1;
	/**
	 * Last seek bar progress. Corners are drawn with twice this value, so progress 15 gives a
	 * radius argument of 30.
	 */
	private int roundness = 0;
	private int shapeIndex = 0;
	/**
	 * Colour passed to the border and circle frames. No code here changes it, so it stays white.
	 */
	private int borderColor =  Color.WHITE;
	

	AdapterView.OnItemClickListener shapeClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{
			// The mask and the image are both center-cropped to a screenWidth square, so
			// ImageFrames.mask gets two images of the same size. The mode is not set here, because
			// the Shape button has already set it to 6.
			Bitmap maskBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(getResources(), shapeDrawables[position]),screenWidth,screenWidth);
			shapeIndex = position;
			Bitmap result = ImageFrames.mask(ThumbnailUtils.extractThumbnail(sourceBitmap,screenWidth, screenWidth), maskBitmap);
			imageView.setImageBitmap(result);
			resultBitmap = result.copy(result.getConfig(), true);
		}
	};


	/**
	 * Hides the seek bar and shape gallery and gives every option button its normal background.
	 * Each option handler calls this first and then highlights its own button.
	 */
	private void resetButtonBackgrounds()
	{
		findViewById(R.id.seekbarRound).setVisibility(View.GONE);
		findViewById(R.id.shapeGallery).setVisibility(View.GONE);
		findViewById(R.id.Color).setBackgroundResource(R.drawable.btn_border_color_normal);
		findViewById(R.id.Orignal).setBackgroundResource(R.drawable.btn_original_normal);
		findViewById(R.id.orginawithborder).setBackgroundResource(R.drawable.btn_border_normal);
		findViewById(R.id.circule).setBackgroundResource(R.drawable.btn_circle_normal);
		findViewById(R.id.squre).setBackgroundResource(R.drawable.btn_square_normal);
		findViewById(R.id.Ovel).setBackgroundResource(R.drawable.btn_oval_normal);
		findViewById(R.id.shape).setBackgroundResource(R.drawable.btn_shape_normal);
		
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.btn_cancel:
			finish();
			break;
		// Done hands resultBitmap to MainActivity and closes, while Cancel closes without handing
		// anything on.
		case R.id.btn_done:
			MainActivity.addLayer(resultBitmap);
			finish();
			break;
		case R.id.Orignal:
		{
			resetButtonBackgrounds();
			findViewById(R.id.Orignal).setBackgroundResource(R.drawable.btn_original_hover);
			// Shows sourceBitmap unframed, so a filter chosen earlier is kept.
			imageView.setImageBitmap(sourceBitmap);
			mode = 1;
			resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
		}
		break;
		case R.id.orginawithborder:
		{
			resetButtonBackgrounds();
			findViewById(R.id.orginawithborder).setBackgroundResource(R.drawable.btn_border_hover);
			Bitmap result = ImageFrames.border(sourceBitmap,borderColor);
			imageView.setImageBitmap(result);
			mode = 2;
			resultBitmap = result.copy(result.getConfig(), true);
		}
		break;
		case R.id.circule :
		{

			resetButtonBackgrounds();
			findViewById(R.id.circule).setBackgroundResource(R.drawable.btn_circle_hover);
			Bitmap result = ImageFrames.circle(sourceBitmap,borderColor);
			imageView.setImageBitmap(result);
			mode = 3;
			resultBitmap = result.copy(result.getConfig(), true);
		}
		break;
		case R.id.squre :

		{

			resetButtonBackgrounds();
			findViewById(R.id.squre).setBackgroundResource(R.drawable.btn_square_hover);
			// Takes a 500 by 500 center crop before adding the border.
			Bitmap result = ImageFrames.border(ThumbnailUtils.extractThumbnail(sourceBitmap, 500, 500),borderColor);
			mode = 4;
			imageView.setImageBitmap(result);
			resultBitmap = result.copy(result.getConfig(), true);
		}
		break;
		case R.id.Ovel:
		{
			resetButtonBackgrounds();
			findViewById(R.id.Ovel).setBackgroundResource(R.drawable.btn_oval_hover);
			// Only reveals the seek bar; the image changes once its progress moves.
			findViewById(R.id.seekbarRound).setVisibility(View.VISIBLE);
			mode = 5;
		}
		break;
		case R.id.shape :
		{
			resetButtonBackgrounds();
			findViewById(R.id.shape).setBackgroundResource(R.drawable.btn_shape_hover);
			// Only reveals the gallery; the image changes once a shape is picked.
			findViewById(R.id.shapeGallery).setVisibility(View.VISIBLE);
			mode = 6;
		}
		break;
		case R.id.Color :
		{
			resetButtonBackgrounds();
			// Only highlights the button; this handler changes no colour.
			findViewById(R.id.Color).setBackgroundResource(R.drawable.btn_border_color_hover);
		}
		break;
		default :
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because requestWindowFeature throws once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.edit_activity);



		display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);
		screenWidth = screenSize.x;


		// The ImageUri extra is used as a file path and decoded twice, first for its size and then
		// for its pixels.
		String imagePath = getIntent().getExtras().getString("ImageUri");
		BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
		boundsOptions.inJustDecodeBounds = true;
		// With inJustDecodeBounds only the image size is read into boundsOptions, no pixels, so
		// the sample size can be picked before the full decode.
		BitmapFactory.decodeFile(imagePath, boundsOptions);

		// Halves both sides until neither exceeds 1000, doubling scale each time. For example,
		// 3000 by 2000 becomes 1500 by 1000 with scale 2, then 750 by 500 with scale 4, and the
		// loop stops there.
		int width_tmp = boundsOptions.outWidth, height_tmp = boundsOptions.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp > 1000 || height_tmp > 1000) {
				width_tmp /= 2;
				height_tmp /= 2;
				scale*=2;
			} else {
				break;
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The decoder shrinks each side by inSampleSize, so the bitmap comes out near the halved
		// size found above.
		options.inSampleSize = scale;

		originalBitmap = BitmapFactory.decodeFile(imagePath,options);
		imageView = (ImageView) findViewById(R.id.mainImageView);
		imageView.setImageBitmap(originalBitmap);
		// Separate copies, so framing and the final result never write into originalBitmap, which
		// filters still need unchanged.
		sourceBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
		resultBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);

		SeekBar roundSeekBar = (SeekBar) findViewById(R.id.seekbarRound);

		findViewById(R.id.Color).setOnClickListener(this);
		findViewById(R.id.Orignal).setOnClickListener(this);
		findViewById(R.id.orginawithborder).setOnClickListener(this);
		findViewById(R.id.squre).setOnClickListener(this);
		findViewById(R.id.circule).setOnClickListener(this);
		findViewById(R.id.shape).setOnClickListener(this);
		findViewById(R.id.Ovel).setOnClickListener(this);
		findViewById(R.id.btn_done).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);

		shapeGallery = (Gallery) findViewById(R.id.shapeGallery);
		// The shape gallery shows thumbnails, and its clicks go to shapeClickListener.
		ShapeThumbAdapter shapeAdapter = new ShapeThumbAdapter(this);
		shapeGallery.setAdapter(shapeAdapter);
		shapeGallery.setOnItemClickListener(shapeClickListener);

		Gallery filterGallery = (Gallery)findViewById(R.id.filterGallery);
		// The filter gallery's clicks go to this activity's onItemClick.
		filterGallery.setAdapter(new FilterAdapter(this));
		filterGallery.setOnItemClickListener(this);


		// If either constructor throws, the exception is dropped and the field it would have set
		// stays null.
		try
		{
			filter = new GPUImageFilter();

			gpuFilterHelper = new GPUImageRenderer(filter);
		}
		catch (Exception e)
		{
		}

		roundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				roundness = progress;
				// Frames sourceBitmap whatever the current mode. It stores roundness so a later
				// filter pick redraws the same corners.
				Bitmap result = ImageFrames.rounded(sourceBitmap, progress * 2);
				imageView.setImageBitmap(result);
				resultBitmap = result.copy(result.getConfig(), true);
			}
		});


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		// FilterFactory maps the filter gallery position to a filter.
		GPUImageFilter nextFilter = FilterFactory.createFilter(this, position);
		// Renders only when there is no current filter, or when the new filter is non-null and of
		// a different class. For example, choosing a second filter of the same class leaves the
		// image as it is.
		if (filter == null || (nextFilter != null && !filter.getClass().equals( nextFilter.getClass())))
		{
			filter = nextFilter;

			GPUImageRenderer filterHelper = new GPUImageRenderer(filter);			
			// The offscreen renderer copies the flip flags from gpuFilterHelper, so
			// gpuFilterHelper must already exist.
			filterHelper.setRotation(
					Rotation.NORMAL, gpuFilterHelper.isFlippedHorizontally(), gpuFilterHelper.isFlippedVertically());

			// The offscreen buffer is the size of originalBitmap, so the filtered image keeps its
			// dimensions.
			PixelBuffer pixelBuffer = new PixelBuffer(originalBitmap.getWidth(), originalBitmap.getHeight());

			pixelBuffer.setRenderer(filterHelper);
			filterHelper.setImageBitmap(originalBitmap, false);
			// getBitmap renders the filter into the buffer and reads the pixels back. The buffer
			// is destroyed right afterwards.
			Bitmap filteredBitmap = pixelBuffer.getBitmap();
			pixelBuffer.destroy();

			gpuFilterHelper.setFilter(filter);
			gpuFilterHelper.setImageBitmap(originalBitmap, false);

			// The filtered image becomes the base for later frame, seek bar and shape actions.
			sourceBitmap = filteredBitmap;

			// Redoes the active frame mode on the new filtered image, so the preview and
			// resultBitmap keep the mode the user chose.
			if(mode ==1)
			{
				imageView.setImageBitmap(filteredBitmap);
				resultBitmap = filteredBitmap.copy(filteredBitmap.getConfig(), true);

			}
			else if(mode == 2)
			{
				Bitmap result = ImageFrames.border(filteredBitmap,borderColor);
				imageView.setImageBitmap(result);
				resultBitmap = result.copy(result.getConfig(), true);
			}
			else if(mode ==3)
			{
				Bitmap result = ImageFrames.circle(filteredBitmap,borderColor);
				imageView.setImageBitmap(result);
				resultBitmap = result.copy(result.getConfig(), true);
			}
			else if(mode == 4)
			{
				Bitmap result = ImageFrames.border(ThumbnailUtils.extractThumbnail(filteredBitmap,screenWidth , screenWidth),borderColor);
				imageView.setImageBitmap(result);
				resultBitmap = result.copy(result.getConfig(), true);
			}
			else if(mode == 5)
			{
				// Uses the stored roundness, because the seek bar is not consulted here.
				Bitmap result = ImageFrames.rounded(filteredBitmap,roundness*2);
				imageView.setImageBitmap(result);
				resultBitmap = result.copy(result.getConfig(), true);
				
			}
			else if(mode == 6)
			{
				// Uses the remembered shapeIndex, so the last chosen mask is applied to the
				// filtered image.
				Bitmap maskBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(getResources(), shapeDrawables[shapeIndex]),screenWidth,screenWidth);
				Bitmap result = ImageFrames.mask(ThumbnailUtils.extractThumbnail(filteredBitmap,screenWidth , screenWidth), maskBitmap);
				imageView.setImageBitmap(result);
				resultBitmap = result.copy(result.getConfig(), true);
			}
		}
	}
	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
