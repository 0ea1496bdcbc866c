package com.hf.yuguo.application;

import android.app.Application;
import android.util.DisplayMetrics;

import com.hf.yuguo.config.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The manifest's application class.
 */
public class CustomApplication extends Application {
    /** True while updateSoft.DownloadService downloads a new version. */
    private boolean downloading;

    @Override
    public void onCreate() {
        super.onCreate();
        // Adapters display pictures with ImageLoader.getInstance(), which must be configured first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppConfig.screenWidth = metrics.widthPixels;
        AppConfig.selectedTab = metrics.heightPixels;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
