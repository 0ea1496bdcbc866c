package com.hf.yuguo.view.CycleViewpager;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads an ad image into its view through the Universal Image Loader set up by CycleViewConfig.
 */
public class AdImageLoader {
    public void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
