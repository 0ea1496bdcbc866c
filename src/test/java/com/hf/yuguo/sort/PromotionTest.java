/*
 * Checks PromotionActivity, which shows a titled web page from the url extra. Each test loads the
 * page's HTML, taps an element by its text and checks the screen the app starts for it.
 * getNextStartedActivity takes each started intent off the queue, so after a tap it gives that
 * tap's intent. The sign test instead reads a request made for a result and answers it after
 * logging in on the stub server.
 */
package com.hf.yuguo.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.home.ActivityDetailsActivity;
import com.hf.yuguo.home.LifeSteps;
import com.hf.yuguo.home.MerchantDetailsActivity;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;
import com.hf.yuguo.user.LoginActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void aGoodsPromotionOpensItsGoodsAndTheirClass() throws Exception {
		// as the goods tab's ad opens it
		PromotionActivity page = open("零食狂欢", "https://www.mall.example/yg/goods/appGoodsPromotion.do?classId=1");
		assertEquals("零食狂欢", ((TextView) page.findViewById(R.id.promotion_title)).getText().toString());
		String html = AppDriver.loadPage(page.webView);
		AppDriver.tapPage(page.webView, html, "每日坚果");
		Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
		// 每日坚果 must open its details with goodsId 2001. 查看全部 must open the list for class 1, the
		// classId in the page url.
		assertEquals("2001", next.getStringExtra("goodsId"));
		AppDriver.tapPage(page.webView, html, "查看全部");
		next = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(SortDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getBundleExtra("bundle").getString("sortId"));
	}

	@Test
	public void theFreshPageOpensAShopOrADeal() throws Exception {
		PromotionActivity page = open("生鲜超市", "https://www.mall.example/yg/fresh/freshAppIndexPage.do");
		String html = AppDriver.loadPage(page.webView);
		AppDriver.tapPage(page.webView, html, "鲜果时光");
		AppDriver.settle(1500);
		Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(MerchantDetailsActivity.class.getName(), next.getComponent().getClassName());
		// A shop opens its merchant page by itemId 102. A deal opens the activity details with the
		// shop's name and the deal data as a JSON array string.
		assertEquals("102", next.getStringExtra("itemId"));
		AppDriver.tapPage(page.webView, html, "果切双人份");
		next = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(ActivityDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("鲜果时光", next.getStringExtra("name"));
		assertTrue(next.getStringExtra("activity").startsWith("[{\"activityId\":\"1021\""));
	}

	@Test
	public void theSignPageSendsToLogInAndKnowsTheUserAfterwards() throws Exception {
		PromotionActivity page = open("每日签到", "https://www.mall.example/yg/sign/toSign.do");
		AppDriver.tapPage(page.webView, AppDriver.loadPage(page.webView), "去登录");
		Intent request = shadowOf(page).peekNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), request.getComponent().getClassName());
		// The user is logged in on the stub server before the OK result arrives, so the page
		// loaded afterwards must show 果果 积分.
		LifeSteps.logInOnServer();
		shadowOf(page).receiveResult(request, Activity.RESULT_OK, null);
		assertTrue(AppDriver.loadPage(page.webView).contains("果果 积分"));
	}

	private static PromotionActivity open(String title, String url) {
		return (PromotionActivity) AppDriver.start(new Intent(AppDriver.app(), PromotionActivity.class).putExtra("title", title)
				.putExtra("url", url));
	}
}
