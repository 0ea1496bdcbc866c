/*
 * Walks the one-yuan buy web pages from the main screen's fourth tab. AppDriver loads each page
 * and runs its android.* calls, and the receiver chooser's result is fed back into the page. The
 * order page hands over to payment, which ends unpaid, so the records page must list the order as
 * waiting for payment.
 */
package com.hf.yuguo.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.main.MainActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class EveryOneGetTest {

	private static final String PAGES = "https://www.shop.example/everyoneIndiana/";

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void aOneYuanBuyToAChosenAddressIsLeftUnpaidByThePayment() throws Exception {
		LifeSteps.logInOnServer();
		AppDriver.app().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		AppDriver.launch();
		// Three seconds on the looper clock let the launched screen's delayed start of the next
		// screen run, so follow() finds it.
		AppDriver.advance(3000);
		Activity main = AppDriver.follow();
		MainActivity.tabHost.setCurrentTab(3);
		AppDriver.currentTab(main).findViewById(R.id.everyone_hunt).performClick();
		EveryOneGetActivity page = (EveryOneGetActivity) AppDriver.follow();
		WebView web = (WebView) page.findViewById(R.id.everyone_web);
		assertTrue(AppDriver.loadPage(web).contains("去夺宝"));
		// the browser follows the index page's link to a stage
		web.loadUrl(PAGES + "appBuy.do?stageId=9001");
		AppDriver.tapPage(web, AppDriver.loadPage(web), "王果果");
		// peek leaves the intent queued, so follow() still starts the chooser, while request keeps
		// the intent for receiveResult.
		Intent request = shadowOf(page).peekNextStartedActivityForResult().intent;
		Activity receivers = AppDriver.follow();
		AppDriver.settle(1500);
		AppDriver.tap(receivers.getWindow().getDecorView(), "李小禾");
		shadowOf(page).receiveResult(request, shadowOf(receivers).getResultCode(), shadowOf(receivers).getResultIntent());
		// The page gets the chosen receiver back through a javascript: URL that calls setAddress
		// with the id 7002 and the name.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:setAddress(\"7002\",\"李小禾\""));
		// the form, sent with the chosen receiver, two shares and Alipay, hands the order to the app's payment
		web.loadUrl(PAGES + "appOrder.do?stageId=9001&receiverId=7002&count=2&payType=1");
		AppDriver.loadPage(web);
		AppDriver.settle(2000);
		assertTrue(ShadowToast.showedToast("请尽快完成支付"));
		assertTrue(ShadowToast.showedToast("支付失败"));
		web.loadUrl(PAGES + "appSelectRecords.do");
		assertTrue(AppDriver.loadPage(web).contains("每日坚果礼盒 ×2 ￥2.00 待支付"));
	}
}
