/*
 * Closes the album activity when an image in its cycling pager is tapped, but only while the pager
 * reports cycling as on; otherwise a tap does nothing.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.hf.yuguo.view.CycleViewpager.ADInfo;
import com.hf.yuguo.view.CycleViewpager.CycleViewPager;

class AlbumImageClickListener implements CycleViewPager.ImageClickListener {

    final MerchantAlbumActivity activity;

    AlbumImageClickListener(MerchantAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(ADInfo info, int position, View imageView) {
        if (activity.cycleViewPager.isCycle()) {
            activity.finish();
        }
    }

}
