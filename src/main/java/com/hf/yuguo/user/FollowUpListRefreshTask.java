package com.hf.yuguo.user;

/** Pull-up: loads the next page; the callback advances page after each page it lists. */
class FollowUpListRefreshTask implements Runnable {
	final ApplyFollowUpListActivity activity;

	FollowUpListRefreshTask(ApplyFollowUpListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadUserId();
		activity.pullToRefreshView.onFooterRefreshComplete();
	}
}
