/*
 * Works through TabActivityShopcartEdit on user 10001's three-row cart. Rows are ticked with
 * CartTest.tick and then moved to the collected goods or deleted. The tests check both the edit
 * list and a fresh cart tab. CartTest.row finds rows in cart_list_edit because this screen is not
 * the cart tab. The last test empties the cart and checks the empty view and its link to
 * TabActivitySort.
 */
package com.hf.yuguo.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.sort.TabActivitySort;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// a tall phone, so that the whole cart shows
@Config(qualifiers = "h1500dp")
public class CartEditTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void tickedRowsAreDeletedOrMovedToTheCollectedGoods() throws Exception {
		AddToCartTest.logIn();
		Activity main = AppDriver.start(new Intent(AppDriver.app(), MainActivity.class));
		Activity cart = CartTest.openCart(main);
		// cart_edit opens the edit screen as a new activity, which follow returns.
		cart.findViewById(R.id.cart_edit).performClick();
		Activity edit = AppDriver.follow();
		AppDriver.settle(1500);
		CartTest.tick(CartTest.row(edit, "每日坚果"));
		// 每日坚果 is moved to the collected goods; at the end, goods 2001's details are checked for
		// the collected icon.
		edit.findViewById(R.id.cart_edit_collection).performClick();
		AppDriver.settle(1000);
		CartTest.tick(CartTest.row(edit, "手剥巴旦木"));
		edit.findViewById(R.id.cart_edit_delete).performClick();
		AppDriver.settle(1000);
		List<String> texts = AppDriver.visibleTexts(edit);
		// 快充数据线, never ticked, is the only one of the three left.
		assertTrue(texts.contains("快充数据线") && !texts.contains("每日坚果") && !texts.contains("手剥巴旦木"));
		edit.findViewById(R.id.cart_edit_complete).performClick();
		assertTrue(edit.isFinishing());
		// the server's cart, as the cart tab shows it again
		cart = CartTest.openCart(AppDriver.start(new Intent(AppDriver.app(), MainActivity.class)));
		texts = AppDriver.visibleTexts(cart);
		assertTrue(texts.contains("快充数据线") && !texts.contains("每日坚果") && !texts.contains("手剥巴旦木"));
		// the moved goods are collected now
		assertEquals(R.drawable.ic_goods_details_collected, GoodsDetailsTest.icon(GoodsDetailsTest.open("2001")));
	}

	@Test
	public void selectAllTicksOnlyWhenEveryRowIs() throws Exception {
		AddToCartTest.logIn();
		Activity edit = AppDriver.start(new Intent(AppDriver.app(), TabActivityShopcartEdit.class));
		AppDriver.settle(1500);
		CompoundButton all = edit.findViewById(R.id.cart_edit_select_all);
		// 每日坚果 and 手剥巴旦木 are one store's, 快充数据线 another's
		CartTest.tick(CartTest.row(edit, "每日坚果"));
		CartTest.tick(CartTest.row(edit, "手剥巴旦木"));
		// With only one store's rows ticked, select-all stays off; it turns on only once the other
		// store's row is ticked too.
		assertFalse(all.isChecked());
		CartTest.tick(CartTest.row(edit, "快充数据线"));
		assertTrue(all.isChecked());
	}

	@Test
	public void anEmptiedCartShowsItsEmptyViewWhichLeadsToTheClasses() throws Exception {
		AddToCartTest.logIn();
		Activity main = AppDriver.start(new Intent(AppDriver.app(), MainActivity.class));
		Activity edit = AppDriver.start(new Intent(AppDriver.app(), TabActivityShopcartEdit.class));
		AppDriver.settle(1500);
		// Select-all ticks every row, so the delete that follows empties the cart.
		edit.findViewById(R.id.cart_edit_select_all).performClick();
		edit.findViewById(R.id.cart_edit_delete).performClick();
		AppDriver.settle(1000);
		Activity cart = CartTest.openCart(main);
		assertTrue(AppDriver.visibleTexts(cart).contains("购物车还是空的,快去逛逛吧~"));
		// The empty cart must not show its item count line.
		assertFalse(AppDriver.visibleTexts(cart).contains("共0件商品"));
		AppDriver.tap(cart.getWindow().getDecorView(), "去逛逛");
		assertEquals(TabActivitySort.class, AppDriver.follow().getClass());
	}
}
