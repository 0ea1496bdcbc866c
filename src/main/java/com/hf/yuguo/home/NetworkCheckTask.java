/*
 * Runnable for the pull-up footer load. It loads the next shop page only when the network is
 * available, and ends the footer refresh in both cases so the indicator stops.
 */
package com.hf.yuguo.home;

import com.hf.yuguo.utils.NetworkUtils;

class NetworkCheckTask implements Runnable
{
    final HomeDetailsActivity activity;

    NetworkCheckTask(HomeDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(activity, true)) {
            activity.loadShops();
            activity.refreshView.onFooterRefreshComplete();
        } else {
            activity.refreshView.onFooterRefreshComplete();
        }
    }
}
