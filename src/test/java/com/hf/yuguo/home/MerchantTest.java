/*
 * Opens shops through LifeSteps.merchant and checks what MerchantDetailsActivity shows and where
 * its controls lead. The restaurant test reads the deals, voucher, offer and comment texts. It
 * expands the deal list and then follows the voucher, phone, album and address controls one by
 * one, each time going back to the same shop screen. The hotel test checks the facilities dialog.
 * It also answers the date picker the screen starts for a result, then reads the stay it shows.
 */
package com.hf.yuguo.home;

import static com.hf.yuguo.host.AppDriver.visibleTexts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.basicMap.MerchantMapActivity;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MerchantTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void aMerchantShowsItsDealsVouchersOfferAndCommentsAndOpensItsPhoneAlbumAndMap() {
		MerchantDetailsActivity shop = LifeSteps.merchant("9", "蜀香火锅");
		assertTrue(visibleTexts(shop).containsAll(asList("双人火锅套餐", "四人火锅套餐", "查看其他1个团购", "50元代金券", "满100.0减20.0", "4条评论")));
		ListView deals = (ListView) shop.findViewById(R.id.merchant_activity);
		// Two deals show at first while 查看其他1个团购 stands for one more; tapping else_activity_lay
		// brings the count to 2 + 1 = 3 and removes that link.
		assertEquals(2, deals.getAdapter().getCount());
		shop.findViewById(R.id.else_activity_lay).performClick();
		AppDriver.settle(100);
		assertEquals(3, deals.getAdapter().getCount());
		assertFalse(visibleTexts(shop).contains("查看其他1个团购"));
		((ListView) shop.findViewById(R.id.listView_voucher)).performItemClick(null, 0, 0);
		// The voucher row was clicked at position 0 with a null row view, so the item listener
		// works from the position alone; the screen it starts shows the 50元代金券 at ￥45.
		Activity voucher = AppDriver.follow();
		AppDriver.settle(1000);
		assertTrue(visibleTexts(voucher).containsAll(asList("50元代金券", "￥45")));

		shop.findViewById(R.id.phone).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		// The phone button opens a list dialog whose first item starts a dial intent, not a call,
		// carrying the shop's number as a tel: URI.
		Intent dial = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:028-80000151", dial.getDataString());

		shop.findViewById(R.id.merchant_image).performClick();
		MerchantAlbumActivity album = (MerchantAlbumActivity) AppDriver.follow();
		// The album's cycle view holds the ViewPager as its first child, and the page count is
		// read from that pager's adapter.
		ViewPager pager = (ViewPager) ((ViewGroup) album.cycleViewPager.getView()).getChildAt(0);
		// the two images after the shop's head image, with one copy at each end for the cycle
		assertEquals(4, pager.getAdapter().getCount());
		// Tapping a page closes the album.
		pager.getChildAt(0).performClick();
		assertTrue(album.isFinishing());

		shop.findViewById(R.id.merchant_address).performClick();
		Activity map = AppDriver.follow();
		assertEquals(MerchantMapActivity.class, map.getClass());
		AppDriver.settle(500);
		assertTrue(visibleTexts(map).containsAll(asList("蜀香火锅", "春熙路南段30号")));
	}

	@Test
	public void aHotelShowsItsFacilitiesAndTheNightsOfTheDatesChosen() {
		MerchantDetailsActivity hotel = LifeSteps.merchant("3", "锦城酒店");
		hotel.findViewById(R.id.hotle_service).performClick();
		AppDriver.settle(100);
		// The facilities appear in the latest dialog, so their texts are read from that dialog's
		// decor view rather than from the activity.
		assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(asList("免费WiFi", "停车场", "早餐", "24小时热水")));
		hotel.findViewById(R.id.timeLay).performClick();
		Intent pick = shadowOf(hotel).getNextStartedActivityForResult().intent;
		assertEquals(SelectCheckInOutDate.class.getName(), pick.getComponent().getClassName());
		// The picker is answered with result code 2 and two dates; 30 January to 2 February is 3
		// nights (30→31, 31→1, 1→2), which the screen must show as 共3晚.
		shadowOf(hotel).receiveResult(pick, 2, new Intent().putExtra("dateIn", "2030-01-30").putExtra("dateOut", "2030-02-02"));
		AppDriver.settle(100);
		assertTrue(visibleTexts(hotel).containsAll(asList("2030-01-30入住2030-02-02离店", "共3晚")));
	}
}
