package com.hf.yuguo.home;

import com.hf.yuguo.utils.NetworkUtils;

/**
 * 加载更多店铺任务
 */
class NetworkRefreshTask implements Runnable {
    final TabActivityHome home;

    NetworkRefreshTask(TabActivityHome home) {
        this.home = home;
    }

    @Override
    public void run() {
        // onFooterRefreshComplete runs on both branches, so the indicator always stops. Shops load only
        // when a latitude is known.
        if (NetworkUtils.isNetworkAvailable(home, true)) {
            if (home.latitude != null && !home.latitude.equals("")) {
                home.loadShops(home.adCode, "", "");
            }
            home.refreshView.onFooterRefreshComplete();
        } else {
            home.refreshView.onFooterRefreshComplete();
        }
    }
}
