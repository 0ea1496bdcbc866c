/*
 * Loads the page that pageIndex points at, which HotelListResponseHandler advances after each
 * page, then ends the footer refresh.
 */
package com.hf.yuguo.home;

class LoadNextPageRunnable implements Runnable {

    final HotelListActivity activity;

    LoadNextPageRunnable(HotelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadHotels(activity.pageIndex);
        activity.refreshView.onFooterRefreshComplete();
    }
}
