/*
 * Starts the café and car-park screens straight from intents that carry the extras these screens
 * read, lets the stub server answer, and checks the visible texts, the phone dialog's entries, and
 * where a tab or grid item leads. dialogItem reads an entry of the latest alert dialog's list.
 */
package com.hf.yuguo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** An internet café's page and a car park's page, as the life-service lists open them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class InternetCafeParkingTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void theCafeShowsItsDealPhoneRecommendationsAndGoods() {
		Activity cafe = AppDriver.start(new Intent(AppDriver.app(), lifeGoInternetActivity.class)
				.putExtra("name", "极速网咖&yg&141&yg&upload/shop/141.jpg;upload/shop/141b.jpg").putExtra("type", "1"));
		// The page waits for several server answers, so the test settles longer than usual.
		AppDriver.settle(2500);
		List<String> texts = AppDriver.visibleTexts(cafe);
		// The visible texts go into the failure message, so a failing run shows what was on
		// screen.
		assertTrue(texts.toString(), texts.containsAll(List.of("订座", "商品", "成都市锦江区", "充50送10", "￥50", "店面价:￥60", "蜀香火锅")));
		cafe.findViewById(R.id.phone).performClick();
		// The phone button shows an alert dialog that lists the café's number.
		assertEquals("028-80000141", dialogItem(0));
		// the goods tab: the café's menu
		AppDriver.tap(cafe.getWindow().getDecorView(), "商品");
		AppDriver.settle(500);
		assertTrue(AppDriver.visibleTexts(cafe).containsAll(List.of("饮料零食", "冰红茶", "红烧牛肉面")));
	}

	@Test
	public void theCarParkShowsItsInfoPhonesRecommendationsAndOptions() {
		Activity park = AppDriver.start(new Intent(AppDriver.app(), LifeParkingActivity.class).putExtra("name", "天府广场停车场")
				.putExtra("detailAddarss", "天府广场地下B2").putExtra("shopImages", "upload/shop/171.jpg").putExtra("locationLat", "30.6570")
				.putExtra("locationLng", "104.0660").putExtra("shopPhone", "028-80000171").putExtra("shopMobile", "13900000171"));
		AppDriver.settle(1500);
		assertTrue(AppDriver.visibleTexts(park).containsAll(List.of("天府广场停车场", "天府广场地下B2")));
		// The recommendation list has at least one row once the server has answered.
		assertTrue(((ListView) park.findViewById(R.id.recommend_list)).getAdapter().getCount() > 0);
		park.findViewById(R.id.phone).performClick();
		assertEquals("028-80000171", dialogItem(0));
		// Both numbers are listed, the shop phone first and then the mobile.
		assertEquals("13900000171", dialogItem(1));
		// the options grid: 外卖 opens the takeaway list
		AppDriver.tap(park.getWindow().getDecorView(), "外卖");
		// 外卖 in the options grid opens TakeawayActivity.
		assertEquals(TakeawayActivity.class, AppDriver.follow().getClass());
	}

	private static String dialogItem(int position) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Entries are read from the dialog's list adapter, so they need not be laid out.
		return dialog.getListView().getAdapter().getItem(position).toString();
	}
}
