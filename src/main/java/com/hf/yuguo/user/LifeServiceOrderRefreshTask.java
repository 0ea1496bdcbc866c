/*
 * Restarts the order list from page one for a pull-down refresh.
 */
package com.hf.yuguo.user;

import android.widget.BaseAdapter;

class LifeServiceOrderRefreshTask implements Runnable {

	final UserLifeServiceOrderActivity activity;


	LifeServiceOrderRefreshTask(UserLifeServiceOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.pageNumber = 1;
		// Clearing and notifying the adapter first stops old rows from showing, and page one's
		// orders are then appended to an empty list.
		activity.orderList.clear();
		if (activity.orderListView.getAdapter() != null) {
			((BaseAdapter) activity.orderListView.getAdapter()).notifyDataSetChanged();
		}
		activity.loadOrders();
		activity.pullToRefreshView.onHeaderRefreshComplete();
	}
}
