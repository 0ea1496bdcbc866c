/*
 * Drives the app's order screens end to end under Robolectric against a stub server that is reset
 * and logged in before each test, so every test starts from the same seeded orders. The helper
 * orders opens the main screen, switches to the user tab, taps one of its order entries and
 * follows the activity that starts. The helper details builds on it by tapping an order id in the
 * full list. Tests check what a screen shows, and they often reopen a list afterwards so that a
 * change is confirmed by a fresh request to the server.
 */
package com.hf.yuguo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.pay.SelectPayWayActivity;
import com.hf.yuguo.shopcart.TabActivityShopcart;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MallOrdersTest {

	@Before
	public void seed() throws Exception {
		// Reset comes before login, so the login and every later request see the seeded data
		// rather than changes left by an earlier test.
		StubServerProcess.reset();
		UserSteps.logIn();
	}

	/** Taps an order entry of the main screen's user tab (全部订单, 待付款, 待收货) and waits for its list. */
	private Activity orders(int entry) {
		Activity main = AppDriver.start(new Intent(AppDriver.app(), MainActivity.class));
		main.findViewById(R.id.main_tab_user).performClick();
		// The order entries live in the activity hosted by the user tab, not in the main activity,
		// so the lookup goes through AppDriver.currentTab.
		AppDriver.currentTab(main).findViewById(entry).performClick();
		Activity list = AppDriver.follow();
		// Gives the list request time to answer before the caller reads rows; without it the list
		// would still be empty.
		AppDriver.settle(1500);
		return list;
	}

	/** Opens the order's details from the full list. */
	private Activity details(String orderId) {
		// Taps by visible text inside the decor view, so the order id must be displayed in the
		// full list for the tap to land.
		AppDriver.tap(orders(R.id.my_order_all).getWindow().getDecorView(), orderId);
		Activity details = AppDriver.follow();
		AppDriver.settle(1500);
		return details;
	}

	/**
	 * The view must be a TextView, or the cast throws.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void ordersAreListedByStatusNewestFirst() {
		List<String> all = AppDriver.visibleTexts(orders(R.id.my_order_all));
		assertTrue(all.containsAll(Arrays.asList("我的订单", "80001", "待付款", "￥87.00", "80004", "完成")));
		// Checks newest-first order by index: 80001 sits above 80002, and 80005 sits above 80004.
		assertTrue(all.indexOf("80001") < all.indexOf("80002") && all.indexOf("80005") < all.indexOf("80004"));
		List<String> unpaid = AppDriver.visibleTexts(orders(R.id.wait_payment));
		assertTrue(unpaid.contains("80001"));
		assertFalse(unpaid.contains("80002"));
		assertTrue(AppDriver.visibleTexts(orders(R.id.wait_receive)).contains("80002"));
	}

	@Test
	public void detailsShowTheOrderSumsAndTheButtonsOfItsStatus() {
		Activity unpaid = details("80001");
		assertEquals("待付款", text(unpaid, R.id.order_details_status));
		// The sums add up as 79.00 goods plus 8.00 delivery, giving 87.00 final, which matches the
		// ￥87.00 shown in the list.
		assertEquals("79.00", text(unpaid, R.id.order_details_sum));
		assertEquals("8.00", text(unpaid, R.id.order_deliver_cash));
		assertEquals("87.00", text(unpaid, R.id.order_final_sum));
		assertEquals("立即付款", text(unpaid, R.id.order_btn_right));
		// An order in the received state swaps the buttons: the left one offers return or repair
		// and the right one offers a review.
		Activity received = details("80003");
		assertEquals("个人-食品", text(received, R.id.order_invoice_info));
		assertEquals("返修/退货", text(received, R.id.order_btn_left));
		assertEquals("立即评价", text(received, R.id.order_btn_right));
		assertTrue(AppDriver.visibleTexts(received).containsAll(Arrays.asList("李小禾", "文三路90号", "每日坚果", "x1")));
	}

	@Test
	public void payingAnUnpaidOrderEndsUnpaid() {
		Activity details = details("80001");
		details.findViewById(R.id.order_btn_right).performClick();
		Activity pay = AppDriver.follow();
		assertEquals(SelectPayWayActivity.class, pay.getClass());
		assertEquals("87.00", text(pay, R.id.pay_sum));
		pay.findViewById(R.id.payway_alipay).performClick();
		// Choosing Alipay settles longer than other steps, yet no payment completes: a toast asks
		// the user to pay soon, and the order stays in the unpaid list.
		AppDriver.settle(3000);
		assertTrue(ShadowToast.showedToast("请尽快完成支付"));
		assertTrue(AppDriver.visibleTexts(orders(R.id.wait_payment)).contains("80001"));
	}

	@Test
	public void cancellingAnUnpaidOrderEmptiesTheUnpaidList() {
		Activity details = details("80001");
		details.findViewById(R.id.order_btn_left).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要取消订单吗？", shadowOf(dialog).getTitle().toString());
		// The positive button confirms the cancel; the details activity then finishes itself.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle(1500);
		assertTrue(details.isFinishing());
		List<String> unpaid = AppDriver.visibleTexts(orders(R.id.wait_payment));
		// The empty-state text appears, so in the seed 80001 was the only unpaid order.
		assertTrue(unpaid.contains("您还没有此类型订单哦！"));
		assertFalse(unpaid.contains("80001"));
	}

	@Test
	public void receiptIsConfirmedWithThePayPassword() {
		Activity details = details("80002");
		details.findViewById(R.id.order_btn_right).performClick();
		View popup = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
		EditText password = (EditText) popup.findViewById(R.id.popup_pay_pwd);
		// A wrong pay password first: the field is cleared and the wrong-password marker shows,
		// while the popup stays open for a second try.
		password.setText("654321");
		popup.findViewById(R.id.popup_pay_commit).performClick();
		AppDriver.settle(1500);
		assertEquals("", password.getText().toString());
		assertEquals(View.VISIBLE, popup.findViewById(R.id.popup_pay_pwd_wrong).getVisibility());
		password.setText("123456");
		popup.findViewById(R.id.popup_pay_commit).performClick();
		AppDriver.settle(1500);
		// The right password closes the popup, finishes the details and moves the order to the
		// awaiting-review state.
		assertFalse(shadowOf(AppDriver.app()).getLatestPopupWindow().isShowing());
		assertTrue(details.isFinishing());
		assertEquals("待评价", text(details("80002"), R.id.order_details_status));
	}

	@Test
	public void aFinishedOrderIsDeletedFromTheList() {
		Activity list = orders(R.id.my_order_all);
		ListView rows = (ListView) list.findViewById(R.id.order_list);
		// Child 4 is the fifth laid-out row, which holds 80004 in the newest-first list; only
		// finished orders show a delete button, so row 0 (an unpaid order) hides it.
		View delete = rows.getChildAt(4).findViewById(R.id.order_delete);
		assertEquals("80004", ((TextView) rows.getChildAt(4).findViewById(R.id.order_id)).getText().toString());
		assertEquals(View.VISIBLE, delete.getVisibility());
		assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.order_delete).getVisibility());
		delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle(1500);
		// The order is gone both from the list already open and from a freshly loaded one.
		assertFalse(AppDriver.visibleTexts(list).contains("80004"));
		assertFalse(AppDriver.visibleTexts(orders(R.id.my_order_all)).contains("80004"));
	}

	@Test
	public void aParcelIsTrackedFromTheOrder() {
		Activity details = details("80002");
		// Tapping the express row loads the latest tracking event time into the details screen.
		details.findViewById(R.id.for_express).performClick();
		AppDriver.settle(1500);
		assertEquals("2025-06-04 08:10:00", text(details, R.id.order_tracking_time));
		details.findViewById(R.id.order_tracking_lay).performClick();
		Activity tracking = AppDriver.follow();
		AppDriver.settle(1500);
		assertEquals("顺丰速运", text(tracking, R.id.carrier_tv));
		assertEquals("SF1234567890", text(tracking, R.id.tracking_number));
		List<String> track = AppDriver.visibleTexts(tracking);
		// Tracking events are listed newest first.
		assertTrue(track.indexOf("2025-06-04 08:10:00") < track.indexOf("2025-06-03 18:00:00"));
	}

	@Test
	public void buyingAgainPutsTheGoodsInTheCart() {
		Activity details = details("80004");
		details.findViewById(R.id.order_btn_right).performClick();
		AppDriver.settle(1500);
		// getNextStartedActivity removes the intent from the queue, so it is read once here and
		// then started by hand.
		Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(TabActivityShopcart.class.getName(), next.getComponent().getClassName());
		// The default of 0 makes a missing extra fail the check.
		assertEquals(1, next.getIntExtra("key", 0));
		Activity cart = AppDriver.start(next);
		AppDriver.settle(1500);
		// the cart held one 每日坚果 and two 快充数据线; the order's one 快充数据线 is added
		assertTrue(AppDriver.visibleTexts(cart).contains("共4件商品"));
	}
}
