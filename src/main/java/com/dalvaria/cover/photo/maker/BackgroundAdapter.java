package com.dalvaria.cover.photo.maker;

import android.content.Context;

/**
 * Gallery adapter over MainActivity's background drawables, in StickerAdapter's cells, so
 * position p is the backgroundIds entry that MainActivity's onItemClick sets for it.
 */
public class BackgroundAdapter extends StickerAdapter
{

  public BackgroundAdapter(Context c)
  {
    super(c);
    // The array is shared with MainActivity, not copied; c must be a MainActivity or the cast
    // throws.
    stickerIds = ((MainActivity) c).backgroundIds;
  }
}
