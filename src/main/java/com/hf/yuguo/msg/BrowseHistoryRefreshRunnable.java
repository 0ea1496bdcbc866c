/*
 * Restarts browse history from page 1. It empties the rows, notifies any existing adapter, and
 * sets hasMore so the callback attaches a new adapter. It then reloads and ends the header
 * refresh.
 */
package com.hf.yuguo.msg;

class BrowseHistoryRefreshRunnable implements Runnable {
	final MsgSelectBrowseHistoryActivity activity;

	BrowseHistoryRefreshRunnable(MsgSelectBrowseHistoryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.currentPage = 1;
		activity.historyItems.clear();
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		activity.hasMore = true;
		activity.loadHistory(activity.requestQueue);
		activity.refreshView.onHeaderRefreshComplete();
	}
}
