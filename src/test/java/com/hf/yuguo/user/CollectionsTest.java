/*
 * Checks the collected goods and collected shops lists of the user tab against the stub server.
 * collections opens one list from a fresh user tab. uncollect opens that list, taps a goods by
 * name, takes the collect back on its page and checks the 已取消收藏 toast. The goods test removes the
 * two seeded goods one by one and reopens the list after each removal, until only the empty screen
 * with its 去逛逛 link remains.
 */
package com.hf.yuguo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		UserSteps.logIn();
	}

	/** An entry of the user tab: 收藏商品 or 收藏店铺. */
	private Activity collections(int entry) {
		// A new user tab per call means each list shows data fetched afresh after any removal.
		Activity tab = AppDriver.start(new Intent(AppDriver.app(), TabActivityUser.class));
		tab.findViewById(entry).performClick();
		Activity list = AppDriver.follow();
		AppDriver.settle(1500);
		return list;
	}

	/** Opens the collected goods from the list and takes its collect back on its page. */
	private void uncollect(String name) {
		AppDriver.tap(collections(R.id.my_collection_goods_view).getWindow().getDecorView(), name);
		Activity goods = AppDriver.follow();
		AppDriver.settle(1500);
		// collection_view_lay toggles the collect; on a goods that is already collected, it
		// removes the collect.
		goods.findViewById(R.id.collection_view_lay).performClick();
		AppDriver.settle(1500);
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectedGoodsAreListedOpenedAndRemoved() {
		Activity list = collections(R.id.my_collection_goods_view);
		List<String> shown = AppDriver.visibleTexts(list);
		// 手剥巴旦木 is listed above 快充数据线, and prices show as 39.9.
		assertTrue(shown.indexOf("手剥巴旦木") < shown.indexOf("快充数据线") && shown.contains("39.9"));
		ListView rows = (ListView) list.findViewById(R.id.my_collection_list);
		// Clicking row 0, which holds 手剥巴旦木, opens its details with goodsId 2007.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent opened = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("2007", opened.getStringExtra("goodsId"));
		uncollect("快充数据线");
		shown = AppDriver.visibleTexts(collections(R.id.my_collection_goods_view));
		// Only the removed goods is gone; the other one stays.
		assertFalse(shown.contains("快充数据线"));
		assertTrue(shown.contains("手剥巴旦木"));
		uncollect("手剥巴旦木");
		list = collections(R.id.my_collection_goods_view);
		assertTrue(AppDriver.visibleTexts(list).contains("您还没有收藏商品,快去逛逛吧~"));
		AppDriver.tap(list.getWindow().getDecorView(), "去逛逛");
		assertEquals(MainActivity.class.getName(), shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noShopIsCollectedAndTheScreenLeadsToShopping() {
		Activity shops = collections(R.id.my_collection_mall_view);
		assertTrue(AppDriver.visibleTexts(shops).contains("您还没有收藏店铺,快去逛逛吧~"));
		AppDriver.tap(shops.getWindow().getDecorView(), "去逛逛");
		Intent main = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Masking with FLAG_ACTIVITY_CLEAR_TOP checks that flag alone, whatever other flags the
		// intent carries. The flag brings an existing main screen forward instead of stacking a
		// new one on top.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
