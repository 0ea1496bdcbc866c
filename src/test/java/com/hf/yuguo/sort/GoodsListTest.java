/*
 * Checks the goods list of a class against the stub server. open starts SortDetailsActivity with
 * type 0 and the class id in a bundle. tapTab clicks a ranking tab with a settle before and after,
 * and popup fetches the sort or filter sheet. shown keeps only the goods names, so their order can
 * be compared.
 */
package com.hf.yuguo.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

	/**
	 * The nuts of class 111 in their default order; loading past the last page must leave the list
	 * like this.
	 */
	private static final List<String> NUTS = List.of("每日坚果", "手剥巴旦木");

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void theTabsSortTheListByPriceSalesAndNewness() {
		Activity list = open("111");
		assertEquals(List.of("每日坚果", "手剥巴旦木"), shown(list));
		assertTrue(AppDriver.visibleTexts(list).containsAll(List.of("￥79.00", "好评98%", "评论:12人")));
		// The first price tap puts 手剥巴旦木 first and the second reverses that, so the price tab
		// toggles its direction.
		tapTab(list, R.id.ranking_price);
		assertEquals(List.of("手剥巴旦木", "每日坚果"), shown(list));
		tapTab(list, R.id.ranking_price);
		assertEquals(List.of("每日坚果", "手剥巴旦木"), shown(list));
		tapTab(list, R.id.ranking_sale_volume);
		assertEquals(List.of("手剥巴旦木", "每日坚果"), shown(list));
		tapTab(list, R.id.ranking_common);
		AppDriver.tap(popup().getContentView(), "评价");
		AppDriver.settle(1500);
		assertEquals(List.of("手剥巴旦木", "每日坚果"), shown(list));
	}

	@Test
	public void theFilterSendsThePickedClassesAndThePriceRange() {
		Activity list = open("111");
		tapTab(list, R.id.ranking_screen);
		View filter = popup().getContentView();
		// Picking 单品坚果 leaves only 手剥巴旦木; after a reset, a low price of 50 leaves only 每日坚果.
		AppDriver.tap(filter, "单品坚果");
		filter.findViewById(R.id.filter_sure).performClick();
		AppDriver.settle(1500);
		assertEquals(List.of("手剥巴旦木"), shown(list));
		tapTab(list, R.id.ranking_screen);
		filter = popup().getContentView();
		filter.findViewById(R.id.filter_reset).performClick();
		((EditText) filter.findViewById(R.id.filter_price_low)).setText("50");
		filter.findViewById(R.id.filter_sure).performClick();
		AppDriver.settle(1500);
		assertEquals(List.of("每日坚果"), shown(list));
	}

	@Test
	public void anEmptyClassShowsTheEmptyViewAndTheLastPageSaysSo() {
		Activity empty = open("12");
		assertTrue(AppDriver.visibleTexts(empty).contains("当前分类暂无商品哦！"));
		Activity list = open("111");
		((SortDetailsActivity) list).onFooterRefresh(null);
		AppDriver.advance(2000);
		AppDriver.settle(1500);
		assertEquals("已加载完毕", ShadowToast.getTextOfLatestToast());
		assertEquals(NUTS, shown(list));
	}

	private Activity open(String sortId) {
		Bundle bundle = new Bundle();
		bundle.putString("sortId", sortId);
		Activity list = AppDriver.start(new Intent(AppDriver.app(), SortDetailsActivity.class).putExtra("type", 0).putExtra("bundle", bundle));
		AppDriver.settle(1500);
		return list;
	}

	private void tapTab(Activity list, int id) {
		AppDriver.settle(600);
		list.findViewById(id).performClick();
		AppDriver.settle(1500);
	}

	private android.widget.PopupWindow popup() {
		return shadowOf(AppDriver.app()).getLatestPopupWindow();
	}

	private List<String> shown(Activity list) {
		// The filter on 坚果, 巴旦木 or 数据线 drops prices and labels such as ￥79.00 while keeping the
		// order of the screen.
		return AppDriver.visibleTexts(list).stream().filter(t -> t.contains("坚果") || t.contains("巴旦木") || t.contains("数据线"))
				.collect(Collectors.toList());
	}
}
