/*
 * Checks the category screens against the reset stub server data. The sort tab lists classes with
 * their sub-classes, and a child class opens its goods list. The main screen's goods tab shows the
 * recommended goods and opens one.
 */
package com.hf.yuguo.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void aClassShowsItsSubClassesAndAChildOpensItsGoods() {
		Activity sort = AppDriver.start(new Intent(AppDriver.app(), TabActivitySort.class));
		AppDriver.settle(1500);
		List<String> texts = AppDriver.visibleTexts(sort);
		assertTrue(texts.containsAll(List.of("食品饮料", "数码配件", "休闲零食", "坚果炒货", "饼干糕点")));
		// a class without children of its own is left out
		assertFalse(texts.contains("饮料冲调"));
		// Tapping the class 数码配件 shows its children; tapping 数据线 starts the goods list, which must
		// hold both cables.
		AppDriver.tap(sort.getWindow().getDecorView(), "数码配件");
		AppDriver.settle(1500);
		AppDriver.tap(sort.getWindow().getDecorView(), "数据线");
		Activity list = AppDriver.follow();
		assertEquals(SortDetailsActivity.class, list.getClass());
		AppDriver.settle(1500);
		assertTrue(AppDriver.visibleTexts(list).containsAll(List.of("快充数据线", "编织数据线 Lightning")));
	}

	@Test
	public void theGoodsTabShowsTheRecommendedGoodsAndOpensOne() {
		Activity main = AppDriver.start(new Intent(AppDriver.app(), MainActivity.class));
		main.findViewById(R.id.main_tab_goods).performClick();
		// currentTab gives the activity the tab now shows, which must be TabActivityGoods.
		Activity goods = AppDriver.currentTab(main);
		assertEquals(TabActivityGoods.class, goods.getClass());
		AppDriver.settle(2000);
		// The texts are read from main while the tap goes to the tab activity's decor view; the
		// details started must carry 快充数据线's id 2002.
		List<String> texts = AppDriver.visibleTexts(main);
		assertTrue(texts.toString(), texts.containsAll(List.of("商城精选", "每日坚果", "快充数据线", "手剥巴旦木")));
		AppDriver.tap(goods.getWindow().getDecorView(), "快充数据线");
		Activity details = AppDriver.follow();
		assertEquals(GoodsDetailsActivity.class, details.getClass());
		assertEquals("2002", details.getIntent().getStringExtra("goodsId"));
	}
}
