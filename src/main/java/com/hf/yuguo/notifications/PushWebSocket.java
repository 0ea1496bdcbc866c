/*
 * Websocket client that forwards server activity to a Handler instead of acting on it. Text
 * messages go out as code 0x123 with the raw text, ping and pong frames as code 0x002 with their
 * payload text, and a close as code 0x124, sent after a five-second delay with the retry count.
 * The count comes from the constructor, is reset to 0 by a successful open, and stops close
 * reports once it reaches 5.
 */
package com.hf.yuguo.notifications;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class PushWebSocket extends WebSocketClient {
	
	private Handler handler;
	private int retryCount;
	
	public PushWebSocket(URI serverUri, Draft draft,
			Handler handler,
			int retryCount) {
		super(serverUri, draft);
		this.handler = handler;
		this.retryCount = retryCount;
	}

	public PushWebSocket(URI serverURI, Handler handler,
			int retryCount) {
		super(serverURI);
		this.handler = handler;
		this.retryCount = retryCount;
	}

	@Override
	public void onOpen(ServerHandshake handshakedata) {
		// A successful handshake clears the count, so later drops get the full five retries again.
		retryCount = 0;
	}

	@Override
	public void onMessage(String message) {
		
		// 将消息通过消息队列发送给Service
		Message msg = new Message();
		// PushHandler parses the raw text later, on the handler's thread.
		msg.what = 0x123;
		Bundle param = new Bundle();
		param.putString("message", message);
		msg.setData(param);
		handler.sendMessage(msg);
	}

	@Override
	public void onWebsocketPing(WebSocket conn, Framedata f) {
		super.onWebsocketPing(conn, f);
		String ping = readPayload(f);
		Message msg = new Message();
		msg.what = 0x002;
		// The label names the frame that answers this one: a received ping is reported as "pong:"
		// followed by its payload.
		msg.obj = "pong:" + ping;
		handler.sendMessage(msg);
	}

	@Override
	public void onWebsocketPong(WebSocket conn, Framedata f) {
		super.onWebsocketPong(conn, f);
		String pong = readPayload(f);
		Message msg = new Message();
		msg.what = 0x002;
		// A received pong is reported as "ping:" followed by its payload.
		msg.obj = "ping:" + pong;
		handler.sendMessage(msg);
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
		// 连接关闭后延时通知Service重连
		if (retryCount < 5) {
			Message msg = new Message();
			msg.what = 0x124;
			Bundle param = new Bundle();
			param.putBoolean("isClosed", true);
			// the failed tries since this client's last open, for the service's next client
			param.putInt("retryCount", retryCount);
			msg.setData(param);
			// The 5000 ms delay spaces reconnect attempts five seconds apart.
			handler.sendMessageDelayed(msg, 5000);
		}
	}
	

	@Override
	public void onError(Exception ex) {
		ex.printStackTrace();
	}
	

	/********************辅助方法********************/

	public String readPayload(Framedata f) {
		// Returns the text "null" when the frame has no payload or an empty one; otherwise the
		// bytes are decoded with the platform default charset.
		String payloadString = "null";
		ByteBuffer buf = f.getPayloadData();
		if (buf != null) {
			byte[] payload = buf.array();
			if (payload != null && payload.length > 0) {
				payloadString = new String(payload);
			}
		}
		return payloadString;
	}
	
}
