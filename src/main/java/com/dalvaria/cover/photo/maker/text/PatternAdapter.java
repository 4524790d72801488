/*
 * Feeds a Gallery with sixteen pattern drawables, each stretched into a new 140 by 140 ImageView
 * over a fixed background color. The position serves as both the item and the id.
 */
package com.dalvaria.cover.photo.maker.text;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dalvaria.cover.photo.maker.R;

public class PatternAdapter extends BaseAdapter {

	private Context context;
	
	public PatternAdapter(Context context){
		this.context 	= context;
	}
	
	/**
	 * The order here fixes each pattern's position, which is also what getItem and getItemId
	 * return.
	 */
	private Integer[] patterns = { R.drawable.bg_pattern_01, 
								   R.drawable.bg_pattern_02, 
								   R.drawable.bg_pattern_03, 
								   R.drawable.bg_pattern_04, 
								   R.drawable.bg_pattern_05, 
								   R.drawable.bg_pattern_06, 
								   R.drawable.bg_pattern_07, 
								   R.drawable.bg_pattern_08,
								   R.drawable.bg_pattern_09, 
								   R.drawable.bg_pattern_010, 
								   R.drawable.bg_pattern_011, 
									R.drawable.bg_pattern_012,
									R.drawable.bg_pattern_013, 
									R.drawable.bg_pattern_014, 
									R.drawable.bg_pattern_015, 
									R.drawable.bg_pattern_016};

	@Override
	public int getCount() {
		return patterns.length;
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
		ImageView imageView = new ImageView(context);
		// The position indexes the array directly, so pos must lie from 0 to 15.
		imageView.setImageResource(patterns[pos]);
		
		imageView.setLayoutParams(new Gallery.LayoutParams(140, 140));
		imageView.setBackgroundColor(Color.parseColor("#f1f1f1"));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		return imageView;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// Reports non-empty regardless of getCount; with sixteen fixed entries, the two agree.
		return false;
	}

	/**
	 * Observers are not stored, so data-set change notifications reach none. The private patterns
	 * array is never reassigned in this class.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver arg0) {
		
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver arg0) {
		
	}

	@Override
	public View getDropDownView(int arg0, View arg1, ViewGroup arg2) 
	{
		return null;
	}

}
