/*
 * Receives taps on banner images from the cycling ad pager on the takeaway screen; the handler
 * body is empty, so a tap does nothing.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.hf.yuguo.view.CycleViewpager.ADInfo;
import com.hf.yuguo.view.CycleViewpager.CycleViewPager;

class AdClickListener implements CycleViewPager.ImageClickListener {
    final TakeawayActivity activity;

    AdClickListener(TakeawayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onImageClick(ADInfo info, int position, View imageView) {
    }
}
