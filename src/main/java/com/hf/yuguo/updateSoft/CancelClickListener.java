/*
 * Handles the cancel button: if bound to the download service, it cancels the transfer and removes
 * its notification, then closes the screen.
 */
package com.hf.yuguo.updateSoft;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final NotificationUpdateActivity activity;

	CancelClickListener(NotificationUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.binder != null) {
			activity.binder.cancel();
			activity.binder.dismissNotification();
		}
		activity.finish();
	}
}
