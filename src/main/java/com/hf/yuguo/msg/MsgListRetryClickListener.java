/*
 * Retries from scratch: it resets page to 1 and empties the rows before calling loadMessages, so
 * the reply rebuilds the list from the start.
 */
package com.hf.yuguo.msg;

import android.view.View;

class MsgListRetryClickListener implements View.OnClickListener {
	final MsgListResponseCallback callback;

	MsgListRetryClickListener(MsgListResponseCallback callback) {
		this.callback = callback;
	}

	public void onClick(View v) {
		callback.activity.page = 1;
		callback.activity.items.clear();
		callback.activity.loadMessages();
	}
}
