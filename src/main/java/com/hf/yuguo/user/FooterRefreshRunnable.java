package com.hf.yuguo.user;

/** Pull-up on the hunt list: there is no further page, so it only ends the footer refresh. */
class FooterRefreshRunnable implements Runnable {
	final EveryoneHuntActivity activity;

	FooterRefreshRunnable(EveryoneHuntActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshView.onFooterRefreshComplete();
	}
}
