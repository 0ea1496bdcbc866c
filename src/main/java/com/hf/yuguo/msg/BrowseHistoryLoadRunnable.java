/*
 * Loads the next history page only when the network check passes, but always ends the footer
 * refresh so the indicator stops even when offline.
 */
package com.hf.yuguo.msg;

import com.hf.yuguo.utils.NetworkUtils;

class BrowseHistoryLoadRunnable implements Runnable {
	final MsgSelectBrowseHistoryActivity activity;

	BrowseHistoryLoadRunnable(MsgSelectBrowseHistoryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		
		if(NetworkUtils.isNetworkAvailable(activity, true)){
			activity.loadHistory(activity.requestQueue);
		}
		activity.refreshView.onFooterRefreshComplete();
	}
}
