/*
 * Clears the shops, goes back to page 1, reloads with the current filter and closes the header
 * spinner without waiting for the reply.
 */
package com.hf.yuguo.home;

class TakeawayRefreshRunnable implements Runnable {
    final TakeawayActivity activity;

    TakeawayRefreshRunnable(TakeawayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void run() {
        activity.lsesShops.clear();
        activity.page = 1;
        activity.loadShopsByFilter();
        activity.refreshView.onHeaderRefreshComplete();
    }
}
