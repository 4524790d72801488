/*
 * Maps a gallery position to a new GPUImage filter, a new instance on each call; the context is
 * not used.
 */
package com.dalvaria.cover.photo.maker.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/**
 * Makes the filter for a FilterAdapter position; the labels in R.array.filters follow this order.
 */
public class FilterFactory {

    public static GPUImageFilter createFilter(Context context, int position) {
        switch (position) {
            case 0:
                // Position 0 is the base filter, which draws the image unchanged.
                return new GPUImageFilter();
            case 1:
                return new GPUImageGrayscaleFilter();
            case 2:
                return new GPUImageSepiaToneFilter();
            case 3:
                return new GPUImageColorInvertFilter();
            case 4:
                return new GPUImageContrastFilter(2.0f);
            default:
                // Any position outside 0 to 4 returns null, which the caller has to handle.
                return null;
        }
    }
}
