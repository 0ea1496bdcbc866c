package com.hf.yuguo.user;

class LifeServiceOrderNextPageTask implements Runnable {

	final UserLifeServiceOrderActivity activity;


	LifeServiceOrderNextPageTask(UserLifeServiceOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		// The page is advanced before loading, and onFooterRefreshComplete is called right after loadOrders
		// returns.
		activity.pageNumber ++;
		activity.loadOrders();
		activity.pullToRefreshView.onFooterRefreshComplete();
	}
}
