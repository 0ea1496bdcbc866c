/*
 * Checks the goods details screen and its image album against the stub server, with a user id
 * stored in the userInfo preferences before each test. open starts the details for a goods id,
 * settles, loads the screen's WebView page and settles again; the tests then read views, toasts
 * and the collect icon. icon tells the collect states apart by the drawable resource the icon came
 * from, and find walks the view tree for the first view of a type.
 */
package com.hf.yuguo.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userName", "13800138000")
				.putString("userId", "10001").commit();
	}

	@Test
	public void theDetailsShowTheCollectStateAndTheStoreAndCollectToggles() throws Exception {
		Activity details = open("2002");
		assertEquals(View.VISIBLE, details.findViewById(R.id.mall_view_lay).getVisibility());
		assertEquals(R.drawable.ic_goods_details_collected, icon(details));
		details.findViewById(R.id.collection_view_lay).performClick();
		AppDriver.settle(1000);
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		// Reopening the goods after each toggle shows the collect state as the server now keeps
		// it, not only the icon on the screen already open.
		assertEquals(R.drawable.ic_goods_details_collect, icon(open("2002")));
		details.findViewById(R.id.collection_view_lay).performClick();
		AppDriver.settle(1000);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_goods_details_collected, icon(open("2002")));
	}

	@Test
	public void theTabsSwitchPagesAndBackReturnsToTheFirstBeforeClosing() throws Exception {
		Activity details = open("2001");
		ViewPager pages = details.findViewById(R.id.goods_details_vp);
		details.findViewById(R.id.goods_comment_tv).performClick();
		assertEquals(2, pages.getCurrentItem());
		details.findViewById(R.id.goods_more_details_tv).performClick();
		assertEquals(1, pages.getCurrentItem());
		// The first Back only returns the pager to page 0; the second Back closes the screen.
		details.onBackPressed();
		AppDriver.settle(200);
		assertEquals(0, pages.getCurrentItem());
		details.onBackPressed();
		assertTrue(details.isFinishing());
	}

	@Test
	public void shareGoesToTheShareBoardWhichAnswers() throws Exception {
		Activity details = open("2002");
		AppDriver.tap(details.getWindow().getDecorView(), "分享");
		assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAlbumOpensAtTheTappedImageAndATapClosesIt() {
		ArrayList<String> images = new ArrayList<>(List.of("https://images.shop.example/a.jpg", "https://images.shop.example/b.jpg"));
		// With images a and b and currIndex b, the pager holds b, a, b, a, so b at list index 1
		// sits at pager position 2.
		Activity album = AppDriver.start(new Intent(AppDriver.app(), GoodsAlbumActivity.class).putExtra("currIndex", images.get(1))
				.putExtra("goodsImgs", images));
		// the pager holds the last image, the images and the first again
		assertEquals(2, find(album.getWindow().getDecorView(), ViewPager.class).getCurrentItem());
		album.findViewById(R.id.rl_album_main).performClick();
		assertTrue(album.isFinishing());
	}

	/** Opens the goods' details and lets its page load. */
	static Activity open(String goodsId) throws Exception {
		Activity details = AppDriver.start(new Intent(AppDriver.app(), GoodsDetailsActivity.class).putExtra("goodsId", goodsId));
		AppDriver.settle(300);
		AppDriver.loadPage(find(details.getWindow().getDecorView(), WebView.class));
		AppDriver.settle(1000);
		return details;
	}

	static int icon(Activity details) {
		// getCreatedFromResId gives the resource id the icon's drawable was loaded from, which is
		// compared with the collected and not-collected drawables.
		return shadowOf(((ImageView) details.findViewById(R.id.collection_view)).getDrawable()).getCreatedFromResId();
	}

	static <T extends View> T find(View view, Class<T> type) {
		// The search is depth-first: the view is checked before its children, and children in
		// index order. The first match wins and null means none in the subtree. A view that is not
		// a ViewGroup ends the loop at once.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
