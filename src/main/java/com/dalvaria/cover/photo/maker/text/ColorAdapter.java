/*
 * Supplies a Gallery with one square swatch per entry of the colorArray string resource, each
 * swatch filled with that entry parsed as a color.
 */
package com.dalvaria.cover.photo.maker.text;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dalvaria.cover.photo.maker.R;

public class ColorAdapter extends BaseAdapter {

	private Context context;
	
	public ColorAdapter(Context context){
		this.context 	= context;
		// Loaded once here, and getCount and getView both index this array. Every entry must be a
		// string Color.parseColor accepts, or getView throws IllegalArgumentException.
		colors = context.getResources().getStringArray(R.array.colorArray);
	}
	
	public String[] colors;



	@Override
	public int getCount() {
		return colors.length;
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int pos, View arg1, ViewGroup arg2) {

		// A new view is built on every call and the recycled view is ignored.
		ImageView imageView = new ImageView(context);

		imageView.setLayoutParams(new Gallery.LayoutParams(140, 140));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundColor(Color.parseColor(colors[pos]));
		return imageView;
	}

}
