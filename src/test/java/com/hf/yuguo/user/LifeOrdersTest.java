/*
 * Checks the life-service orders of the user tab against the stub server: the tab counts, the rows
 * of the 已完成 tab, deleting a finished order, and opening an order's details. completedOrders opens
 * the list from a fresh user tab and switches to its complete tab. row returns a laid-out child of
 * the list.
 */
package com.hf.yuguo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// a screen tall enough for the rows of a tab
@Config(qualifiers = "h2000dp")
public class LifeOrdersTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		UserSteps.logIn();
	}

	/** The user tab's life-service orders, on their 已完成 tab. */
	private Activity completedOrders() {
		Activity tab = AppDriver.start(new Intent(AppDriver.app(), TabActivityUser.class));
		tab.findViewById(R.id.my_life_service).performClick();
		Activity list = AppDriver.follow();
		AppDriver.settle(1500);
		AppDriver.advance(600);
		// The complete tab loads its own rows, and the 1500 ms settle lets them arrive.
		list.findViewById(R.id.complete).performClick();
		AppDriver.settle(1500);
		return list;
	}

	/**
	 * getChildAt indexes the views laid out on screen. These match list positions only while the
	 * list starts at its first row, and the tall screen of the class keeps all the rows laid out.
	 */
	private static View row(Activity list, int position) {
		return ((ListView) list.findViewById(R.id.lifeorderlist)).getChildAt(position);
	}

	@Test
	public void ordersAreListedByTabWithTheirCounts() {
		Activity list = completedOrders();
		List<String> shown = AppDriver.visibleTexts(list);
		// Passing shown.toString() as the message prints every visible text if the check fails.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("全部订单(12)", "进行中(5)", "已完成(3)", "待付款(2)")));
		ListView rows = (ListView) list.findViewById(R.id.lifeorderlist);
		assertEquals(3, rows.getCount());
		assertEquals("蜀香火锅", UserSteps.text(row(list, 0), R.id.ordername));
		assertEquals("已完成", UserSteps.text(row(list, 0), R.id.order_state));
		// Row 0 offers 立即评价 while row 1 offers 查看评价, so the button's label is set per order.
		assertEquals("立即评价", UserSteps.text(row(list, 0), R.id.for_assess));
		assertEquals("查看评价", UserSteps.text(row(list, 1), R.id.for_assess));
	}

	@Test
	public void aFinishedOrderIsDeleted() {
		Activity list = completedOrders();
		row(list, 0).findViewById(R.id.delete_order).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The delete button of the confirm dialog sends the delete. The dialog then closes, and
		// the list loses the row.
		dialog.findViewById(R.id.delete).performClick();
		AppDriver.settle(1500);
		assertFalse(dialog.isShowing());
		assertEquals(2, ((ListView) list.findViewById(R.id.lifeorderlist)).getCount());
		// A fresh visit shows 已完成(2), so the server's count changed, not only the list on screen.
		assertTrue(AppDriver.visibleTexts(completedOrders()).contains("已完成(2)"));
	}

	@Test
	public void anOrderOpensItsStatusAndDetailsWithTheShopsPhone() {
		Activity list = completedOrders();
		// 川味小馆's takeaway order, the oldest finished one
		row(list, 2).findViewById(R.id.linearLayout).performClick();
		Activity details = AppDriver.follow();
		AppDriver.settle(2000);
		// The shop's phone is shown, and the text 少辣 is among the details.
		assertEquals(View.VISIBLE, details.findViewById(R.id.shop_phone).getVisibility());
		assertTrue(AppDriver.visibleTexts(details).toString(), AppDriver.visibleTexts(details).contains("少辣"));
	}
}
