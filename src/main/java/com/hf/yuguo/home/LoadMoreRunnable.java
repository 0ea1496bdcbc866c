/*
 * Loads the next coupon page for CouPonActivity when the network check passes: type 1 calls
 * getCouPon and type 2 calls getCouPonByprice, both with the current couponStatus, and other types
 * send nothing. The footer spinner is ended and sureLayout shown whether or not a request went
 * out.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.hf.yuguo.utils.NetworkUtils;

/**
 * 加载更多
 */
class LoadMoreRunnable implements Runnable{

    final CouPonActivity activity;

    LoadMoreRunnable(CouPonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(activity, true)) {
            if (1 == activity.type) {
                activity.getCouPon(activity.couponStatus);
            } else if (2 == activity.type) {
                activity.getCouPonByprice(activity.couponStatus);
            }
        }
        activity.refreshView.onFooterRefreshComplete();
        activity.sureLayout.setVisibility(View.VISIBLE);
    }
}
