/*
 * Restarts the hotel list at page 1 for a pull-down refresh. It clears the hotels and tells any
 * adapter that the data changed, so the empty list shows at once. It then loads page 1 and ends
 * the header refresh.
 */
package com.hf.yuguo.home;

import android.widget.BaseAdapter;

class ReloadFirstPageRunnable implements Runnable {

    final HotelListActivity activity;

    ReloadFirstPageRunnable(HotelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageIndex = 1;
        activity.hotels.clear();
        if (activity.hotelListView.getAdapter() != null) {
            ((BaseAdapter) activity.hotelListView.getAdapter()).notifyDataSetChanged();
        }
        activity.loadHotels(activity.pageIndex);
        activity.refreshView.onHeaderRefreshComplete();
    }

}
