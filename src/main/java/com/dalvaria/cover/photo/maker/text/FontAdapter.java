/*
 * Previews each font file listed in the FontFamily array as a 140 by 140 "Aa" tile, loading the
 * typeface from assets for the row being drawn.
 */
package com.dalvaria.cover.photo.maker.text;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvaria.cover.photo.maker.R;

public class FontAdapter extends BaseAdapter 
{

	
	Context context;
	/**
	 * This field is static, so every instance shares it and the most recently constructed
	 * adapter's array wins. Its entries are asset paths handed to Typeface.createFromAsset.
	 */
	public static String fontFamilies[];
	/**
	 * Holds the typeface from the latest getView call only; textView likewise holds the latest
	 * view.
	 */
	public Typeface typeface;
	public TextView textView;
	public FontAdapter(Context c)
	{
		context=c;
		Resources res = context.getResources();
		fontFamilies = res.getStringArray(R.array.FontFamily);
	}
	
	
	@Override
	public int getCount() {
		return fontFamilies.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) {  // if it's not recycled, initialize some attributes
			textView = new TextView(context);
		} else {
			textView = (TextView) convertView;
		}
		
		    // The typeface is rebuilt from the asset on every call, including for recycled views.
		    // All styling is set again below, so a reused view shows only this row's font.
		    typeface 	= Typeface.createFromAsset(context.getAssets(),fontFamilies[position]);
			textView.setTypeface(typeface);
			textView.setText("Aa");
			textView.setPadding(6, 6, 6, 6);
			textView.setTextColor(Color.BLACK);
			textView.setBackgroundColor(Color.WHITE);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			textView.setWidth(140);
			textView.setHeight(140);
			    
		return textView;
	}

}
