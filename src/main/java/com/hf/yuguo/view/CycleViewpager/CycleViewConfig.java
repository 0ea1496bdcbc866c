/*
 * Sets up the shared Universal Image Loader with default display options that cache in memory and
 * on disk as requested.
 */
package com.hf.yuguo.view.CycleViewpager;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 初始化 Universal Image Loader。只有第一次调用生效，之后的调用不改变已有配置。
 */
public class CycleViewConfig {
    public static void init(Context context, boolean cacheInMemory, boolean cacheOnDisk) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk).build();
        // The application context keeps the loader from holding on to an activity.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(options).build());
    }
}
