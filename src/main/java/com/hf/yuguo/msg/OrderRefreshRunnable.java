package com.hf.yuguo.msg;

class OrderRefreshRunnable implements Runnable {
	final MsgSelectOrderActivity activity;

	OrderRefreshRunnable(MsgSelectOrderActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Reset page and rows first, telling the list they are gone; hasMore true makes the callback
		// attach a fresh adapter.
		activity.currentPage = 1;
		activity.orderItems.clear();
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		activity.hasMore = true;
		activity.loadOrders();
		activity.refreshView.onHeaderRefreshComplete();
	}
}
