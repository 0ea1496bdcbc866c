/*
 * Checks the coupon screen of the user tab: the tab titles with counts from the stub server, an
 * unused coupon's details and its use button, and the expired and used tabs, whose coupons do not
 * open. coupons starts a fresh user tab and follows its cash_coupon_view entry; text reads a
 * TextView's text by id.
 */
package com.hf.yuguo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.sort.SortDetailsActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// a screen tall enough for the rows of a tab
@Config(qualifiers = "h2000dp")
public class CouponsTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		UserSteps.logIn();
	}

	private Activity coupons() {
		Activity tab = AppDriver.start(new Intent(AppDriver.app(), TabActivityUser.class));
		tab.findViewById(R.id.cash_coupon_view).performClick();
		Activity coupons = AppDriver.follow();
		AppDriver.settle(1500);
		return coupons;
	}

	/**
	 * The cast throws ClassCastException if the id names a view that is not a TextView. A missing
	 * view gives a NullPointerException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aCouponIsOpenedFromTheUnusedTabAndUsed() {
		Activity coupons = coupons();
		List<String> shown = AppDriver.visibleTexts(coupons);
		assertTrue(shown.containsAll(Arrays.asList("未使用（3）", "已过期（1）", "已使用（1）", "与果自营", "坚果炒货满99元可用")));
		// 全场满30元可用 is not on the unused tab, so each tab shows only coupons of its own kind.
		assertFalse(shown.contains("全场满30元可用"));
		AppDriver.tap(coupons.getWindow().getDecorView(), "坚果炒货满99元可用");
		Activity details = AppDriver.follow();
		AppDriver.settle(1500);
		// The details screen shows the coupon's value 15, its provider, its goods limit, and its
		// validity range with the two dates joined by two dashes.
		assertEquals("15", text(details, R.id.coupon_details_price));
		assertEquals("与果券", text(details, R.id.coupon_details_provider));
		assertEquals("坚果炒货", text(details, R.id.coupon_details_limit_goods));
		assertEquals("2025-01-01--2030-12-31", text(details, R.id.coupon_details_time));
		details.findViewById(R.id.coupon_details_use).performClick();
		Intent use = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(SortDetailsActivity.class.getName(), use.getComponent().getClassName());
		// Use opens SortDetailsActivity with sortId 111, carried inside the bundle extra named
		// bundle.
		assertEquals("111", use.getBundleExtra("bundle").getString("sortId"));
	}

	@Test
	public void expiredAndUsedCouponsAreListedOnTheirTabsAndDoNotOpen() {
		Activity coupons = coupons();
		AppDriver.advance(600);
		// coupon_2 switches to the tab that lists 全场满30元可用.
		coupons.findViewById(R.id.coupon_2).performClick();
		AppDriver.settle(1500);
		assertTrue(AppDriver.visibleTexts(coupons).containsAll(Arrays.asList("与果商城", "全场满30元可用")));
		AppDriver.tap(coupons.getWindow().getDecorView(), "全场满30元可用");
		// Tapping a coupon on this tab starts no activity at all.
		assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
		AppDriver.advance(600);
		// coupon_3 switches to the remaining tab, which lists the cash card.
		coupons.findViewById(R.id.coupon_3).performClick();
		AppDriver.settle(1500);
		assertTrue(AppDriver.visibleTexts(coupons).containsAll(Arrays.asList("现金卡券", "商城通用，无门槛")));
	}
}
