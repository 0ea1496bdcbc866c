/*
 * Writes the percentage from each message's arg1 into the progress label on the activity's thread.
 */
package com.hf.yuguo.updateSoft;

import android.os.Handler;
import android.os.Message;

class ProgressTextHandler extends Handler {
	final NotificationUpdateActivity activity;

	ProgressTextHandler(NotificationUpdateActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.progressText.setText(("当前进度 ： " + msg.arg1) + "%");
	}
}
