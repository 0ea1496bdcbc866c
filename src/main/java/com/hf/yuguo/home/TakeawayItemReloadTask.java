package com.hf.yuguo.home;

import com.hf.yuguo.utils.NetworkUtils;

class TakeawayItemReloadTask implements Runnable {
  final TakeawayItemDetailsActivity activity;

  TakeawayItemReloadTask(TakeawayItemDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Load-more keeps the list and the current page, so the response appends the next page.
    // onFooterRefreshComplete is called either way.
    if (NetworkUtils.isNetworkAvailable(activity, true)) {
      activity.progressDialog.show();
      activity.requestShops("","");
      activity.pullToRefreshView.onFooterRefreshComplete();
    } else {
      activity.pullToRefreshView.onFooterRefreshComplete();
    }
  }
}
