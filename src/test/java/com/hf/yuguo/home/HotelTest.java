/*
 * Tests the hotel screens under Robolectric on a tall w400dp-h1600dp screen, with the stub server
 * reset and user 10001 stored in userInfo before each test. Tests reach the hotel search through
 * LifeSteps, set the stay with stay, which taps days in the calendar screen and hands its result
 * back to the hotel screen, and set the price range with drag, which sends touch events to the
 * seek bar. hotelDetails chains search, list and details; book then taps a room's reserve button
 * and returns the order screen. Results are read from list adapters as names, and from TextViews
 * and toasts.
 */
package com.hf.yuguo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.pay.SelectPayWayActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Hotel search and list, the user's hotels, and booking a hotel's rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HotelTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		// Stores a user id, so screens that need the user, such as the user's hotels and bookings,
		// have one without a log-in.
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userId", "10001").commit();
	}

	@Test
	public void datesPriceSortAndNameNarrowTheHotels() {
		Activity hotel = LifeSteps.hotels();
		// From tomorrow to three days on, which makes two nights.
		stay(hotel, 1, 3);
		assertEquals("共2晚", text(hotel, R.id.date_num));
		hotel.findViewById(R.id.select_price_lay).performClick();
		AppDriver.settle(200);
		View prices = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
		// The bar spans 0 to 1000; after these two drags the header shows the range ￥0—260.
		drag(prices.findViewById(R.id.seekBar), 500);
		drag(prices.findViewById(R.id.seekBar), 260);
		prices.findViewById(R.id.enter_price).performClick();
		assertEquals("￥0—260", text(hotel, R.id.price));
		hotel.findViewById(R.id.search_but).performClick();
		Activity list = AppDriver.follow();
		AppDriver.settle(1500);
		assertEquals(List.of("蓉城商务酒店"), hotels(list, R.id.listview_hotel));
		// any price, dearest first
		list.findViewById(R.id.home_price_lay).performClick();
		AppDriver.settle(200);
		// clear drops the price limit, so both hotels can show again.
		shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.clear).performClick();
		list.findViewById(R.id.home_sort_lay).performClick();
		AppDriver.settle(200);
		AppDriver.tap(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "价格最高", R.id.item_lay);
		AppDriver.settle(1500);
		assertEquals(List.of("锦城酒店", "蓉城商务酒店"), hotels(list, R.id.listview_hotel));
		((EditText) list.findViewById(R.id.city)).setText("锦城");
		list.findViewById(R.id.search_hotel).performClick();
		AppDriver.settle(1500);
		// Typing a name and searching narrows the list to the hotels that match it.
		assertEquals(List.of("锦城酒店"), hotels(list, R.id.listview_hotel));
		// the user's hotels: those of the user's orders
		hotel.findViewById(R.id.my_hotel).performClick();
		Activity mine = AppDriver.follow();
		AppDriver.settle(1500);
		assertEquals(List.of("蓉城商务酒店"), hotels(mine, R.id.list_collect_hotel));
	}

	@Test
	public void aFixInACityWithNoProvinceStillOpensTheHotels() {
		// a municipality's address has no 省 part
		System.setProperty("amap.location.address", "北京市朝阳区建国路");
		// try/finally clears the address property even when an assertion fails, so the next test
		// is located the usual way.
		try {
			Activity hotel = LifeSteps.hotels();
			hotel.findViewById(R.id.location).performClick();
			// Worked through: from 北京市朝阳区建国路 the screen keeps 朝阳区建国路, the part after the city.
			assertEquals("朝阳区建国路", text(hotel, R.id.address_tv));
		} finally {
			System.clearProperty("amap.location.address");
		}
	}

	@Test
	public void aLowPriceDraggedToTheTopComesBackDown() {
		Activity hotel = LifeSteps.hotels();
		hotel.findViewById(R.id.select_price_lay).performClick();
		AppDriver.settle(200);
		View prices = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
		// both thumbs at the top, then the low one back down and the high one to 900
		drag(prices.findViewById(R.id.seekBar), 0, 1000);
		drag(prices.findViewById(R.id.seekBar), 1000, 300);
		drag(prices.findViewById(R.id.seekBar), 900);
		prices.findViewById(R.id.enter_price).performClick();
		// The range ends at 300 to 900 after the drags.
		assertEquals("￥300—900", text(hotel, R.id.price));
	}

	@Test
	public void hotelsOpenFromTheShopsOfASearch() {
		LifeSteps.shopList("9", "美食").findViewById(R.id.switchs_searchLay).performClick();
		Activity search = AppDriver.follow();
		((EditText) search.findViewById(R.id.search_edit)).setText("川味");
		search.findViewById(R.id.search_text).performClick();
		Activity hotel = LifeSteps.hotels(AppDriver.follow());
		hotel.findViewById(R.id.search_but).performClick();
		Activity list = AppDriver.follow();
		AppDriver.settle(1500);
		// Both hotels are listed, since no price limit was set.
		assertEquals(List.of("蓉城商务酒店", "锦城酒店"), hotels(list, R.id.listview_hotel));
	}

	@Test
	public void bookingARoomRefusesABadPhoneAndEndsUnpaid() {
		Activity details = hotelDetails();
		assertTrue(AppDriver.visibleTexts(details).containsAll(List.of("商务大床房", "258", "含早餐", "商务双床房", "不含早餐")));
		Activity order = book(details, "商务大床房");
		// Two nights of the 258 room give ￥516.
		assertEquals("￥516", text(order, R.id.price));
		((EditText) order.findViewById(R.id.editText1)).setText("王果果");
		((EditText) order.findViewById(R.id.phoneEdit)).setText("1380013800");
		// A ten-digit phone is refused with a toast.
		order.findViewById(R.id.determine_order).performClick();
		assertEquals("请输入正确电话号码", ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.phoneEdit)).setText("13800138000");
		order.findViewById(R.id.determine_order).performClick();
		AppDriver.settle(2000);
		// The booking succeeds, and the next screen is the payment choice.
		assertEquals("预订成功，请在15分钟内完成支付", ShadowToast.getTextOfLatestToast());
		Activity pay = AppDriver.follow();
		assertEquals(SelectPayWayActivity.class, pay.getClass());
		// The order sum goes to the payment screen as the string "516".
		assertEquals("516", pay.getIntent().getStringExtra("orderSum"));
		pay.findViewById(R.id.payway_alipay).performClick();
		AppDriver.settle(1500);
		// Picking a payment way leaves the pay screen open.
		assertFalse(pay.isFinishing());
		// two 商务大床房 of three are left for those nights: three rooms are refused
		order = book(hotelDetails(), "商务大床房");
		// Three rooms cost 3 × 516 = 1548, and each room needs a guest name, hence the three name
		// fields.
		pickRooms(order, 3);
		assertEquals("￥1548", text(order, R.id.price));
		((EditText) order.findViewById(R.id.editText1)).setText("张三丰");
		((EditText) order.findViewById(R.id.editText2)).setText("张无忌");
		((EditText) order.findViewById(R.id.editText3)).setText("周芷若");
		((EditText) order.findViewById(R.id.phoneEdit)).setText("13800138000");
		order.findViewById(R.id.determine_order).performClick();
		AppDriver.settle(1500);
		// The server refuses three rooms with a toast, as only two remain.
		assertEquals("暂无房间", ShadowToast.getTextOfLatestToast());
	}

	/** 蓉城商务酒店 as a hotel list row opens it, from tomorrow for two nights. */
	private static Activity hotelDetails() {
		Activity hotel = LifeSteps.hotels();
		stay(hotel, 1, 3);
		hotel.findViewById(R.id.search_but).performClick();
		Activity list = AppDriver.follow();
		AppDriver.settle(1500);
		AppDriver.tap(list.getWindow().getDecorView(), "蓉城商务酒店", R.id.item_lay);
		Activity details = AppDriver.follow();
		AppDriver.settle(1500);
		return details;
	}

	/** Picks the stay, today plus in to today plus out, in the dates screen. */
	private static void stay(Activity hotel, int in, int out) {
		hotel.findViewById(R.id.date_lay).performClick();
		// The started request is kept, so the dates screen's result can be handed back to the
		// hotel screen.
		Intent started = shadowOf(hotel).getNextStartedActivityForResult().intent;
		Activity dates = AppDriver.follow();
		pickDay(dates, in);
		pickDay(dates, out);
		// The result is passed by hand with code 2 and the dates screen's result intent, from
		// which the hotel screen reads the stay.
		shadowOf(hotel).receiveResult(started, 2, shadowOf(dates).getResultIntent());
	}

	private static Activity book(Activity details, String room) {
		// Taps the reserve button in the row that shows the room's name.
		AppDriver.tap(details.getWindow().getDecorView(), room, R.id.reserve);
		return AppDriver.follow();
	}

	private static void pickRooms(Activity order, int rooms) {
		order.findViewById(R.id.select_roomNm).performClick();
		// Row rooms - 1, so picking 3 rooms taps row 2.
		pickRow(R.id.listView, rooms - 1);
	}

	/** Taps row position of the latest popup's list (the popup takes the size of an empty box, so no row is laid out). */
	private static void pickRow(int listId, int position) {
		ListView list = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(listId);
		// The adapter builds the row fresh, and its item_lay is clicked.
		list.getAdapter().getView(position, null, list).findViewById(R.id.item_lay).performClick();
	}

	/** Taps today plus days in the month calendars. */
	private static void pickDay(Activity dates, int days) {
		Calendar now = Calendar.getInstance(), day = Calendar.getInstance();
		day.add(Calendar.DATE, days);
		// Months between today and the target day pick the calendar: on 30 December, days 3 gives
		// 2 January, (1 × 12) + 0 − 11 = 1, the second calendar.
		int month = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
		// Taps the day-of-month number inside that month's calendar.
		AppDriver.tap(((LinearLayout) dates.findViewById(R.id.ll)).getChildAt(month), String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
	}

	/** A finger put on the price bar at the first value (0 to 1000), moved through the others and lifted. */
	private static void drag(View bar, double... values) {
		// A 12 dp margin is kept at each end of the bar, and the values are mapped linearly
		// between the margins.
		float r = 12 * bar.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		float x = 0;
		for (int i = 0; i < values.length; i++) {
			// Worked through at density 1 and width 400: r = 12, and value 500 gives x = 12 + 0.5
			// × 376 = 200.
			x = (float) (r + values[i] / 1000 * (bar.getWidth() - 2 * r));
			// The first value is a DOWN and the rest are MOVEs, 10 ms apart, all at y = 10.
			bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 10, 0));
		}
		// The finger lifts where the last value left it.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * values.length, MotionEvent.ACTION_UP, x, 10, 0));
	}

	private static List<String> hotels(Activity activity, int listId) {
		ListView list = activity.findViewById(listId);
		List<String> names = new ArrayList<>();
		// A list with no adapter yet yields no names.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(((LsesShops) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
