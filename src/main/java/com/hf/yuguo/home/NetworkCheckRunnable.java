/*
 * Runs a deferred load of the next shop page when the network is available, and in both cases ends
 * the refresh view's footer-refresh state.
 */
package com.hf.yuguo.home;

import com.hf.yuguo.utils.NetworkUtils;

class NetworkCheckRunnable implements Runnable {
    final TakeawayActivity activity;

    NetworkCheckRunnable(TakeawayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(activity, true)) {
            activity.loadShopsByFilter();
            activity.refreshView.onFooterRefreshComplete();
        } else {
            activity.refreshView.onFooterRefreshComplete();
        }
    }
}
