/*
 * Checks the browsing history (足迹) of the user tab. A goods page opened from the collections adds
 * an entry at the top, a row opens its goods, and clearing empties the list. open starts a fresh
 * user tab and follows one of its entries; webView finds the goods page's web view so that the
 * test can load that page.
 */
package com.hf.yuguo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		UserSteps.logIn();
	}

	/**
	 * Each call starts a new user tab, clicks the entry with the given id, and waits 1500 ms for
	 * the screen's data from the stub server.
	 */
	private Activity open(int entry) {
		Activity tab = AppDriver.start(new Intent(AppDriver.app(), TabActivityUser.class));
		tab.findViewById(entry).performClick();
		Activity screen = AppDriver.follow();
		AppDriver.settle(1500);
		return screen;
	}

	/**
	 * Searches the view tree depth first. It returns the view itself if it is a WebView, otherwise
	 * the first WebView met in child order, or null when the tree holds none. A view that is not a
	 * ViewGroup ends the loop at once.
	 */
	private static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void openedGoodsAreListedNewestFirstAndTheHistoryIsCleared() throws Exception {
		// the user opens 手剥巴旦木 from the collected goods, and its page loads
		AppDriver.tap(open(R.id.my_collection_goods_view).getWindow().getDecorView(), "手剥巴旦木");
		Activity goods = AppDriver.follow();
		AppDriver.settle(1500);
		// The goods page's web view is loaded before the history is opened, and the new entry is
		// checked only afterwards.
		AppDriver.loadPage(webView(goods.getWindow().getDecorView()));
		Activity history = open(R.id.browse_history_view);
		List<String> shown = AppDriver.visibleTexts(history);
		// 手剥巴旦木, opened just now, comes before the already seeded 每日坚果 and 编织数据线 Lightning, so
		// newer visits are listed first.
		assertTrue(shown.indexOf("手剥巴旦木") < shown.indexOf("每日坚果") && shown.indexOf("每日坚果") < shown.indexOf("编织数据线 Lightning"));
		assertTrue(shown.contains("39.9元"));
		ListView rows = (ListView) history.findViewById(R.id.browse_history_list);
		// Row 0 is the newest entry, so its click opens GoodsDetailsActivity for goodsId 2007, the
		// goods just visited.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent opened = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("2007", opened.getStringExtra("goodsId"));
		history.findViewById(R.id.browse_history_clear).performClick();
		AppDriver.settle(1500);
		assertEquals("足迹已清空", ShadowToast.getTextOfLatestToast());
		// Reopening the screen fetches the history again, so the empty text shows that the server
		// itself cleared it.
		shown = AppDriver.visibleTexts(open(R.id.browse_history_view));
		assertTrue(shown.contains("您还暂无足迹,快去逛逛吧~"));
		assertFalse(shown.contains("每日坚果"));
	}
}
