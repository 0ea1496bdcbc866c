package com.hf.yuguo.home;

class RefreshRunnable2 implements Runnable {
    final TakeawayActivity activity;

    RefreshRunnable2(TakeawayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void run() {
        // Clears the list and restarts at page 1 before reloading.
        activity.lsesShops.clear();
        activity.page = 1;
        activity.loadShopsByFilter();
        activity.refreshView.onHeaderRefreshComplete();
    }
}
