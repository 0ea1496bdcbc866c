/*
 * Loads the next message page with the current page number, then ends the footer refresh.
 */
package com.hf.yuguo.msg;

class MsgListLoadRunnable implements Runnable {
	final MsgListLvActivity activity;

	MsgListLoadRunnable(MsgListLvActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.loadMessages();
		activity.pullRefreshView.onFooterRefreshComplete();
	}
}
