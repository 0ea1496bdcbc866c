/*
 * Drives a category's shop list (HomeDetailsActivity, opened by LifeSteps.shopList for 美食) and
 * checks which shops it holds as its sort, screening, place and class popups change, and as it
 * pages. Each popup step goes through choose: a tab click opens a popup, LifeSteps.pick taps a row
 * by its text, and AppDriver.settle runs between steps so the list has reloaded before
 * LifeSteps.names reads the adapter. Both tests begin with StubServerProcess.reset, and the paging
 * test adds its own shop rows after that.
 */
package com.hf.yuguo.home;

import static com.hf.yuguo.home.LifeSteps.names;
import static com.hf.yuguo.home.LifeSteps.pick;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LifeShopsTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void theTabsNarrowAndReorderTheCategorysShops() {
		HomeDetailsActivity list = LifeSteps.shopList("9", "美食");
		assertEquals(asList("蜀香火锅", "老街烧烤", "悦享西餐"), names(list));
		assertEquals(View.VISIBLE, list.viewPagerLayout.getVisibility());
		// Sorting reorders without dropping anything: the same three names come back, with 老街烧烤
		// moved first.
		choose(list, R.id.home_sort_lay, R.id.popup_homeSort, "人均最低");
		assertEquals(asList("老街烧烤", "蜀香火锅", "悦享西餐"), names(list));
		// 新店 narrows the sorted list, dropping 老街烧烤 while the other two keep the sort, and the
		// tab's label takes the picked text.
		choose(list, R.id.home_screening_lay, R.id.popup_homeSort, "新店");
		assertEquals("新店", ((TextView) list.findViewById(R.id.home_screening)).getText().toString());
		assertEquals(asList("蜀香火锅", "悦享西餐"), names(list));
		choose(list, R.id.home_place_lay, R.id.rootcategory, "锦江区");
		pick(popupList(R.id.childcategory), "春熙路街道");
		AppDriver.settle(1500);
		assertEquals(asList("蜀香火锅"), names(list));
		// Picking 美食 in the root list must leave this screen open and only fill the child list,
		// unlike 酒店 in LifeSteps.hotels, which leads to another screen.
		choose(list, R.id.home_name_lay, R.id.rootcategory, "美食");
		assertFalse(list.isFinishing());
		pick(popupList(R.id.childcategory), "烧烤");
		AppDriver.settle(1500);
		assertEquals(asList("老街烧烤"), names(list));
	}

	@Test
	public void pullingUpLoadsTheNextPageUntilTheEndAndPullingDownReloads() throws Exception {
		StringBuilder rows = new StringBuilder();
		for (int i = 1; i <= 8; i++) {
			// Builds a JSON array of eight shops with ids 9001 to 9008: the first row opens it
			// with '[', each later row with ',', and the ']' appended below closes it.
			rows.append(i == 1 ? "[" : ",").append("{\"id\":\"900").append(i).append("\",\"name\":\"烧烤分店").append(i).append("\"}");
		}
		StubServerProcess.add("shops", "id:152", rows.append("]").toString());
		HomeDetailsActivity list = LifeSteps.shopList("9", "美食");
		// The first page holds 10 shops, and one pull up adds one more (10 + 1 = 11), the last of
		// them being 烧烤分店8; a further pull up only shows the end toast.
		assertEquals(10, names(list).size());
		pull(list, -600);
		assertEquals(11, names(list).size());
		assertEquals("烧烤分店8", names(list).get(10));
		pull(list, -600);
		assertEquals("更多商户接入中...", ShadowToast.getTextOfLatestToast());
		// Pulling down reloads from the first page, so the count drops back to 10.
		pull(list, 600);
		assertEquals(10, names(list).size());
		HomeDetailsActivity empty = LifeSteps.shopList("92", "川菜");
		assertEquals(View.VISIBLE, empty.emptyLayout.getVisibility());
		assertTrue(names(empty).isEmpty());
	}

	/** Scrolls to the page's end, its bottom to pull up or its top to pull down, and pulls. */
	private static void pull(HomeDetailsActivity list, int dy) {
		// Integer.MAX_VALUE scrolls as far down as the view allows, so a negative dy pulls from
		// the bottom and any other dy from the top.
		list.scrollView.scrollTo(0, dy < 0 ? Integer.MAX_VALUE : 0);
		AppDriver.pull(list.refreshView, dy);
		AppDriver.advance(2000);
		AppDriver.settle(1500);
	}

	/** Opens the tab's popup and picks the row that shows text. */
	private static void choose(HomeDetailsActivity list, int tab, int popupList, String text) {
		list.findViewById(tab).performClick();
		AppDriver.settle(1500);
		pick(popupList(popupList), text);
		AppDriver.settle(1500);
	}

	static ListView popupList(int id) {
		// Reads the list from whichever popup window the app showed last, so it must be called
		// after the tab click that opens the wanted popup; PreferentialPayTest uses it as well.
		return (ListView) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(id);
	}
}
