/*
 * Reloads messages from page 1. It clears and notifies the list first so old rows vanish, then
 * fetches and ends the header refresh.
 */
package com.hf.yuguo.msg;

class MsgListRefreshRunnable implements Runnable {
	final MsgListLvActivity activity;

	MsgListRefreshRunnable(MsgListLvActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.page = 1;
		activity.items.clear();
		activity.adapter.notifyDataSetChanged();
		activity.loadMessages();
		activity.pullRefreshView.onHeaderRefreshComplete();
	}
}
