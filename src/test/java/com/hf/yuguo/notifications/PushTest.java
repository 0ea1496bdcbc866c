/*
 * Tests PushMsgService from socket to notification. connect logs user 10001 in through the
 * userInfo preferences, builds the service with Robolectric and waits until its webSocketClient is
 * open. push then asks the StubServerProcess server to send that user one message, and
 * notifications reads what the NotificationManager shadow has collected. tap fires a
 * notification's content intent and returns the activity it started. disconnect closes the socket
 * after each test and drops anything still queued on the service's handler.
 */
package com.hf.yuguo.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.msg.UserMsgActivity;
import com.hf.yuguo.user.OrderDetailsActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * Set by connect, and null in tests that never start the service, which disconnect checks
	 * before closing.
	 */
	private PushMsgService service;

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@After
	public void disconnect() throws Exception {
		if (service != null && service.webSocketClient != null) {
			// closeBlocking waits for the socket to close before the handler's queued callbacks
			// and messages are removed.
			service.webSocketClient.closeBlocking();
			service.handler.removeCallbacksAndMessages(null);
		}
	}

	@Test
	public void aPushedOrderMessageBecomesANotificationThatOpensTheOrder() throws Exception {
		connect();
		// The &target= extra names the order that the notification must open.
		push("ORDER", "订单已发货", "订单80001已发货", "&target=80001");
		List<Notification> shown = notifications();
		assertEquals(1, shown.size());
		assertEquals("订单已发货", shadowOf(shown.get(0)).getContentTitle());
		assertEquals("订单80001已发货", shadowOf(shown.get(0)).getContentText());
		// on the channel the app made for it, without which Android 8+ shows nothing
		assertNotNull(manager().getNotificationChannel(shown.get(0).getChannelId()));
		Intent opened = tap(shown.get(0));
		assertEquals(OrderDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("80001", opened.getStringExtra("orderId"));
	}

	@Test
	public void afterTheAppIsOpenedAgainPushesArriveWithoutALogIn() throws Exception {
		logIn();
		// With isFirstIn false the launch takes the returning-user path; after the clock advance,
		// follow moves to the screen that path started.
		AppDriver.app().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		AppDriver.launch();
		AppDriver.advance(3000);
		AppDriver.follow();
		// The service must have been started by the app itself: its intent comes from
		// Robolectric's queue of started services, and connect checks the component.
		connect(shadowOf(AppDriver.app()).getNextStartedService());
		push("LOGISTICT", "订单已发货", "订单80002已发货", "&target=80002");
		assertEquals("订单已发货", shadowOf(notifications().get(0)).getContentTitle());
	}

	@Test
	public void aKindSwitchedOffIsNotShownWhileTheOthersAre() throws Exception {
		connect();
		Activity setup = AppDriver.start(new Intent(AppDriver.app(), PushMsgSetupActivity.class));
		// Switching orders off must store notifyOrder false in userInfo, the flag that logIn seeds
		// as true.
		setup.findViewById(R.id.switch_btn_notify_order).performClick();
		AppDriver.settle(100);
		assertFalse(setup.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("notifyOrder", true));
		push("ORDER", "订单待付款", "订单80001已提交", "&target=80001");
		// With notifyOrder false an ORDER push adds no notification, while the LOGISTICT push
		// below still does and opens order 80002.
		assertTrue(notifications().isEmpty());
		push("LOGISTICT", "订单已发货", "订单80002已发货，请注意查收", "&target=80002");
		assertEquals("80002", tap(notifications().get(0)).getStringExtra("orderId"));
	}

	@Test
	public void clearingFromTheMessageCentreDeletesAllTheUsersMessages() {
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userId", "10001").commit();
		Activity centre = AppDriver.start(new Intent(AppDriver.app(), UserMsgActivity.class));
		// user_msg_setup opens the settings screen, and its clear button deletes every message of
		// the user.
		centre.findViewById(R.id.user_msg_setup).performClick();
		AppDriver.follow().findViewById(R.id.clear_all_notify_btn).performClick();
		AppDriver.settle(1500);
		assertEquals("所有推送消息已清空", ShadowToast.getTextOfLatestToast());
		centre = AppDriver.start(new Intent(AppDriver.app(), UserMsgActivity.class));
		AppDriver.settle(1500);
		// Three empty notices, one for each kind.
		assertEquals(3, Collections.frequency(AppDriver.visibleTexts(centre), "暂无此类消息"));
	}

	/** Keeps the seeded user as log-in does. */
	private static void logIn() {
		// All three notify flags are set true, so every kind shows unless a test switches one off.
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userId", "10001")
				.putString("msgId", "10001").putBoolean("notifyCoupon", true).putBoolean("notifyDelivery", true)
				.putBoolean("notifyOrder", true).commit();
	}

	/** Logs the seeded user in and starts the push service as log-in does; waits for its socket. */
	private void connect() {
		logIn();
		// The action matches the one log-in uses, and the explicit component lets connect check
		// the class.
		connect(new Intent(AppDriver.app(), PushMsgService.class).setAction("com.hf.PushMsgService"));
	}

	/** Starts the push service with the app's intent; waits for its socket. */
	private void connect(Intent start) {
		assertEquals(PushMsgService.class.getName(), start.getComponent().getClassName());
		// startCommand(0, 1) passes no flags and start id 1, as a first start would.
		service = Robolectric.buildService(PushMsgService.class, start).create().startCommand(0, 1).get();
		// Waits up to 100 rounds of 100 ms for the socket to open; if it never does, the assertion
		// below fails the test.
		for (int i = 0; i < 100 && (service.webSocketClient == null || !service.webSocketClient.isOpen()); i++) {
			AppDriver.settle(100);
		}
		assertTrue(service.webSocketClient.isOpen());
		// the server registers the socket just after the client sees it open
		AppDriver.settle(500);
	}

	/** Has the server stand-in push one message to the user; extra is "&target=.." or "&messageUrl=..". */
	private static void push(String type, String title, String content, String extra) throws Exception {
		// Title and content are URL-encoded in UTF-8 because they carry Chinese text, while extra
		// is appended as given and must already be encoded.
		HttpURLConnection c = (HttpURLConnection) new URL("https://www.shop.example/stub/push?userId=10001&messageType=" + type
				+ "&messageTitle=" + URLEncoder.encode(title, "UTF-8") + "&messageContent=" + URLEncoder.encode(content, "UTF-8") + extra)
				.openConnection();
		c.setRequestMethod("POST");
		assertEquals(200, c.getResponseCode());
		c.disconnect();
		// Gives the pushed message time to reach the socket and become a notification.
		AppDriver.settle(1000);
	}

	/** Taps the notification: the activity it starts. */
	private static Intent tap(Notification notification) throws Exception {
		// send() fires the PendingIntent, and Robolectric records the activity start, which is
		// read back here.
		notification.contentIntent.send();
		return shadowOf(AppDriver.app()).getNextStartedActivity();
	}

	private static NotificationManager manager() {
		return (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static List<Notification> notifications() {
		return shadowOf(manager()).getAllNotifications();
	}
}
