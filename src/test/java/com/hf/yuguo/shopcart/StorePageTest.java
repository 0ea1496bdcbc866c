/*
 * Follows the store entry from the details of goods 2001, logged in, to MallActivity. The store's
 * WebView HTML must name 与果自营 and its nuts but not the cable. A goods tapped in the page opens its
 * details, and 分享店铺 brings the share toast.
 */
package com.hf.yuguo.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StorePageTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void theStoreEntryOpensTheGoodsStoreWhoseGoodsAndShareWork() throws Exception {
		AddToCartTest.logIn();
		Activity details = GoodsDetailsTest.open("2001");
		details.findViewById(R.id.mall_view_lay).performClick();
		Activity store = AppDriver.follow();
		assertEquals(MallActivity.class, store.getClass());
		WebView page = store.findViewById(R.id.mall_web);
		String html = AppDriver.loadPage(page);
		assertTrue(html.contains("与果自营") && html.contains("手剥巴旦木") && !html.contains("快充数据线"));
		AppDriver.tapPage(page, html, "手剥巴旦木");
		// The details started for 手剥巴旦木 must carry goodsId 2007.
		assertEquals("2007", AppDriver.follow().getIntent().getStringExtra("goodsId"));
		AppDriver.tapPage(page, html, "分享店铺");
		AppDriver.settle(500);
		assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
	}
}
