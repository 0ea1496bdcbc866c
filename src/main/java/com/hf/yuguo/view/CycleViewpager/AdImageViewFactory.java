/*
 * Builds a carousel page that stretches its picture to fill the view and starts loading the
 * picture at once. CycleViewConfig.init must have run first, since loading goes through the shared
 * Universal Image Loader.
 */
package com.hf.yuguo.view.CycleViewpager;

import android.content.Context;
import android.widget.ImageView;

/**
 * 生成轮播图的 ImageView，图片异步加载
 */
public class AdImageViewFactory {
    private static final AdImageLoader loader = new AdImageLoader();

    public static ImageView createImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        loader.displayImage(url, imageView);
        return imageView;
    }
}
