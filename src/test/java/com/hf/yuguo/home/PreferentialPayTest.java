/*
 * Checks offer pay. PreferentialPayActivity works out a payable from a total and the part no offer
 * covers. Its confirmation becomes an unpaid server order when payment fails, and the
 * PayOnlineActivity lists lead to it. Every test starts from StubServerProcess.reset and the
 * stored log-in of user 10001. enter types both amounts and reads actualAmountView at once with no
 * settle, so the payable has to follow the text as it changes. Shop rows are reached either from a
 * merchant's page through LifeSteps.merchant or from a PayOnlineActivity list chosen by
 * activityTag.
 */
package com.hf.yuguo.home;

import static com.hf.yuguo.home.LifeSteps.names;
import static com.hf.yuguo.host.AppDriver.visibleTexts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class PreferentialPayTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		LifeSteps.logIn();
	}

	@Test
	public void aMerchantsOfferCountsThePayableWhichBecomesAnUnpaidOrder() throws Exception {
		MerchantDetailsActivity shop = LifeSteps.merchant("9", "蜀香火锅");
		shop.findViewById(R.id.btn_preferentialPay).performClick();
		PreferentialPayActivity pay = (PreferentialPayActivity) AppDriver.follow();
		// 满100减20 on the 120 that the offer covers
		assertEquals("130.00", enter(pay, "150", "30"));
		pay.findViewById(R.id.confirm_payment).performClick();
		// The dialog's confirmation_check button leads on to ConfirmationCheckActivity, which
		// repeats the payable.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_check).performClick();
		AppDriver.settle(1500);
		ConfirmationCheckActivity check = (ConfirmationCheckActivity) AppDriver.follow();
		assertTrue(visibleTexts(check).contains("130.00"));
		check.findViewById(R.id.pay_lay).performClick();
		AppDriver.settle(3000);
		// The payment fails and the check screen stays open, yet the order already exists on the
		// server, unpaid, at the payable.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(check.isFinishing());
		// check.orderId is the order made when the check screen opened, and LifeSteps.order reads
		// the first shopsInfo entry of its details.
		JSONObject order = LifeSteps.order(check.orderId);
		assertEquals("待付款", order.getString("orderStatus"));
		assertEquals("130.00", order.getString("totalMoney"));
	}

	@Test
	public void aTotalWithNoPartLeftOutIsConfirmed() {
		MerchantDetailsActivity shop = LifeSteps.merchant("9", "蜀香火锅");
		shop.findViewById(R.id.btn_preferentialPay).performClick();
		PreferentialPayActivity pay = (PreferentialPayActivity) AppDriver.follow();
		((EditText) pay.findViewById(R.id.total_money)).setText("150");
		// With the no-discount field left empty the whole 150 is covered, and one 满100减20 gives
		// 130.00.
		pay.findViewById(R.id.confirm_payment).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_check).performClick();
		AppDriver.settle(1500);
		assertTrue(visibleTexts(AppDriver.follow()).contains("130.00"));
	}

	@Test
	public void theOnlinePayListLeadsToEachKindOfOfferAndTheNewShopsListOpens() {
		PayOnlineActivity online = online(1);
		// activityTag 1 lists three shops in this order, and activityTag 2, at the end, lists two
		// in another order.
		assertEquals(asList("蜀香火锅", "悦享西餐", "老街烧烤"), names(online));
		// 13: 买单9折 on the 80 it covers
		assertEquals("92.00", enter(offer(online, 2), "100", "20"));
		// 14: 5 off for each full 45 of the 200 it covers
		PreferentialPayActivity each = offer(online, 1);
		// The 200 covered holds four full 45s, so 4 × 5 = 20 comes off: 200 − 20 + 50 = 230.00.
		assertEquals("230.00", enter(each, "250", "50"));
		// A no-discount part of 80 above a total of 50 is refused with a toast when confirmed.
		enter(each, "50", "80");
		each.findViewById(R.id.confirm_payment).performClick();
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		assertEquals(asList("悦享西餐", "蜀香火锅"), names(online(2)));
	}

	@Test
	public void aSearchedListKeepsToItsWordWhenAllIsPicked() {
		// as the search screen opens it for a word
		PayOnlineActivity found = (PayOnlineActivity) AppDriver.start(new Intent(AppDriver.app(), PayOnlineActivity.class)
				.putExtra("activityTag", 3).putExtra("hotWord", "烧烤"));
		AppDriver.settle(2000);
		// activityTag 3 with hotWord lists only the shops matching 烧烤, and picking 全部 at either
		// level of the class popup must keep to that word.
		assertEquals(asList("老街烧烤"), names(found));
		// the class popup's 全部
		found.findViewById(R.id.home_name_lay).performClick();
		AppDriver.settle(1500);
		LifeSteps.pick(LifeShopsTest.popupList(R.id.rootcategory), "全部");
		AppDriver.settle(1500);
		assertEquals(asList("老街烧烤"), names(found));
		// 美食, then its 全部
		found.findViewById(R.id.home_name_lay).performClick();
		AppDriver.settle(1500);
		LifeSteps.pick(LifeShopsTest.popupList(R.id.rootcategory), "美食");
		AppDriver.settle(1500);
		LifeSteps.pick(LifeShopsTest.popupList(R.id.childcategory), "全部");
		AppDriver.settle(1500);
		assertEquals(asList("老街烧烤"), names(found));
	}

	private static PayOnlineActivity online(int activityTag) {
		PayOnlineActivity online = (PayOnlineActivity) AppDriver.start(new Intent(AppDriver.app(), PayOnlineActivity.class)
				.putExtra("activityTag", activityTag));
		AppDriver.settle(2000);
		return online;
	}

	/** Taps the row's 优惠买单. */
	private static PreferentialPayActivity offer(PayOnlineActivity online, int row) {
		ListView list = (ListView) online.findViewById(R.id.lv_shangjia);
		// getChildAt reaches only rows the ListView has laid out, which the tall screen set in
		// @Config makes room for.
		list.getChildAt(row).findViewById(R.id.btn_preferentialPay).performClick();
		return (PreferentialPayActivity) AppDriver.follow();
	}

	/** Types the total and the part without discount; returns the payable shown. */
	private static String enter(PreferentialPayActivity pay, String total, String noDiscount) {
		((EditText) pay.findViewById(R.id.total_money)).setText(total);
		((EditText) pay.findViewById(R.id.no_preferential_money)).setText(noDiscount);
		return pay.actualAmountView.getText().toString();
	}
}
