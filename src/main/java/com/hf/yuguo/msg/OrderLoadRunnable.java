/*
 * Loads the next order page only if the network check passes, but always ends the footer refresh
 * so the indicator stops.
 */
package com.hf.yuguo.msg;

import com.hf.yuguo.utils.NetworkUtils;

class OrderLoadRunnable implements Runnable {
	final MsgSelectOrderActivity activity;

	OrderLoadRunnable(MsgSelectOrderActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if(NetworkUtils.isNetworkAvailable(activity, true)){
			activity.loadOrders();
		}
		activity.refreshView.onFooterRefreshComplete();
	}
}
