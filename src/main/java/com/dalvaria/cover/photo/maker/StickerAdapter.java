/*
 * Supplies 43 sticker drawables to a Gallery in the same way as the shape adapter, with 100x100
 * thumbnails and 1 px of white padding. The stickers are numbered 1–43 without gaps, so position p
 * shows style_sticker_(p+1). Items and ids are the position.
 */
package com.dalvaria.cover.photo.maker;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class StickerAdapter extends BaseAdapter
{

  /**
   * Package-private, so other classes in the package can read the sticker ids by position. Boxed
   * Integers are unboxed when passed to setImageResource.
   */
  Integer[] stickerIds;
  private Context context;

  public StickerAdapter(Context c)
  {
    stickerIds = new Integer[] { R.drawable.style_sticker_1, R.drawable.style_sticker_2, R.drawable.style_sticker_3,
        R.drawable.style_sticker_4, R.drawable.style_sticker_5, R.drawable.style_sticker_6, R.drawable.style_sticker_7,
        R.drawable.style_sticker_8, R.drawable.style_sticker_9, R.drawable.style_sticker_10, 
        R.drawable.style_sticker_11, R.drawable.style_sticker_12, R.drawable.style_sticker_13,
        R.drawable.style_sticker_14, R.drawable.style_sticker_15, R.drawable.style_sticker_16,
        R.drawable.style_sticker_17, R.drawable.style_sticker_18, R.drawable.style_sticker_19,
        R.drawable.style_sticker_20, R.drawable.style_sticker_21, R.drawable.style_sticker_22,
        R.drawable.style_sticker_23, R.drawable.style_sticker_24, R.drawable.style_sticker_25,
        R.drawable.style_sticker_26, R.drawable.style_sticker_27, R.drawable.style_sticker_28,
        R.drawable.style_sticker_29, R.drawable.style_sticker_30, R.drawable.style_sticker_31,
        R.drawable.style_sticker_32, R.drawable.style_sticker_33, R.drawable.style_sticker_34,
        R.drawable.style_sticker_35, R.drawable.style_sticker_36, R.drawable.style_sticker_37,
        R.drawable.style_sticker_38, R.drawable.style_sticker_39, R.drawable.style_sticker_40,
        R.drawable.style_sticker_41, R.drawable.style_sticker_42, R.drawable.style_sticker_43
     };
    context = c;
  }

  public int getCount()
  {
    return stickerIds.length;
  }

  public Object getItem(int position)
  {
    // Gives back the position, not the drawable; callers index stickerIds themselves.
    return position;
  }

  public long getItemId(int id)
  {
    return id;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A new view is built on every call, and convertView is ignored.
    ImageView imageView = new ImageView(context);
    imageView.setImageResource(stickerIds[position]);
    imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
    // FIT_XY stretches the sticker to the 100x100 square, ignoring its aspect ratio.
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    imageView.setBackgroundColor(Color.WHITE);
    imageView.setPadding(1, 1, 1, 1);
    return imageView;
  }

  public View getDropDownView(int position, View convertView, ViewGroup parent)
  {
    return null;
  }

  public int getItemViewType(int position)
  {
    return 0;
  }

  public int getViewTypeCount()
  {
    return 0;
  }

  public boolean hasStableIds()
  {
    return false;
  }

  public boolean isEmpty()
  {
    return false;
  }

  public void registerDataSetObserver(DataSetObserver observer)
  {
  }

  public void unregisterDataSetObserver(DataSetObserver observer)
  {
  }
}
