package com.hf.yuguo.user;

/** Pull-down on the hunt list: rebuilds the list and ends the header refresh. */
class HeaderRefreshRunnable implements Runnable {
	final EveryoneHuntActivity activity;

	HeaderRefreshRunnable(EveryoneHuntActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.huntList.clear();
		activity.loadDefaultData();
		activity.refreshView.onHeaderRefreshComplete();
	}
}
