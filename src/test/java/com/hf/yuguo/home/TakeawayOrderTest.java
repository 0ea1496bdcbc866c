/*
 * Drives TakeawayDetermineOrderActivity from a cart of 宫保鸡丁 at 28 that needs a box, opened as the
 * shop's menu would open it, with delivery fee 3 for shop 101. pass answers each picker the order
 * screen starts for a result (address, note, coupon) with code 2 and the extras that picker would
 * return. After each answer the test reads the payable from pay_money. The first test pays, sees
 * the payment fail and reads the created order back from LifeserviceOrderDetailsActivity. The
 * other tests check how the shop's offer and the coupons change the payable.
 */
package com.hf.yuguo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.user.LifeserviceOrderDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Checking out a takeaway order: receiver and range, note, people, coupon or offer, the order on the server, unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TakeawayOrderTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userId", "10001").commit();
	}

	@Test
	public void checkoutCreatesTheOrderWhosePaymentEndsUnpaid() {
		Activity order = checkout(1);
		// the default receiver lives in another city
		assertEquals("收货地址超出商家配送范围", ShadowToast.getTextOfLatestToast());
		order.findViewById(R.id.pay_lay).performClick();
		// While the receiver is out of range, the pay button only shows a toast.
		assertEquals("当前地址超出配送范围", ShadowToast.getTextOfLatestToast());
		order.findViewById(R.id.address_lay).performClick();
		// The chosen receiver's extras replace the default one, which brings the address within
		// range so the later payment is attempted.
		pass(order, new Intent().putExtra("receiverName", "王果果").putExtra("receiverId", "7003")
				.putExtra("receiverMobilPhone", "13800138000").putExtra("receiverAreaDetail", "锦江区春熙路99号2单元"));
		order.findViewById(R.id.add_remarks_lay).performClick();
		pass(order, new Intent().putExtra("note", "少辣"));
		order.findViewById(R.id.meal_umber_lay).performClick();
		AppDriver.settle(200);
		// Row 2 of the people popup sets the count shown as 2人.
		AppDriver.tap(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "2", R.id.item);
		assertText(order, R.id.meal_number, "2人");
		// 28 + box 1 + delivery 3, less the 5 of coupon 3001
		order.findViewById(R.id.mycoupon_lay).performClick();
		pass(order, new Intent().putExtra("couponMoney", 5.0).putExtra("couPonId", "3001"));
		// The payable is compared as exact text, so its number of decimals matters as much as the
		// amount: ￥27.00 here, against ￥56.0 and ￥4.0 in the other tests.
		assertText(order, R.id.pay_money, "￥27.00");
		order.findViewById(R.id.pay_lay).performClick();
		// The payment fails, but the order has already been submitted, so its number is on the
		// screen for orderDetails to read.
		AppDriver.settle(2500);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		List<String> details = orderDetails(order);
		assertTrue(details.toString(), details.containsAll(List.of("待付款", "宫保鸡丁", "x1", "总计￥27.00", "少辣", "王果果 13800138000")));
	}

	@Test
	public void twoDishesGetTheShopsOfferAndNoCoupon() {
		Activity order = checkout(2);
		// 56 + box 2 + delivery 3 less 满30减5
		assertText(order, R.id.pay_money, "￥56.0");
		assertText(order, R.id.coupon_text, "当前不可用");
		order.findViewById(R.id.mycoupon_lay).performClick();
		assertEquals("当前优惠券不可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSmallerCouponAfterOneThatCoversTheDishComesOffTheWholeOrder() {
		Activity order = checkout(1);
		// 30 covers the dish: box 1 and delivery 3 are left
		order.findViewById(R.id.mycoupon_lay).performClick();
		pass(order, new Intent().putExtra("couponMoney", 30.0).putExtra("couPonId", "3002"));
		// Not 32 − 30 = 2: the coupon stops at the dish's 28.
		assertText(order, R.id.pay_money, "￥4.0");
		// 28 + 1 + 3 less 5
		order.findViewById(R.id.mycoupon_lay).performClick();
		pass(order, new Intent().putExtra("couponMoney", 5.0).putExtra("couPonId", "3001"));
		// The second coupon replaces the first rather than adding to it: 32 − 5 = 27, not 4 − 5.
		assertText(order, R.id.pay_money, "￥27.00");
	}

	/** The checkout as the shop's menu opens it with count portions of 宫保鸡丁. */
	private static Activity checkout(int count) {
		LsesGoods dish = new LsesGoods();
		dish.setGoodsId("10111");
		dish.setGoodsName("宫保鸡丁");
		dish.setGoodsPrice("28");
		dish.setImageUrl("upload/goods/10111.jpg");
		// isNeedBox 1 adds a box charge of 1 for each portion, going by the expected totals for
		// one and two portions.
		dish.setIsNeedBox("1");
		dish.setCount(count);
		// List.of gives an unmodifiable list, so it is copied into an ArrayList, which the cast
		// below passes as a Serializable extra.
		List<LsesGoods> cart = new ArrayList<>(List.of(dish));
		Activity order = AppDriver.start(new Intent(AppDriver.app(), TakeawayDetermineOrderActivity.class).putExtra("mbundleList", (ArrayList<LsesGoods>) cart)
				.putExtra("deliveryFee", "3").putExtra("shopId", "101").putExtra("lsesId", "16").putExtra("orderType", "1")
				.putExtra("servicePhone", "028-80000101"));
		AppDriver.settle(1500);
		return order;
	}

	/** Answers the screen the order screen started last with data. */
	private static void pass(Activity order, Intent data) {
		// Takes the latest intent started for a result, so this must run right after the click
		// that starts that picker; every picker is answered with result code 2.
		shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, 2, data);
		AppDriver.settle(800);
	}

	/** What the order's details screen shows for the order this screen submitted. */
	private static List<String> orderDetails(Activity order) {
		// The order number is order_id_text with its 订单编号： prefix cut off.
		String orderId = ((TextView) order.findViewById(R.id.order_id_text)).getText().toString().replace("订单编号：", "");
		Activity details = AppDriver.start(new Intent(AppDriver.app(), LifeserviceOrderDetailsActivity.class).putExtra("orderId", orderId)
				.putExtra("orderType", "1").putExtra("servicePhone", "028-80000101"));
		AppDriver.settle(1500);
		return AppDriver.visibleTexts(details);
	}

	private static void assertText(Activity activity, int id, String expected) {
		assertEquals(expected, ((TextView) activity.findViewById(id)).getText().toString());
	}
}
