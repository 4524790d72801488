/*
 * Each position shows the label at that index of R.array.filters in a white-on-grey text cell. The
 * position itself is the item and the id, and FilterFactory.createFilter turns it into a filter.
 */
package com.dalvaria.cover.photo.maker.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.dalvaria.cover.photo.maker.R;

/**
 * Gallery adapter with one labelled cell a filter, in FilterFactory's order.
 */
public class FilterAdapter extends BaseAdapter {

	private Context context;
	private String[] names;

	public FilterAdapter(Context context) {
		this.context = context;
		names = context.getResources().getStringArray(R.array.filters);
	}

	@Override
	public int getCount() {
		// The label array sets the cell count, and a position past FilterFactory's cases gives a
		// null filter.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is built on each call, so no state from an earlier view carries over.
		TextView textView = new TextView(context);
		textView.setText(names[position]);
		// as wide as its label on one line, so every name reads whole
		textView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, 100));
		textView.setPadding(24, 0, 24, 0);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(Color.DKGRAY);
		return textView;
	}
}
