/*
 * Checks that UserMsgActivity shows, for each of its three kinds (coupons, delivery, orders), the
 * unread count and the latest message. open stores a userId, starts the centre and waits; the
 * tests then read its count fields and every visible text. User 10001 has unread counts 2, 1 and
 * 1. An empty userId has no messages, so every kind shows 暂无此类消息.
 */
package com.hf.yuguo.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void eachKindShowsItsUnreadCountAndItsLatestMessage() {
		UserMsgActivity centre = open("10001");
		assertEquals(Arrays.asList("2", "1", "1"), Arrays.asList(centre.couponCount, centre.deliveryCount, centre.orderCount));
		List<String> texts = AppDriver.visibleTexts(centre);
		assertTrue(texts.containsAll(Arrays.asList("优惠促销", "物流通知", "订单通知", "10元新用户专享券已放入账户，满50元可用",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1765500000000L)),
				"订单80002已发货，请注意查收", "订单80001已提交，请在30分钟内付款")));
	}

	@Test
	public void aUserWithoutMessagesIsToldSo() {
		UserMsgActivity centre = open("");
		assertEquals(Arrays.asList("0", "0", "0"), Arrays.asList(centre.couponCount, centre.deliveryCount, centre.orderCount));
		// Exactly three notices, one per kind.
		assertEquals(3, Collections.frequency(AppDriver.visibleTexts(centre), "暂无此类消息"));
	}

	/** The message centre as the user tab opens it, for the given stored user. */
	private static UserMsgActivity open(String userId) {
		// The userId is committed before the centre starts, so the centre loads that user's
		// messages.
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userId", userId).commit();
		UserMsgActivity centre = (UserMsgActivity) AppDriver.start(new Intent(AppDriver.app(), UserMsgActivity.class));
		AppDriver.settle(1500);
		return centre;
	}
}
