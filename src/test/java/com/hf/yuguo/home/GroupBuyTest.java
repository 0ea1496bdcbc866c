/*
 * Checks group-buy ordering against the stub server after a stored log-in. It covers a hotpot deal
 * bought twice, an order the server no longer knows, and a hotel deal ordered through its popup.
 * Each payment ends unpaid, so the screen must stay open and the server's order must read 待付款 with
 * the doubled total. hotelOrder and plus are shared with the coupon test.
 */
package com.hf.yuguo.home;

import static com.hf.yuguo.host.AppDriver.visibleTexts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.pay.SelectPayWayActivity;
import com.hf.yuguo.view.OrderNum;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class GroupBuyTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		LifeSteps.logIn();
	}

	@Test
	public void aDealBoughtTwiceBecomesAnOrderOfTwiceItsPriceThatStaysUnpaid() throws Exception {
		ActivityDetailsActivity deal = hotpotDeal();
		assertTrue(visibleTexts(deal).containsAll(asList("双人火锅套餐", "￥128", "店面价:￥198", "精品肥牛", "4条评论")));
		deal.findViewById(R.id.determine_order).performClick();
		ConfirmationCheckActivity check = (ConfirmationCheckActivity) AppDriver.follow();
		AppDriver.settle(1500);
		// One tap of plus makes the count 2, so the total is 2 × 128 = 256.0.
		plus((OrderNum) check.findViewById(R.id.cart_count_lay1));
		assertEquals("256.0", check.checkMoneyText.getText().toString());
		((EditText) check.findViewById(R.id.phoneNum_editText)).setText("1380013");
		// A 7-digit number is refused with the wrong-number toast before any order is sent.
		check.findViewById(R.id.pay_lay).performClick();
		assertEquals("请输入正确电话号码", ShadowToast.getTextOfLatestToast());
		((EditText) check.findViewById(R.id.phoneNum_editText)).setText("13800138000");
		check.findViewById(R.id.pay_lay).performClick();
		// Three seconds of real time cover the order call and the payment's answer.
		AppDriver.settle(3000);
		// the payment stand-in answers unpaid: the code's not-paid toast, and the screen stays
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(check.isFinishing());
		JSONObject order = LifeSteps.order(check.orderId);
		assertEquals("待付款", order.getString("orderStatus"));
		// The server keeps the total with two decimals, 256.00.
		assertEquals("256.00", order.getString("totalMoney"));
	}

	@Test
	public void anOrderTheServerRefusesIsNotPaidFor() throws Exception {
		ActivityDetailsActivity deal = hotpotDeal();
		deal.findViewById(R.id.determine_order).performClick();
		ConfirmationCheckActivity check = (ConfirmationCheckActivity) AppDriver.follow();
		AppDriver.settle(1500);
		// the server forgets the order number it handed the screen, so it refuses the order
		StubServerProcess.reset();
		((EditText) check.findViewById(R.id.phoneNum_editText)).setText("13800138000");
		check.findViewById(R.id.pay_lay).performClick();
		AppDriver.settle(3000);
		// The refused order shows the generation-failed toast and starts no payment screen.
		assertEquals("订单生成失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
	}

	@Test
	public void aHotelDealIsOrderedThroughItsPopupAndItsPaymentEndsUnpaid() throws Exception {
		DetermineOrderActivity order = hotelOrder();
		// Two of the 238 deal make 476.0, and 王果果 is shown on the order screen.
		assertTrue(visibleTexts(order).containsAll(asList("标准间一晚", "×2", "共：￥476.0元", "王果果")));
		order.findViewById(R.id.determine_order).performClick();
		AppDriver.settle(1500);
		SelectPayWayActivity pay = (SelectPayWayActivity) AppDriver.follow();
		assertTrue(visibleTexts(pay).contains("476.0"));
		pay.findViewById(R.id.payway_alipay).performClick();
		AppDriver.settle(3000);
		// the not-paid answer's toast (its text is blanked in the code), and the screen stays
		assertTrue(ShadowToast.showedToast(""));
		assertFalse(pay.isFinishing());
		JSONObject placed = LifeSteps.order(order.orderId);
		assertEquals("待付款", placed.getString("orderStatus"));
		assertEquals("476.00", placed.getString("totalMoney"));
	}

	/** 蜀香火锅's first deal (双人火锅套餐, 128), as its row in the shop opens it. */
	private static ActivityDetailsActivity hotpotDeal() {
		// Position 0 of the shop's deal list is its first deal. The row is clicked with no view,
		// so only the list's item-click listener acts.
		MerchantDetailsActivity shop = LifeSteps.merchant("9", "蜀香火锅");
		((ListView) shop.findViewById(R.id.merchant_activity)).performItemClick(null, 0, 0);
		ActivityDetailsActivity deal = (ActivityDetailsActivity) AppDriver.follow();
		AppDriver.settle(2000);
		return deal;
	}

	/** The order screen of two of 锦城酒店's second deal (标准间一晚, 238), as its popup opens it. */
	static DetermineOrderActivity hotelOrder() {
		MerchantDetailsActivity hotel = LifeSteps.merchant("3", "锦城酒店");
		((ListView) hotel.findViewById(R.id.merchant_activity)).performItemClick(null, 1, 1);
		// The second deal opens a popup rather than a screen, and Robolectric's latest popup
		// window gives its content.
		View popup = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
		plus((OrderNum) popup.findViewById(R.id.cart_count_lay1));
		// After one tap of plus, the popup's price reads 2 × 238 = 476.0.
		assertEquals("￥476.0", ((TextView) popup.findViewById(R.id.activityprice)).getText().toString());
		popup.findViewById(R.id.determine_order).performClick();
		DetermineOrderActivity order = (DetermineOrderActivity) AppDriver.follow();
		AppDriver.settle(2500);
		return order;
	}

	/** Taps the count's plus. */
	static void plus(OrderNum count) {
		// Child 2 of the count view is taken to be the plus, so this tap depends on that child
		// order.
		count.getChildAt(2).performClick();
	}
}
