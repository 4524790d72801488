/*
 * Supplies 32 template thumbnails, numbered 1–32 in order, to an AbsListView such as a list or
 * grid. Each one is shown as a new 400x150 ImageView with 5 px padding.
 */
package com.dalvaria.cover.photo.maker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class TemplateAdapter extends BaseAdapter {

	private Integer[] templateThumbIds;
	private Context context;

	public TemplateAdapter(Context c) {
		templateThumbIds = new Integer[] { R.drawable.thumb_templet_1,
        R.drawable.thumb_templet_2, R.drawable.thumb_templet_3,
        R.drawable.thumb_templet_4, R.drawable.thumb_templet_5, R.drawable.thumb_templet_6,
        R.drawable.thumb_templet_7, R.drawable.thumb_templet_8, R.drawable.thumb_templet_9,
        R.drawable.thumb_templet_10,R.drawable.thumb_templet_11, R.drawable.thumb_templet_12,
        R.drawable.thumb_templet_13, R.drawable.thumb_templet_14,R.drawable.thumb_templet_15,
        R.drawable.thumb_templet_16, R.drawable.thumb_templet_17, R.drawable.thumb_templet_18,
        R.drawable.thumb_templet_19, R.drawable.thumb_templet_20, R.drawable.thumb_templet_21,
        R.drawable.thumb_templet_22, R.drawable.thumb_templet_23, R.drawable.thumb_templet_24,
        R.drawable.thumb_templet_25, R.drawable.thumb_templet_26,R.drawable.thumb_templet_27,
        R.drawable.thumb_templet_28, R.drawable.thumb_templet_29, R.drawable.thumb_templet_30,
        R.drawable.thumb_templet_31, R.drawable.thumb_templet_32
		};

		context = c;
	}

	@Override
	public int getCount() {
		return templateThumbIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Unlike the shape and sticker adapters, this returns the drawable resource id itself
		// rather than the position.
		return templateThumbIds[position];
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView imageView = new ImageView(context);
		imageView.setImageResource(templateThumbIds[position]);
		// FIT_CENTER keeps the thumbnail's aspect ratio inside the 400x150 cell, which can leave
		// empty bands.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new AbsListView.LayoutParams(400, 150));
		
		// set image padding.
		imageView.setPadding(5, 5, 5, 5);
		return imageView;
	}
}
