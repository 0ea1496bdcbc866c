/*
 * The listener handed to the service. "finish" closes the activity; any other value must be an
 * Integer percentage, which sets the bar and is passed to the handler to update the text.
 */
package com.hf.yuguo.updateSoft;

import android.os.Message;

class ProgressForwarder implements NotificationUpdateActivity.ProgressListener {
	final NotificationUpdateActivity activity;

	ProgressForwarder(NotificationUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(Object arg) {
		if("finish".equals(arg)){
			activity.finish();
		}else{
			int progress = (Integer) arg;
			activity.progressBar.setProgress(progress);
			Message msg = new Message();
			msg.arg1 = progress;
			activity.handler.sendMessage(msg);
		}
	}
}
