/*
 * Processes the messages the websocket client posts to the service's handler. Code 0x123 carries a
 * JSON push message, whose fields are copied into a Bundle and broadcast within the app's own
 * package for MsgAlarmReceiver. Code 0x124 reports a closed connection: the old client is
 * discarded and, when a user id is set, a new client is built and connected with the retry count
 * carried forward. Other codes, such as the ping and pong reports, fall through unhandled.
 */
package com.hf.yuguo.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

class PushHandler extends Handler {
	final PushMsgService service;

	PushHandler(PushMsgService service) {
		this.service = service;
	}

	// 接收到心跳或消息通知后的处理
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0x123) {
			String message = msg.getData().getString("message");
			try {
				// Each getString throws JSONException when its key is missing, and that drops the
				// whole message without a broadcast.
				JSONObject messageInfo = new JSONObject(message);
				Intent intent = new Intent("com.hf.MsgAlarmReceiver").setPackage(service.getPackageName());
				Bundle param = new Bundle();
				// 点击消息后的跳转根据类型分别传不同的URL参数
				param.putString("messageTitle", messageInfo.getString("messageTitle"));
				param.putString("messageContent", messageInfo.getString("messageContent"));
				// Only the field the tap target needs is copied: "target" for order and logistics
				// messages, "messageUrl" for coupon and sign messages.
				if ("ORDER".equals(messageInfo.getString("messageType")) || 
					"LOGISTICT".equals(messageInfo.getString("messageType"))) {
					param.putString("target", messageInfo.getString("target"));
				} else if ("COUPON".equals(messageInfo.getString("messageType")) ||
						   "SIGN".equals(messageInfo.getString("messageType"))) {
					param.putString("messageUrl", messageInfo.getString("messageUrl"));
				}
				param.putString("messageType", messageInfo.getString("messageType"));
				// The title doubles as the ticker text.
				param.putString("ticker", messageInfo.getString("messageTitle"));
				intent.putExtras(param);
				service.sendBroadcast(intent);
			} catch (JSONException e) {}
		} else if (msg.what == 0x124) {
			boolean isClosed = msg.getData().getBoolean("isClosed");
			if (isClosed) {
				try {
					// By the time the close is reported the client is no longer open, so this
					// branch is usually skipped and the old client is simply replaced below.
					if (service.webSocketClient.isOpen()) {
						service.webSocketClient.close();
						service.webSocketClient = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!"".equals(service.userId)) {
					try {
						// The count goes on from the closed client's, which an open set back to 0,
						// and is handed to the new client, whose close stops asking for reconnects
						// at 5. At 5 already, needConnect lets the next onStartCommand start over.
						service.retryCount = msg.getData().getInt("retryCount");
						if (service.retryCount < 5) {
							// Example: a close reported with a count of 2 gives the new client 3.
							// Once a client holds 5, PushWebSocket.onClose stops sending close
							// reports.
							service.retryCount++;
						} else {
							service.needConnect = true;
						}
						service.webSocketClient = new PushWebSocket(new URI("wss://shop.example/ws?userId=" + service.userId), service.handler, service.retryCount);
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
					try {
						if (service.webSocketClient != null) {
							// connect starts the client's own thread and returns at once, unlike
							// connectBlocking in the service, so the handler's thread is not held
							// up.
							service.webSocketClient.connect();
						}
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
