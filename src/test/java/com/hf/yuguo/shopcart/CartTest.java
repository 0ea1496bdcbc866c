/*
 * Checks the cart tab for user 10001's three rows: names, the variant line, the ticked total and
 * the tab badge. It then checks that ticks and counts change the total and are kept by the server.
 * Helpers shared with the other cart tests live here. openCart taps the cart tab and returns that
 * tab's activity. row finds a shown row by goods name, tick presses a row's box, and badge reads
 * MainActivity's private cartBadge field.
 */
package com.hf.yuguo.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.user.LoginActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// a tall phone, so that the whole cart shows
@Config(qualifiers = "h1500dp")
public class CartTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void theCartShowsTheServersRowsAndTheTotalFollowsTicksAndCounts() throws Exception {
		AddToCartTest.logIn();
		Activity main = AppDriver.start(new Intent(AppDriver.app(), MainActivity.class));
		Activity cart = openCart(main);
		List<String> texts = AppDriver.visibleTexts(cart);
		// At first the ticked rows come to 3 items and 149.0; 手剥巴旦木 is the unticked one.
		assertTrue(texts.containsAll(List.of("每日坚果", "快充数据线", "手剥巴旦木", "颜色:白色 长度:2m", "共3件商品", "总共149.0元")));
		assertEquals("3", badge(main));
		tick(row(cart, "手剥巴旦木"));
		// Ticking 手剥巴旦木 adds one item at 39.9: 149.0 + 39.9 = 188.9, and the count goes from 3 to
		// 4.
		assertTrue(AppDriver.visibleTexts(cart).containsAll(List.of("共4件商品", "总共188.9元")));
		row(cart, "每日坚果").findViewById(R.id.cart_goods_numadd).performClick();
		AppDriver.settle(1000);
		// One more 每日坚果 adds 79.0: 188.9 + 79.0 = 267.9, and the count goes to 5.
		assertTrue(AppDriver.visibleTexts(cart).containsAll(List.of("共5件商品", "总共267.9元")));
		// the server keeps the ticks and counts: a new cart shows them
		Activity again = openCart(AppDriver.start(new Intent(AppDriver.app(), MainActivity.class)));
		assertTrue(AppDriver.visibleTexts(again).containsAll(List.of("共5件商品", "总共267.9元")));
		// With every row ticked, the click clears all ticks, leaving 0 items and hiding the
		// confirm button.
		again.findViewById(R.id.cart_select_all).performClick();
		AppDriver.settle(1000);
		assertTrue(AppDriver.visibleTexts(again).contains("共0件商品"));
		assertEquals(View.GONE, again.findViewById(R.id.cart_confirm).getVisibility());
	}

	@Test
	public void theUntickedRowStaysInTheCartWhenTheTickedOnesGoToTheCheckout() throws Exception {
		AddToCartTest.logIn();
		Activity cart = openCart(AppDriver.start(new Intent(AppDriver.app(), MainActivity.class)));
		// Confirm takes the ticked rows, totalling 149.0, to the checkout.
		cart.findViewById(R.id.cart_confirm).performClick();
		Activity checkout = AppDriver.follow();
		AppDriver.settle(1500);
		assertTrue(AppDriver.visibleTexts(checkout).contains("149.0"));
		// back on the cart, its list lays out again
		cart.findViewById(R.id.cart_list).requestLayout();
		AppDriver.advance(100);
		assertTrue(AppDriver.visibleTexts(cart).containsAll(List.of("每日坚果", "快充数据线", "手剥巴旦木")));
	}

	@Test
	public void loggedOutTheCartAsksToLogIn() throws Exception {
		Activity main = AppDriver.start(new Intent(AppDriver.app(), MainActivity.class));
		Activity cart = openCart(main);
		AppDriver.tap(cart.getWindow().getDecorView(), "请先登录");
		assertEquals(LoginActivity.class, AppDriver.follow().getClass());
	}

	static Activity openCart(Activity main) {
		main.findViewById(R.id.main_tab_cart).performClick();
		// AppDriver.currentTab returns the activity that the tab host now shows, which the caller
		// then queries.
		Activity cart = AppDriver.currentTab(main);
		AppDriver.settle(1500);
		return cart;
	}

	/** The shown list row that holds the goods' name. */
	static View row(Activity screen, String name) {
		// The cart tab and the edit screen use different list ids. Only laid-out children are
		// searched, so the goods must be on screen, which is why these tests run on a tall screen.
		ViewGroup list = screen.findViewById(screen instanceof TabActivityShopcart ? R.id.cart_list : R.id.cart_list_edit);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.cart_goods_name)).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		// Fails the test rather than returning null when no laid-out row shows the name.
		throw new AssertionError("no row shows " + name);
	}

	/** Ticks the row's box as a finger does (the rows take only pressed changes). */
	static void tick(View row) {
		CheckBox box = row.findViewById(R.id.cart_goods_check);
		box.setPressed(true);
		box.performClick();
		box.setPressed(false);
		// Waits after each tick so the next check sees the updated totals.
		AppDriver.settle(1000);
	}

	/** The count on the tab bar's cart button, "" when the badge is hidden. */
	static String badge(Activity main) throws Exception {
		// cartBadge is private in MainActivity, so it is read by reflection, and renaming the
		// field makes this throw NoSuchFieldException.
		Field field = MainActivity.class.getDeclaredField("cartBadge");
		field.setAccessible(true);
		TextView badge = (TextView) field.get(main);
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}
}
