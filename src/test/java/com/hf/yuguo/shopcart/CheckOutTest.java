/*
 * Drives one checkout from start to finish under Robolectric. A logged-in user opens the cart from
 * the main screen, confirms it and reaches the checkout. Each option row is then opened in turn
 * and acted on, and child and back hand that screen's result back by hand. The coupon screen is
 * never run: coupon answers its request directly. Finally the order is placed, the order details
 * are checked, and the cart is reopened to see which goods left it.
 */
package com.hf.yuguo.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.user.OrderDetailsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CheckOutTest {

	/**
	 * Each test starts from the reset stub server data, which the names, prices and coupon checked
	 * below depend on.
	 */
	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void theChosenReceiverPayInvoiceAndCouponMakeTheOrderAndItLeavesTheCart() throws Exception {
		AddToCartTest.logIn();
		Activity main = AppDriver.start(new Intent(AppDriver.app(), MainActivity.class));
		CartTest.openCart(main).findViewById(R.id.cart_confirm).performClick();
		Activity checkout = AppDriver.follow();
		AppDriver.settle(1500);
		// the default receiver; freight 8 (the nuts' store below its free limit), the cable store free
		assertTrue(AppDriver.visibleTexts(checkout).containsAll(List.of("王果果", "149.0", "8.00", "￥157.00", "1张可用")));

		Activity receivers = child(checkout, R.id.receiver_info_layout);
		AppDriver.settle(1500);
		ListView rows = receivers.findViewById(R.id.select_receiver_list);
		// The second receiver row is picked; the later check for 李小禾 shows it replaced the default
		// 王果果.
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		back(checkout, receivers);
		Activity payDelivery = child(checkout, R.id.pay_delivery_layout);
		((RadioButton) payDelivery.findViewById(R.id.pay_delivery_cash)).setChecked(true);
		AppDriver.tap(payDelivery.getWindow().getDecorView(), "确定");
		back(checkout, payDelivery);
		Activity invoice = child(checkout, R.id.invoice_layout);
		AppDriver.settle(1500);
		AppDriver.tap(invoice.getWindow().getDecorView(), "食品");
		invoice.findViewById(R.id.invoice_confirm).performClick();
		back(checkout, invoice);
		// the coupon screen: Back leaves no coupon, then 坚果满减券 takes 15 off
		coupon(checkout, Activity.RESULT_CANCELED, null);
		// Goods 149.0 plus freight 8.00 gives ￥157.00. Result code 3 with couponMoney 15.0 takes
		// 15 off, so the checkout must show ￥142.00 and the order details 142.00.
		coupon(checkout, 3, new Intent().putExtra("couponMoney", 15.0).putExtra("couPonId", "3002"));
		assertTrue(AppDriver.visibleTexts(checkout).containsAll(List.of("李小禾", "货到付款", "食品", "￥142.00")));

		checkout.findViewById(R.id.checkout_confirm).performClick();
		AppDriver.settle(1500);
		Activity order = AppDriver.follow();
		assertEquals(OrderDetailsActivity.class, order.getClass());
		AppDriver.settle(1500);
		assertTrue(AppDriver.visibleTexts(order).toString(), AppDriver.visibleTexts(order).containsAll(List.of("李小禾", "货到付款", "142.00")));
		List<String> cart = AppDriver.visibleTexts(CartTest.openCart(AppDriver.start(new Intent(AppDriver.app(), MainActivity.class))));
		// Only 手剥巴旦木 may stay in the cart; 每日坚果 and 快充数据线 must have left it with the order.
		assertTrue(cart.contains("手剥巴旦木") && !cart.contains("每日坚果") && !cart.contains("快充数据线"));
	}

	/** Taps the checkout row and starts the screen it asks for. */
	private Activity child(Activity checkout, int row) {
		checkout.findViewById(row).performClick();
		return AppDriver.follow();
	}

	/** The child screen has finished: its result goes back to the checkout. */
	private void back(Activity checkout, Activity child) {
		// The child must have closed itself before its recorded result code and intent are
		// delivered to the checkout through receiveResult.
		assertTrue(child.isFinishing());
		shadowOf(checkout).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppDriver.settle(1500);
	}

	/** The coupon screen (type 2, the goods and the sum) answers with resultCode and data. */
	private void coupon(Activity checkout, int resultCode, Intent data) {
		checkout.findViewById(R.id.check_out_coupon_lay).performClick();
		// The peek leaves the request in place, and receiveResult answers that same intent. shopId
		// must list both stores' ids joined by a semicolon.
		Intent coupons = shadowOf(checkout).peekNextStartedActivityForResult().intent;
		assertEquals("2001;2004", coupons.getStringExtra("shopId"));
		shadowOf(checkout).receiveResult(coupons, resultCode, data);
		AppDriver.settle(300);
	}
}
