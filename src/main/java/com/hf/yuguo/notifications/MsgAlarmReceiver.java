/*
 * Turns a push-message broadcast into a system notification. onReceive reads the user's per-type
 * switches from the "userInfo" preferences and calls showNotification only when the message type
 * is enabled. showNotification picks the screen a tap opens from the message type, builds the
 * notification and posts it, creating the "push" channel first on Android 8.0 and up. The context,
 * builder and extras fields are set at the start of each onReceive and then read by
 * showNotification, so it has to run after them.
 */
package com.hf.yuguo.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.hf.yuguo.R;
import com.hf.yuguo.sort.PromotionActivity;
import com.hf.yuguo.user.OrderDetailsActivity;

public class MsgAlarmReceiver extends BroadcastReceiver {
	
	SharedPreferences prefs;
	/**
	 * Never changed, so every notification posted here uses id 0 and replaces the one shown before
	 * it.
	 */
	private int notificationId = 0;
	NotificationCompat.Builder notificationBuilder;
	private Context context;
	Bundle extras;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		this.context = context;
		prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		notificationBuilder = new NotificationCompat.Builder(context, "push");
		extras = intent.getExtras();

		//根据设置显示或忽略消息
		if ((prefs.getBoolean("notifyCoupon", true) && "COUPON".equals(extras.getString("messageType"))) ||
			(prefs.getBoolean("notifyDelivery", true) && "LOGISTICT".equals(extras.getString("messageType"))) ||
			(prefs.getBoolean("notifyOrder", true) && "ORDER".equals(extras.getString("messageType"))) ||
			(prefs.getBoolean("notifyCoupon", true) && "SIGN".equals(extras.getString("messageType")))) {
			showNotification(extras);	
		}
	}
	
	
	public void showNotification(Bundle extras) {
		
		// 处理点击消息后的跳转
		Intent resultIntent = null;
		// ORDER and LOGISTICT open the order details screen with the order id from "target";
		// COUPON and SIGN open the promotion screen with "messageUrl".
		if ("ORDER".equals(extras.getString("messageType")) || 
			"LOGISTICT".equals(extras.getString("messageType"))) {
			resultIntent = new Intent(context, OrderDetailsActivity.class);
			resultIntent.putExtra("orderId", extras.getString("target"));
		} else if ("COUPON".equals(extras.getString("messageType")) ||
				   "SIGN".equals(extras.getString("messageType"))) {
			resultIntent = new Intent(context, PromotionActivity.class);
			resultIntent.putExtra("url", extras.getString("messageUrl"));
		}
		// With request code 0 and FLAG_UPDATE_CURRENT, each new notification's pending intent
		// replaces the extras of the previous one.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		notificationBuilder
				.setContentTitle((CharSequence) extras.getString("messageTitle"))
				.setContentText((CharSequence) extras.getString("messageContent"))
				.setContentIntent(resultPendingIntent)
				.setTicker(extras.getString("ticker"))
				.setWhen(System.currentTimeMillis())
				.setPriority(0)
				.setOngoing(false)
				.setAutoCancel(true)
				.setDefaults(Color.WHITE)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notify))
				.setSmallIcon(R.drawable.ic_launcher_small);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist only from API 26; creating the "push" channel again on later
		// calls leaves one channel with that id.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel("push", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
		}
		nm.notify(notificationId, notificationBuilder.build());
	}

}
