/*
 * Checks a coupon from choice to spending. The server is told that the user received a coupon, and
 * the 476 hotel order opens the coupon chooser for a result, which is fed back by hand. The order
 * must then show 10 off, be placed at 466.00 and leave the user no usable coupon for shop 121.
 */
package com.hf.yuguo.home;

import static com.hf.yuguo.host.AppDriver.visibleTexts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CouponChoiceTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		LifeSteps.logIn();
	}

	@Test
	public void theChosenCouponLowersTheOrderAndIsSpentOnIt() throws Exception {
		// the user received the new-user coupon (10 off from 50, any shop) earlier
		LifeSteps.server("coupon/getSystemCoupon.do", "userId=10001&couponId=899566689758858");
		DetermineOrderActivity order = GroupBuyTest.hotelOrder();
		assertTrue(visibleTexts(order).contains("1张可用"));
		order.findViewById(R.id.coupon_lay).performClick();
		// The intent is taken from the for-result queue so that the same request can be passed to
		// receiveResult; the chooser is started from it directly.
		Intent chooser = shadowOf(order).getNextStartedActivityForResult().intent;
		CouPonActivity coupons = (CouPonActivity) AppDriver.start(chooser);
		AppDriver.settle(1500);
		assertTrue(visibleTexts(coupons).containsAll(asList("可用优惠券(1)", "全场满50元可用")));
		((ListView) coupons.findViewById(R.id.list_coupon)).getChildAt(0).findViewById(R.id.totallinear).performClick();
		coupons.findViewById(R.id.suer).performClick();
		shadowOf(order).receiveResult(chooser, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		// The 476 total less the coupon's 10 gives the 466.0 shown.
		assertTrue(visibleTexts(order).containsAll(asList("-￥10.0", "共：￥466.0元")));
		order.findViewById(R.id.determine_order).performClick();
		AppDriver.settle(1500);
		assertEquals("466.00", LifeSteps.order(order.orderId).getString("totalMoney"));
		assertEquals("0", LifeSteps.server("coupon/getCanCouponCountForApp.do", "userId=10001&shopId=121").getString("canCount"));
	}
}
