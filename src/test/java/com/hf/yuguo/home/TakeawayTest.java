/*
 * Drives the takeaway screens under Robolectric through AppDriver, against a server that
 * StubServerProcess resets to its seed before each test, and checks what each screen shows once
 * its network calls settle. Each test opens a screen with the extras built by takeawayList or
 * searchIntent. It then acts through clicks, direct onFooterRefresh calls or activity results
 * handed back by hand. It reads shop names back in screen order through shops. The one test that
 * needs a logged-in user writes a userId into the userInfo preferences before opening any screen.
 */
package com.hf.yuguo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.model.LsesShops;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Takeaway shop lists, a takeaway shop with its menu and cart, and the delivery location. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TakeawayTest {

	/**
	 * shops() keeps only texts in this list or starting with 分店, so other labels on a row never
	 * enter the compared order.
	 */
	private static final List<String> SHOPS = Arrays.asList("川味小馆", "鲜果时光", "甜蜜小站", "川味小馆二号");

	@Before
	public void seed() throws Exception {
		// Each test starts from the seed, so rows that StubServerProcess.add puts in one test are
		// gone in the next.
		StubServerProcess.reset();
	}

	@Test
	public void takeawayShopsListNearTheFixAndSort() {
		Activity list = takeawayList();
		// the list loads on the location fix: the nearest shop is in range
		assertTrue(AppDriver.visibleTexts(list).contains("春熙路"));
		// visibleTexts compares whole strings, so the trailing spaces and the separator must match
		// the screen's label exactly.
		assertTrue(AppDriver.visibleTexts(list).contains("<500m  I  "));
		assertEquals(Arrays.asList("川味小馆", "鲜果时光", "甜蜜小站"), shops(list));
		// The place_lay header reorders the list; settle lets the reload answer before the order
		// is read again.
		list.findViewById(R.id.home_place_lay).performClick();
		AppDriver.settle(1500);
		assertEquals(Arrays.asList("鲜果时光", "川味小馆", "甜蜜小站"), shops(list));
		list.findViewById(R.id.home_name_lay).performClick();
		// Picks the popup's row at position 4; pick builds that row with the adapter's getView, so
		// the item click needs no laid-out child.
		pick(shadowOf(AppDriver.app()).getLatestPopupWindow(), R.id.popup_homeSort, 4);
		AppDriver.settle(1500);
		assertEquals(Arrays.asList("甜蜜小站", "鲜果时光", "川味小馆"), shops(list));
	}

	@Test
	public void takeawayListPagesOnAndSearchMayFindNothing() throws Exception {
		// Adds 川味小馆二号 plus copies 分店192 to 分店198, eight rows in all, each copied from shop 101
		// with only id and name changed.
		StubServerProcess.add("shops", "id:101", "[{id:'191',name:'川味小馆二号'}," + copies(192, 198) + "]");
		Activity list = takeawayList();
		// The list now has eleven named shops (three from the seed, eight added), and the first
		// page shows ten of them; onFooterRefresh is called directly instead of a pull.
		assertEquals(10, shops(list).size());
		((TakeawayActivity) list).onFooterRefresh(null);
		// advance runs the looper clock by 2000 ms for the app's delayed work, then settle waits
		// in real time for the network answer.
		AppDriver.advance(2000);
		AppDriver.settle(1500);
		assertEquals(11, shops(list).size());
		((TakeawayActivity) list).onFooterRefresh(null);
		AppDriver.advance(2000);
		AppDriver.settle(1500);
		// A page past the end adds nothing and only shows this toast.
		assertEquals("更多商户接入中...", ShadowToast.getTextOfLatestToast());
		assertEquals(11, shops(list).size());
		// the home search's keyword list: a keyword that no shop has shows the empty view
		Activity search = AppDriver.start(searchIntent("火星"));
		AppDriver.settle(1500);
		assertTrue(search.findViewById(R.id.else_lay).isShown());
		// Only the two names containing 川味 come back; the added 分店 rows would pass the shops()
		// filter, so this also proves that they are left out.
		search = AppDriver.start(searchIntent("川味"));
		AppDriver.settle(1500);
		assertEquals(Arrays.asList("川味小馆", "川味小馆二号"), shops(search));
	}

	@Test
	public void classListSortsAndPages() throws Exception {
		// Seeds two classes whose parentId is 16, the classId that the intent below passes.
		StubServerProcess.add("lsesClasses", "lfesId:16", "[{lfesId:'161',lfesName:'川菜',parentId:'16'},{lfesId:'162',lfesName:'小吃',parentId:'16'}]");
		// the home tab's 美食 cell
		Intent intent = new Intent(AppDriver.app(), TakeawayItemDetailsActivity.class).putExtra("lsesId", "0").putExtra("classId", "16")
				.putExtra("className", "美食").putExtra("geoLat", 30.657).putExtra("geoLng", 104.081).putExtra("adCode", "510104");
		Activity list = AppDriver.start(intent);
		AppDriver.settle(1500);
		assertEquals(Arrays.asList("川味小馆"), shops(list));
		// Adds 川味小馆二号 with saleCount 999 plus nine copies 分店192 to 分店200, ten rows in all; after
		// the place_lay re-sort, it must be item 0.
		StubServerProcess.add("shops", "id:101", "[{id:'191',name:'川味小馆二号',saleCount:'999'}," + copies(192, 200) + "]");
		list.findViewById(R.id.home_place_lay).performClick();
		AppDriver.settle(1500);
		// Reads the adapter rather than visibleTexts, so rows below the screen still count.
		ListView shops = list.findViewById(R.id.lv_shangjia);
		assertEquals("川味小馆二号", ((LsesShops) shops.getAdapter().getItem(0)).getName());
		// Eleven shops in all: the first page holds ten, and the footer call brings the eleventh.
		assertEquals(10, shops.getAdapter().getCount());
		((TakeawayItemDetailsActivity) list).onFooterRefresh(null);
		AppDriver.advance(2000);
		AppDriver.settle(1500);
		assertEquals(11, shops.getAdapter().getCount());
		// the bar under the class tabs moves to the tab picked
		ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.scroll_lay)).getChildAt(0);
		View second = tabs.getChildAt(1);
		second.performClick();
		AppDriver.settle(1500);
		// A left above zero makes the equal margin below mean the bar moved, not that both stayed
		// at 0.
		assertTrue(second.getLeft() > 0);
		assertEquals(second.getLeft(), ((ViewGroup.MarginLayoutParams) list.findViewById(R.id.img1).getLayoutParams()).leftMargin);
	}

	@Test
	public void shopMenuCartDetailsReviewsAndInfo() {
		login();
		Activity list = takeawayList();
		// Finds the row that shows 川味小馆 and clicks its tatallinear view; follow then starts the
		// activity that this click asked for.
		AppDriver.tap(list.getWindow().getDecorView(), "川味小馆", R.id.tatallinear);
		Activity shop = AppDriver.follow();
		AppDriver.settle(2500);
		View root = shop.getWindow().getDecorView();
		AppDriver.tap(root, "麻婆豆腐", R.id.order_add);
		// One 麻婆豆腐 leaves the cart 2.00 short, so the button shows the shortfall and the click
		// below starts nothing.
		assertText(shop, R.id.cart_confirm, "还差2.00元");
		shop.findViewById(R.id.cart_confirm).performClick();
		assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
		AppDriver.tap(root, "宫保鸡丁", R.id.order_add);
		AppDriver.tap(root, "麻婆豆腐", R.id.order_sub);
		// With only 宫保鸡丁 left, the price text joins the total 28.0 and the delivery fee ￥3.
		assertText(shop, R.id.cart_confirm, "去结算");
		assertText(shop, R.id.shopcartprice, "28.0元    配送费￥3");
		// a dish's details: two more of it come back to the menu's cart
		AppDriver.tap(root, "宫保鸡丁");
		// The intent is kept so the dish screen's result can be handed back as the reply to this
		// exact request.
		Intent started = shadowOf(shop).peekNextStartedActivityForResult().intent;
		Activity dish = AppDriver.follow();
		assertTrue(AppDriver.visibleTexts(dish).containsAll(Arrays.asList("宫保鸡丁", "鸡丁花生，微辣", "￥28")));
		((ViewGroup) dish.findViewById(R.id.cart_count_lay1)).getChildAt(2).performClick();
		assertText(dish, R.id.orderprice, "56.0元    配送费￥3");
		dish.findViewById(R.id.back).performClick();
		// The dish's result intent is handed to the shop screen by hand; the assertion below shows
		// that the shop takes the new count even from a RESULT_CANCELED reply.
		shadowOf(shop).receiveResult(started, Activity.RESULT_CANCELED, shadowOf(dish).getResultIntent());
		assertText(shop, R.id.shopcartprice, "56.0元    配送费￥3");
		// the cart popup lists the dish and orders from there
		shop.findViewById(R.id.shopcartimage).performClick();
		View cart = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
		assertTrue(AppDriver.visibleTexts(shop).contains("56.0元    配送费￥3"));
		cart.findViewById(R.id.determine_order).performClick();
		assertEquals(TakeawayDetermineOrderActivity.class.getName(),
				shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
		// reviews with pictures, and the shop's info
		AppDriver.tap(root, "有图(1)");
		AppDriver.settle(1500);
		List<String> texts = AppDriver.visibleTexts(shop);
		assertTrue(texts.contains("宫保鸡丁下饭，送得也快。"));
		assertFalse(texts.contains("麻婆豆腐偏咸。"));
		assertTrue(texts.contains("成都市锦江区"));
	}

	@Test
	public void pickedDeliveryLocationReloadsTheList() {
		Activity list = takeawayList();
		list.findViewById(R.id.textView1).performClick();
		// The request intent is kept so the search's result can be passed back with receiveResult
		// below.
		Intent started = shadowOf(list).peekNextStartedActivityForResult().intent;
		Activity search = AppDriver.follow();
		AppDriver.settle(500);
		// nearby places first; typed text gives tips
		assertTrue(AppDriver.visibleTexts(search).contains("餐饮服务 1"));
		EditText edit = search.findViewById(R.id.search_edit);
		edit.setText("宽窄巷子");
		// The IME send action runs the search, as the keyboard's send key does.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
		AppDriver.settle(500);
		// the farthest tip, about 1.4 km from the fix
		AppDriver.tap(search.getWindow().getDecorView(), "宽窄巷子 5");
		// The search screen sets result code 5, which is passed on to the list unchanged together
		// with its result intent.
		assertEquals(5, shadowOf(search).getResultCode());
		shadowOf(list).receiveResult(started, 5, shadowOf(search).getResultIntent());
		AppDriver.settle(1500);
		assertTrue(AppDriver.visibleTexts(list).contains("宽窄巷子 5"));
		assertFalse(AppDriver.visibleTexts(list).contains("<500m  I  "));
	}

	private static void login() {
		// commit writes synchronously, so the userId is stored before the next screen starts.
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userId", "10001").commit();
	}

	/** The takeaway list as the home category screen's 外卖 class opens it. */
	private static Activity takeawayList() {
		// The extras travel inside a Bundle under lifeBundle, with type 0 and an adCode but no
		// coordinates.
		Bundle bundle = new Bundle();
		bundle.putString("lsesId", "8");
		bundle.putString("className", "外卖");
		bundle.putInt("type", 0);
		bundle.putString("adCode", "510104");
		Activity list = AppDriver.start(new Intent(AppDriver.app(), TakeawayActivity.class).putExtra("lifeBundle", bundle));
		AppDriver.settle(1500);
		return list;
	}

	/** The takeaway list as the home search opens it for a keyword. */
	private static Intent searchIntent(String keyWords) {
		// The search variant passes type 5, the keyword and a fixed spot at 春熙路 instead of an
		// adCode.
		Bundle bundle = new Bundle();
		bundle.putInt("type", 5);
		bundle.putString("keyWords", keyWords);
		bundle.putString("lsesId", "8");
		bundle.putDouble("geoLat", 30.657);
		bundle.putDouble("geoLng", 104.081);
		bundle.putString("address", "春熙路");
		return new Intent(AppDriver.app(), TakeawayActivity.class).putExtra("lifeBundle", bundle);
	}

	/**
	 * Builds comma-joined JSON rows for ids from through to, inclusive, each named 分店 plus its id:
	 * copies(192, 198) gives seven rows, 分店192 to 分店198.
	 */
	private static String copies(int from, int to) {
		StringBuilder rows = new StringBuilder();
		for (int id = from; id <= to; id++) {
			// Only the first row goes without a leading comma, so the result can follow another
			// row inside a JSON array.
			rows.append(id == from ? "" : ",").append("{id:'").append(id).append("',name:'分店").append(id).append("'}");
		}
		return rows.toString();
	}

	/** The names of the shops the screen lists, in order (copies count as 分店). */
	private static List<String> shops(Activity activity) {
		// Keeps view order, and a name shown twice appears twice.
		return AppDriver.visibleTexts(activity).stream().filter(t -> SHOPS.contains(t) || t.startsWith("分店")).collect(Collectors.toList());
	}

	private static void pick(PopupWindow popup, int listId, int position) {
		ListView items = popup.getContentView().findViewById(listId);
		// The same number is passed as both the position and the item id.
		items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
	}

	private static void assertText(Activity activity, int id, String expected) {
		assertEquals(expected, ((TextView) activity.findViewById(id)).getText().toString());
	}
}
