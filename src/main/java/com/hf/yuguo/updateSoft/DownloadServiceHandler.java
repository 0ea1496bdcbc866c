/*
 * Runs on the main thread and turns download-thread messages into notification and
 * application-state changes. Message 0 means the download finished, 1 carries a percentage in
 * arg1, and 2 means it failed or was dismissed.
 */
package com.hf.yuguo.updateSoft;

import android.app.Notification;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.hf.yuguo.R;

class DownloadServiceHandler extends Handler {
	final DownloadService service;

	DownloadServiceHandler(DownloadService service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			service.app.setDownloading(false);
			service.notificationManager.cancel(0);
			service.installApk();
			break;
		}
		case 1: {
			int progress = msg.arg1;
			service.app.setDownloading(true);
			// Below 100, the text and bar in the custom view are redrawn. At 100, the custom view
			// is dropped, the notification becomes dismissable and the service stops itself.
			if (progress < 100) {
				RemoteViews contentView = service.notification.contentView;
				contentView.setTextViewText(R.id.tv_progress, progress + "%");
				contentView.setProgressBar(R.id.progressbar, 100, progress, false);
			} else {
				service.notification.flags = Notification.FLAG_AUTO_CANCEL;
				service.notification.contentView = null;
				new Intent(service.context, NotificationUpdateActivity.class).putExtra("completed", "yes");
				service.completed = true;
				service.stopSelf();
			}
			service.notificationManager.notify(0, service.notification);
			break;
		}
		case 2: {
			service.app.setDownloading(false);
			service.notificationManager.cancel(0);
		}
		}

	}
}
