/*
 * Closes the goods album screen when any image in its CycleViewPager is tapped; the tapped info,
 * position and view are ignored.
 */
package com.hf.yuguo.shopcart;

import android.view.View;

import com.hf.yuguo.view.CycleViewpager.ADInfo;
import com.hf.yuguo.view.CycleViewpager.CycleViewPager;

/**
 * 点击图片关闭商品相册页面
 */
class GoodsAlbumImageClickListener implements CycleViewPager.ImageClickListener {

    final GoodsAlbumActivity activity;

    GoodsAlbumImageClickListener(GoodsAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(ADInfo info, int position, View imageView) {
        activity.finish();
    }
}
