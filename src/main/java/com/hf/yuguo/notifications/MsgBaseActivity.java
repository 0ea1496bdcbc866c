/*
 * Base activity that gets the system notification manager in onCreate and offers helpers to cancel
 * one or all notifications and to build an activity pending intent. Subclasses must let
 * super.onCreate run before using the helpers, because mNotificationManager is null until then.
 */
package com.hf.yuguo.notifications;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MsgBaseActivity extends Activity {

	public NotificationManager mNotificationManager; // 系统通知管理器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNotificationManager();
	}

	// 初始化系统通知管理器
	private void initNotificationManager() {

		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	// 取消单个通知
	public void cancelNotification(int notificationId) {

		mNotificationManager.cancel(notificationId);
	}

	// 取消所有通知
	public void cancelAllNotifications() {

		mNotificationManager.cancelAll();
	}

	// 设置PendingIntent
	public PendingIntent createPendingIntent(int flags) {

		// The intent is empty and the request code is 1, so the pending intent names no target
		// activity; only the flags come from the caller.
		return PendingIntent.getActivity(MsgBaseActivity.this, 1, new Intent(), flags);
	}

}
