/*
 * Tracks the activity's binding to the download service. On connect, it stores the binder,
 * registers the activity's progress listener and asks the service to start downloading.
 */
package com.hf.yuguo.updateSoft;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class UpdateServiceConnection implements ServiceConnection {
	final NotificationUpdateActivity activity;

	UpdateServiceConnection(NotificationUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.bound = false;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.binder = (DownloadService.DownloadBinder) service;
		activity.bound = true;
		// The listener is set before start2 so the first progress report has a receiver.
		activity.binder.setProgressListener(activity.progressListener);
		activity.binder.start2();
	}
}
