/*
 * Drives SelectPayWayActivity for user 10001's unpaid order 80001. The alipay path ends in the
 * not-paid branch and the screen stays open. The wechat path leads to WXPayEntryActivity, whose
 * dialog reports the failure. The order details still offer 立即付款 afterwards, so neither path
 * changed the order. A back key press must raise the give-up dialog rather than finish the screen.
 */
package com.hf.yuguo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.user.OrderDetailsActivity;
import com.hf.yuguo.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userName", "13800138000")
				.putString("userId", "10001").commit();
	}

	@Test
	public void alipayAndWechatEndUnpaidAndTheOrderStaysUnpaid() {
		// as the order details' 立即付款 starts it for the unpaid order 80001
		Activity pay = AppDriver.start(new Intent(AppDriver.app(), SelectPayWayActivity.class).putExtra("orderId", "80001")
				.putExtra("orderSum", "87.00").putExtra("productId", "2001").putExtra("orderType", "4"));
		// The sum shown is the orderSum extra as passed.
		assertEquals("87.00", ((TextView) pay.findViewById(R.id.pay_sum)).getText().toString());
		pay.findViewById(R.id.payway_alipay).performClick();
		// Waits for the alipay attempt to return before its toasts are checked.
		AppDriver.settle(2000);
		assertTrue(ShadowToast.showedToast("请尽快完成支付"));
		// the not-paid branch's toast (its text is blank in the code); a paid order would close the screen
		assertTrue(ShadowToast.showedToast(""));
		assertFalse(pay.isFinishing());
		pay.findViewById(R.id.payway_wechat).performClick();
		AppDriver.settle(1500);
		// follow yields the screen that the wechat path started.
		Activity result = AppDriver.follow();
		assertEquals(WXPayEntryActivity.class, result.getClass());
		assertEquals("支付失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A fresh details screen reloads the order from the server, so 立即付款 proves the order is
		// still unpaid.
		Activity order = AppDriver.start(new Intent(AppDriver.app(), OrderDetailsActivity.class).putExtra("orderId", "80001"));
		AppDriver.settle(1500);
		assertTrue(AppDriver.visibleTexts(order).contains("立即付款"));
	}

	@Test
	public void backAsksWhetherToGiveUpPaying() {
		Activity pay = AppDriver.start(new Intent(AppDriver.app(), SelectPayWayActivity.class).putExtra("orderId", "80001")
				.putExtra("orderSum", "87.00").putExtra("productId", "2001").putExtra("orderType", "4"));
		// Only ACTION_DOWN is sent: the dialog must already be up after the down event, and the
		// screen must not be finishing.
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("你是否放弃支付？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertFalse(pay.isFinishing());
	}
}
