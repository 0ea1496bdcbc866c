/*
 * Runnable for the footer refresh of PayOnlineActivity. When the network check passes, it sets
 * unusedFlagT and loads shops by activityTag: 1 or 3 calls loadNewShops, 2 calls loadCouponShops,
 * and any other tag loads nothing. The footer refresh is completed on both paths.
 */
package com.hf.yuguo.home;

import com.hf.yuguo.utils.NetworkUtils;

class PayOnlineRefreshTask implements Runnable {
    final PayOnlineActivity activity;

    PayOnlineRefreshTask(PayOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(this.activity, true)) {
            this.activity.unusedFlagT = true;
            if (this.activity.activityTag == 1 || this.activity.activityTag == 3) {
                this.activity.loadNewShops("");
            } else if (this.activity.activityTag == 2) {
                this.activity.loadCouponShops("");
            }
            this.activity.refreshView.onFooterRefreshComplete();
            return;
        }
        this.activity.refreshView.onFooterRefreshComplete();
    }
}
