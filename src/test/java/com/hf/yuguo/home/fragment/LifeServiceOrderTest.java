/*
 * Opens the life-service order details screen for seeded orders and follows what its orderst
 * button offers: paying an unpaid order, refunding a paid one for a chosen reason, and the rider
 * and dialogs of a takeaway order. Each test starts from a reset server with userId 10001 stored.
 * The first two tests reopen the details screen afterwards to see the status that the server kept.
 */
package com.hf.yuguo.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.home.ApplyForRefundActivity;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.pay.SelectPayWayActivity;
import com.hf.yuguo.user.LifeserviceOrderDetailsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A life-service order's status and details: pay again, refund with a reason, a takeaway on its way. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LifeServiceOrderTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		// Stored before any screen starts; commit writes it at once.
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userId", "10001").commit();
	}

	@Test
	public void payingAnUnpaidOrderAgainEndsUnpaid() {
		Activity details = details("90002", "2", null);
		assertTrue(AppDriver.visibleTexts(details).containsAll(List.of("去支付", "日常保洁2小时", "￥99.00")));
		details.findViewById(R.id.orderst).performClick();
		Activity pay = AppDriver.follow();
		assertEquals(SelectPayWayActivity.class, pay.getClass());
		// After the alipay choice, the pay screen stays open and the order is still unpaid when it
		// is reopened.
		pay.findViewById(R.id.payway_alipay).performClick();
		AppDriver.settle(1500);
		assertFalse(pay.isFinishing());
		assertTrue(AppDriver.visibleTexts(details("90002", "2", null)).contains("去支付"));
	}

	@Test
	public void aPaidOrderIsRefundedForAReason() {
		Activity details = details("90003", "2", null);
		assertTrue(AppDriver.visibleTexts(details).contains("申请退款"));
		details.findViewById(R.id.orderst).performClick();
		ApplyForRefundActivity refund = (ApplyForRefundActivity) AppDriver.follow();
		assertTrue(AppDriver.visibleTexts(refund).containsAll(List.of("验证码：58213467", "退款金额：68.00元")));
		// Without a reason, submitRefund only shows a toast and starts nothing.
		refund.submitRefund(null);
		assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
		ListView reasons = refund.findViewById(R.id.refund_reason_list);
		// Picks the third reason; the next submit goes through, and follow opens the progress
		// screen with the refunded 68.00元.
		reasons.performItemClick(reasons.getChildAt(2), 2, 2);
		refund.submitRefund(null);
		AppDriver.settle(1000);
		Activity progress = AppDriver.follow();
		assertTrue(AppDriver.visibleTexts(progress).contains("68.00元"));
		// refunding now: no second refund
		assertFalse(AppDriver.visibleTexts(details("90003", "2", null)).contains("申请退款"));
	}

	@Test
	public void aTakeawayOnItsWayShowsItsRiderAndTakesAHurry() {
		Activity details = details("90004", "1", "028-80000101");
		((ListView) details.findViewById(R.id.listview)).setSelection(5);
		AppDriver.settle(200);
		List<String> texts = AppDriver.visibleTexts(details);
		// The collected texts serve as the failure message.
		assertTrue(texts.toString(), texts.containsAll(List.of("骑手姓名:张师傅", "电话:13700000001", "宫保鸡丁", "多放米饭")));
		details.findViewById(R.id.cuidan).performClick();
		// The hurry reply and the shop phone use dialogs with a phone_number view; the shop phone
		// shows the servicePhone extra.
		assertEquals("催单成功", dialogText(R.id.phone_number));
		details.findViewById(R.id.shop_phone).performClick();
		assertEquals("028-80000101", dialogText(R.id.phone_number));
	}

	private static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	/** The order's status and details screen, as the order list or a payment opens it. */
	private static Activity details(String orderId, String orderType, String servicePhone) {
		// servicePhone is null for the first two orders.
		Activity details = AppDriver.start(new Intent(AppDriver.app(), LifeserviceOrderDetailsActivity.class).putExtra("orderId", orderId)
				.putExtra("orderType", orderType).putExtra("servicePhone", servicePhone));
		AppDriver.settle(1500);
		return details;
	}
}
