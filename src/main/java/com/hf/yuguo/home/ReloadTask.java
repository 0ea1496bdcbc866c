package com.hf.yuguo.home;

import com.hf.yuguo.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * 重新加载数据任务（清空数据并重新请求）
 */
class ReloadTask implements Runnable {
    final TabActivityHome home;

    ReloadTask(TabActivityHome home) {
        this.home = home;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(home, true)) {
            // The page index is reset and the lists are cleared before reloading, so new results
            // are not appended to old ones; the shops start a new list, as the shown adapter holds
            // the old one until the reply replaces it.
            home.pointGroup.removeAllViews();
            home.pageIndex = 1;
            home.gridActivities.clear();
            home.adInfos.clear();
            home.loadHomeData();

            home.shops = new ArrayList<>();
            home.loadShops(home.adCode, "", "");

            // The refresh indicator stops whether or not the network is available.
            home.refreshView.onHeaderRefreshComplete();
        } else {
            home.refreshView.onHeaderRefreshComplete();
        }
    }
}
