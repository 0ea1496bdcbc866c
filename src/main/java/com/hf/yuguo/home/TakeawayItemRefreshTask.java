package com.hf.yuguo.home;

import com.hf.yuguo.utils.NetworkUtils;

class TakeawayItemRefreshTask implements Runnable {
  final TakeawayItemDetailsActivity activity;

  TakeawayItemRefreshTask(TakeawayItemDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Pull-to-refresh reloads from page 1 into a cleared list. onHeaderRefreshComplete is called right after
    // the request is sent, not when the response arrives.
    if (NetworkUtils.isNetworkAvailable(activity, true)) {
      activity.progressDialog.show();
      activity.shops.clear();
      activity.page = 1;
      activity.requestShops("","");
      activity.pullToRefreshView.onHeaderRefreshComplete();
    } else {
      activity.pullToRefreshView.onHeaderRefreshComplete();
    }
  }
}
