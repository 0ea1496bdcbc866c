/*
 * Exercises MsgListLvActivity, the list for one kind, which is opened with the kind (COUPON,
 * ORDER, LOGISTICT) in the "_id" extra. The tests tap rows and check the intent started, check
 * each row's unread dot, and swipe a row away to delete it. They also pull the list past both
 * ends. drag builds a real gesture from a down, four moves and an up with rising event times, so
 * the list sees a swipe rather than a click. Changes a test makes on the server, such as a read
 * mark or a deletion, are confirmed by opening the screens again.
 */
package com.hf.yuguo.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.sort.PromotionActivity;
import com.hf.yuguo.user.OrderDetailsActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userId", "10001").commit();
	}

	@Test
	public void tappingAMessageOpensItsTargetAndMarksItRead() {
		MsgListLvActivity coupons = open("COUPON");
		assertTrue(AppDriver.visibleTexts(coupons).containsAll(Arrays.asList("优惠促销", "新人券已到账", "每日签到领积分")));
		// the unread dots: the first coupon is unread, the second read
		assertEquals(View.VISIBLE, coupons.listView.getChildAt(0).findViewById(R.id.msg_coupon_unread).getVisibility());
		assertEquals(View.GONE, coupons.listView.getChildAt(1).findViewById(R.id.msg_coupon_unread).getVisibility());
		// Clicking row 0 starts the promotion page with the coupon's url and, as the later checks
		// show, marks that coupon read.
		shadowOf(coupons.listView).performItemClick(0);
		// getNextStartedActivity also removes the intent from Robolectric's queue, so the later
		// order check sees only its own start.
		Intent page = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(PromotionActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://www.mall.example/yg/fresh/freshAppIndexPage.do", page.getStringExtra("url"));
		AppDriver.settle(1000);
		// back from the page, the list loads again into the rows it has and the read one shows no dot
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(coupons);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(coupons);
		AppDriver.settle(1500);
		assertEquals(View.GONE, coupons.listView.getChildAt(0).findViewById(R.id.msg_coupon_unread).getVisibility());
		UserMsgActivity centre = (UserMsgActivity) AppDriver.start(new Intent(AppDriver.app(), UserMsgActivity.class));
		AppDriver.settle(1500);
		// After the read, the centre's coupon count drops from 2 to 1.
		assertEquals("1", centre.couponCount);

		MsgListLvActivity orders = open("ORDER");
		shadowOf(orders.listView).performItemClick(0);
		Intent details = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
		// Row 0 of the ORDER kind targets order 80001, which is passed on as orderId.
		assertEquals("80001", details.getStringExtra("orderId"));
	}

	@Test
	public void swipingAMessageAwayDeletesIt() {
		MsgListLvActivity coupons = open("COUPON");
		// Child 1 is 每日签到领积分; the drag moves it right, from x 10 to 70% of the list width, at its
		// vertical centre.
		View row = coupons.listView.getChildAt(1);
		float y = row.getTop() + row.getHeight() / 2f;
		drag(coupons.listView, 10, y, coupons.listView.getWidth() * 0.7f, y);
		// The clock is moved on before the toast and the rows are checked, so the work the swipe
		// starts has run.
		AppDriver.advance(1000);
		AppDriver.settle(1500);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(AppDriver.visibleTexts(coupons).contains("每日签到领积分"));
		// the server lists it no more
		MsgListLvActivity again = open("COUPON");
		// A fresh list keeps the other coupons in order, so the deletion reached the server and
		// not just the screen.
		assertEquals(Arrays.asList("新人券已到账", "周末水果节"), Arrays.asList(again.items.get(0).getSubtitle(), again.items.get(1).getSubtitle()));
	}

	@Test
	public void anEmptyKindAndTheEndOfAListAreShown() {
		// An empty userId gives a kind with no messages.
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userId", "").commit();
		assertTrue(AppDriver.visibleTexts(open("LOGISTICT")).contains("暂无此类消息"));
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userId", "10001").commit();
		MsgListLvActivity coupons = open("COUPON");
		// pulling up past the last page
		coupons.listView.setSelection(2);
		AppDriver.settle(100);
		drag(coupons.pullRefreshView, 100, 400, 100, -400);
		AppDriver.advance(2000);
		AppDriver.settle(1500);
		assertEquals("已加载完毕", ShadowToast.getTextOfLatestToast());
		// Still three rows, because the pull-up past the last page adds nothing.
		assertEquals(3, coupons.items.size());
		// a pull down, and a finger that drags the list up as the reload starts, before the next frame
		coupons.listView.setSelection(0);
		AppDriver.settle(100);
		drag(coupons.pullRefreshView, 100, 0, 100, 600);
		coupons.listView.postDelayed(() -> AppDriver.pull(coupons.listView, -400), 2000);
		AppDriver.advance(2000);
		AppDriver.settle(1500);
		// The reload must leave the count at 3, neither growing nor emptying, despite the drag
		// during it.
		assertEquals(3, coupons.items.size());
	}

	/** One kind's list as the message centre opens it. */
	private static MsgListLvActivity open(String kind) {
		MsgListLvActivity list = (MsgListLvActivity) AppDriver.start(new Intent(AppDriver.app(), MsgListLvActivity.class).putExtra("_id", kind));
		AppDriver.settle(1500);
		return list;
	}

	/** A finger put down at (x, y) and moved in steps to (toX, toY). */
	private static void drag(ViewGroup view, float x, float y, float toX, float toY) {
		// All events share the down time t; the moves fall at t+20 through t+80 and the up at
		// t+100.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			// Step i of 4 puts the finger i/4 of the way along: for y 400 to -400 the moves are at
			// 200, 0, -200 and -400.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 4, y + (toY - y) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
		// Waits after the up so the list can react before the caller checks it.
		AppDriver.settle(100);
	}
}
