/*
 * Background service that keeps one websocket open to the push server for the user id stored as
 * "msgId". Each start reads that id again and, while needConnect is true, connects on a new thread
 * through ServiceStarter. The PushHandler it owns then relays messages and reconnects after
 * closes, updating webSocketClient, needConnect and retryCount in place.
 */
package com.hf.yuguo.notifications;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import java.net.URI;
import java.net.URISyntaxException;

import javax.net.ssl.SSLContext;

public class PushMsgService extends Service {
	
	PushWebSocket webSocketClient = null;
	/**
	 * Created together with the service, on the thread that constructs it; that thread's looper
	 * receives every message the client posts.
	 */
	Handler handler = new PushHandler(this);
	boolean needConnect = true;  // 是否需要重新启动websocket连接
	int retryCount = 0;  // 连接失败重试次数
	
	private SharedPreferences prefs;
	String userId;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userId = prefs.getString("msgId", "");
		// 根据需要启动websocket连接
		if (needConnect) {
			new Thread(new ServiceStarter(this)).start();
		}
		// START_STICKY asks the system to recreate the service after it is killed and to call
		// onStartCommand again, possibly with a null intent, which this method never reads.
		return START_STICKY;
	}
	
	public void connectWebSocket() {
		if (!"".equals(userId)) {
			try {
				// A fresh connect starts the retry count over.
				retryCount = 0;
				webSocketClient = new PushWebSocket(new URI("wss://shop.example/ws?userId=" + userId), handler, retryCount);
				configureSslSocket(webSocketClient);
				// Cleared before connecting, so later starts skip connecting even if this attempt
				// fails; the handler sets it again once retries reach the limit.
				needConnect = false;
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (webSocketClient != null) {
					// Blocks until the handshake succeeds or fails, which is why this runs on the
					// ServiceStarter thread and not in onStartCommand.
					webSocketClient.connectBlocking();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public static void configureSslSocket(PushWebSocket client) throws Exception {
		SSLContext sslContext;
		try {
			sslContext = SSLContext.getInstance("TLS");
			// 使用系统默认的证书校验
			sslContext.init(null, null, new java.security.SecureRandom());
			// Hands the client an unconnected TLS socket from this context, and the client
			// connects it itself.
			client.setSocket(sslContext.getSocketFactory().createSocket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
