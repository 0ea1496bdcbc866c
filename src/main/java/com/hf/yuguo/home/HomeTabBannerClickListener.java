/*
 * Reacts to banner clicks on the home tab, but only while its cycle pager is cycling. The banner
 * at position 1 opens a coupon dialog built with the home's request queue; any other position
 * switches the main tab host to tab 1.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.view.CycleViewpager.ADInfo;
import com.hf.yuguo.view.CycleViewpager.CycleViewPager;

/**
 * Banner点击监听（处理优惠券或切换Tab）
 */
class HomeTabBannerClickListener implements CycleViewPager.ImageClickListener {
    final TabActivityHome home;

    HomeTabBannerClickListener(TabActivityHome home) {
        this.home = home;
    }

    @Override
    public void onImageClick(ADInfo info, int position, View imageView) {
        // Clicks are ignored while the pager is not in cycle mode.
        if (home.cycleViewPager.isCycle()) {
            if (position == 1) {
                new CouponDialogHelper(home, home.requestQueue);
            } else {
                MainActivity.tabHost.setCurrentTab(1);
            }
        }
    }
}
