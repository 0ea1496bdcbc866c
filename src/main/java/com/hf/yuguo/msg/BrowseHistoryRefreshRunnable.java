package com.hf.yuguo.msg;

class BrowseHistoryRefreshRunnable implements Runnable {
	final MsgSelectBrowseHistoryActivity activity;

	BrowseHistoryRefreshRunnable(MsgSelectBrowseHistoryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.currentPage = 1;
		activity.historyItems.clear();
		// hasMore true makes the callback attach a new adapter for the reloaded list.
		activity.hasMore = true;
		activity.loadHistory(activity.requestQueue);
		activity.refreshView.onHeaderRefreshComplete();
	}
}
