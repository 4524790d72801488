/*
 * Supplies a fixed list of shape thumbnail drawables to a Gallery and builds a new 140x140
 * white-backed ImageView for each position. Both getItem and getItemId return the position, so a
 * caller turns a selection back into a shape through the order of shapeThumbIds. The list skips
 * shapes 12–14, 68 and 75, so from index 11 on the position and the drawable number differ:
 * position 11 shows thumb_style_shape_15, and the list holds 96 entries in all.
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

public class ShapeThumbAdapter extends BaseAdapter
{

  /**
   * The order of this array is the only link between a position and its drawable. Inserting or
   * removing an entry moves every later position, and callers that map positions to shapes would
   * then pick the wrong one.
   */
  private int[] shapeThumbIds;
  private Context context;

  public ShapeThumbAdapter(Context c)
  {
    shapeThumbIds = new int[] { R.drawable.thumb_style_shape_1, R.drawable.thumb_style_shape_2,
        R.drawable.thumb_style_shape_3, 
        R.drawable.thumb_style_shape_4, R.drawable.thumb_style_shape_5,
        R.drawable.thumb_style_shape_6, R.drawable.thumb_style_shape_7,
        R.drawable.thumb_style_shape_8, R.drawable.thumb_style_shape_9,
        R.drawable.thumb_style_shape_10,R.drawable.thumb_style_shape_11,
        R.drawable.thumb_style_shape_15, R.drawable.thumb_style_shape_16,
        R.drawable.thumb_style_shape_17, R.drawable.thumb_style_shape_18,R.drawable.thumb_style_shape_19,
        R.drawable.thumb_style_shape_20, R.drawable.thumb_style_shape_21,
        R.drawable.thumb_style_shape_22, R.drawable.thumb_style_shape_23,
        R.drawable.thumb_style_shape_24, R.drawable.thumb_style_shape_25,
        R.drawable.thumb_style_shape_26, R.drawable.thumb_style_shape_27,
        R.drawable.thumb_style_shape_28, R.drawable.thumb_style_shape_29, R.drawable.thumb_style_shape_30,
        R.drawable.thumb_style_shape_31, R.drawable.thumb_style_shape_32,R.drawable.thumb_style_shape_33,
        R.drawable.thumb_style_shape_34, R.drawable.thumb_style_shape_35,
        R.drawable.thumb_style_shape_36, R.drawable.thumb_style_shape_37, R.drawable.thumb_style_shape_38,
        R.drawable.thumb_style_shape_39, R.drawable.thumb_style_shape_40,
        R.drawable.thumb_style_shape_41, R.drawable.thumb_style_shape_42, R.drawable.thumb_style_shape_43,
        R.drawable.thumb_style_shape_44, R.drawable.thumb_style_shape_45, R.drawable.thumb_style_shape_46,
        R.drawable.thumb_style_shape_47, R.drawable.thumb_style_shape_48, R.drawable.thumb_style_shape_49,
        R.drawable.thumb_style_shape_50, R.drawable.thumb_style_shape_51,
        R.drawable.thumb_style_shape_52, R.drawable.thumb_style_shape_53, R.drawable.thumb_style_shape_54,
        R.drawable.thumb_style_shape_55, R.drawable.thumb_style_shape_56,R.drawable.thumb_style_shape_57,
        R.drawable.thumb_style_shape_58, R.drawable.thumb_style_shape_59,
        R.drawable.thumb_style_shape_60, R.drawable.thumb_style_shape_61, R.drawable.thumb_style_shape_62,
        R.drawable.thumb_style_shape_63, R.drawable.thumb_style_shape_64,
        R.drawable.thumb_style_shape_65, R.drawable.thumb_style_shape_66, R.drawable.thumb_style_shape_67,
        R.drawable.thumb_style_shape_69, R.drawable.thumb_style_shape_70, R.drawable.thumb_style_shape_71,
        R.drawable.thumb_style_shape_72, R.drawable.thumb_style_shape_73, R.drawable.thumb_style_shape_74,
        R.drawable.thumb_style_shape_76, R.drawable.thumb_style_shape_77,
        R.drawable.thumb_style_shape_78, R.drawable.thumb_style_shape_79, R.drawable.thumb_style_shape_80,
        R.drawable.thumb_style_shape_81, R.drawable.thumb_style_shape_82,R.drawable.thumb_style_shape_83,
        R.drawable.thumb_style_shape_84, R.drawable.thumb_style_shape_85,
        R.drawable.thumb_style_shape_86, R.drawable.thumb_style_shape_87, R.drawable.thumb_style_shape_88,
        R.drawable.thumb_style_shape_89, R.drawable.thumb_style_shape_90,
        R.drawable.thumb_style_shape_91, R.drawable.thumb_style_shape_92, R.drawable.thumb_style_shape_93,
        R.drawable.thumb_style_shape_94, R.drawable.thumb_style_shape_95,
        R.drawable.thumb_style_shape_96, R.drawable.thumb_style_shape_97, R.drawable.thumb_style_shape_98,
        R.drawable.thumb_style_shape_99, R.drawable.thumb_style_shape_100,R.drawable.thumb_style_shape_101
        };
    context = c;
  }

  public int getCount()
  {
    // The count equals the array length, so every position passed to getView is a valid index.
    return shapeThumbIds.length;
  }

  public Object getItem(int position)
  {
    // Returns the position itself as a boxed Integer, not the drawable id.
    return position;
  }

  public long getItemId(int id)
  {
    return id;
  }

  /**
   * convertView is never reused, so scrolling allocates a new ImageView each time. The 140x140
   * size is in pixels and is wrapped in Gallery.LayoutParams, so the parent must be a Gallery.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ImageView imageView = new ImageView(context);
    imageView.setImageResource(shapeThumbIds[position]);
    imageView.setLayoutParams(new Gallery.LayoutParams(140, 140));
    // FIT_XY stretches each thumbnail to fill the square inside the 2 px white padding, which
    // shows as a white border.
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    imageView.setPadding(2, 2, 2, 2);
    imageView.setBackgroundColor(Color.WHITE);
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
    // Always false, which matches the fixed, non-empty list.
    return false;
  }

  /**
   * Observers are not stored, so registering one has no effect.
   */
  public void registerDataSetObserver(DataSetObserver observer)
  {
  }

  public void unregisterDataSetObserver(DataSetObserver observer)
  {
  }
}
