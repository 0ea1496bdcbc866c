package com.hf.yuguo.user;

/** Pull-down: reloads the after-sale goods from page 1. */
class FollowUpListResetTask implements Runnable {
	final ApplyFollowUpListActivity activity;

	FollowUpListResetTask(ApplyFollowUpListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The callback replaces the rows when the page-1 reply arrives.
		activity.page = 1;
		activity.loadUserId();
		activity.pullToRefreshView.onHeaderRefreshComplete();
	}
}
