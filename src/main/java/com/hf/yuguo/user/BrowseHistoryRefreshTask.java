/*
 * Footer (pull-up) task: it calls loadUserId again without touching page, redraws the adapter,
 * then closes the footer refresh.
 */
package com.hf.yuguo.user;

class BrowseHistoryRefreshTask implements Runnable {

	private final BrowseHistoryActivity activity;

	BrowseHistoryRefreshTask(BrowseHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadUserId();
		activity.historyAdapter.notifyDataSetChanged();
		activity.pullToRefreshView.onFooterRefreshComplete();
	}

}
