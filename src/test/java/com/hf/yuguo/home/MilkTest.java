/*
 * Subscribes to milk from shop 112's menu (TakeawayDetailsActivity) as user 10001 and follows the
 * order to the server. The reserve popup sets the period and the daily count and shows the total.
 * Confirming it puts the total in the cart, and the cart's confirm opens the order screen.
 * Submitting that screen with Alipay yields the pay-way intent, whose orderId is used to open
 * LifeserviceOrderDetailsActivity and read back what the server stored.
 */
package com.hf.yuguo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.hf.yuguo.R;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A milk subscription: period and daily count in the reserve popup, the order for every delivery. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MilkTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		// Only userId is stored here, unlike LifeSteps.logIn, which also stores the user name and
		// msgId.
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userId", "10001").commit();
	}

	@Test
	public void twoBottlesADayForNinetyDaysMakeOneOrder() {
		// a 鲜奶订购 row of the life-service list
		Activity shop = AppDriver.start(new Intent(AppDriver.app(), TakeawayDetailsActivity.class).putExtra("shopId", "112")
				.putExtra("lsesId", "11").putExtra("id", "11"));
		AppDriver.settle(2500);
		assertTrue(AppDriver.visibleTexts(shop).contains("订奶"));
		AppDriver.tap(shop.getWindow().getDecorView(), "鲜牛奶 250ml");
		AppDriver.settle(300);
		View popup = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
		GridView periods = popup.findViewById(R.id.milkdata_gridview);
		// The second period is chosen by handing its row view, position 1 and id 1 to the grid's
		// item listener; the third child of the add/subtract view then raises the daily count to
		// 2.
		periods.performItemClick(periods.getAdapter().getView(1, null, periods), 1, 1);
		((ViewGroup) popup.findViewById(R.id.milk_addandsub_view)).getChildAt(2).performClick();
		// 3.5 a bottle, 2 a day, 90 days
		assertEquals("共￥630.00", ((TextView) popup.findViewById(R.id.totalprice)).getText().toString());
		popup.findViewById(R.id.determine_order).performClick();
		// Confirming the popup opens an alert, and its positive button moves the subscription into
		// the cart, whose bar then shows 630.0 with no delivery fee.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle(200);
		assertEquals("630.0元|0配送费", ((TextView) shop.findViewById(R.id.shopcartprice)).getText().toString());
		shop.findViewById(R.id.cart_confirm).performClick();
		Activity order = AppDriver.follow();
		AppDriver.settle(1500);
		assertTrue(AppDriver.visibleTexts(order).containsAll(List.of("王果果", "共：￥630.0元")));
		// Alipay is chosen before submitting, which the details screen later shows as 支付宝.
		order.findViewById(R.id.alipay_payment_lay).performClick();
		order.findViewById(R.id.milk_determine_order).performClick();
		AppDriver.settle(1500);
		assertEquals("订单生成成功", ShadowToast.getTextOfLatestToast());
		// The pay screen is only inspected, not followed: orderSum carries 630.0, and orderId
		// names the order the server created.
		Intent pay = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(SelectPayWayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("630.0", pay.getStringExtra("orderSum"));
		// the server's order: every delivery, at the shop's price
		Activity details = AppDriver.start(new Intent(AppDriver.app(), LifeserviceOrderDetailsActivity.class)
				.putExtra("orderId", pay.getStringExtra("orderId")).putExtra("orderType", "3"));
		AppDriver.settle(1500);
		List<String> texts = AppDriver.visibleTexts(details);
		// texts.toString() is the failure message, so a miss lists everything the details screen
		// showed.
		assertTrue(texts.toString(), texts.containsAll(List.of("待付款", "鲜牛奶 250ml", "￥630.00", "支付宝", "每天送")));
	}
}
