/*
 * Checks the top-up screens. Before each test a user id is stored and a fresh ChargeActivity is
 * started into the charge field, which type fills. The phone and Q-coin tests enter an account,
 * pick an amount and confirm. Through payUnpaid they land on the payment screen, try Alipay, then
 * read back the top-up order the stub server holds. pick opens an option sheet and taps one of its
 * grid items, and text reads a text view on any screen. The game test hosts its fragment in a bare
 * activity.
 */
package com.hf.yuguo.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.pay.SelectPayWayActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

	/**
	 * Set anew by seed before every test; type writes only to this screen.
	 */
	private Activity charge;

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		AppDriver.app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userId", "10001").commit();
		charge = AppDriver.start(new Intent(AppDriver.app(), ChargeActivity.class));
		AppDriver.settle(1000);
	}

	@Test
	public void aPhoneTopUpIsCheckedPricedOrderedAndLeftUnpaid() throws Exception {
		// A full 11-digit number makes phone_info name the carrier, and the value grid lists
		// amounts such as 5元.
		type(R.id.tele_charge_number, "13800138000");
		assertEquals("中国移动", text(charge, R.id.phone_info));
		assertTrue(AppDriver.visibleTexts(charge).contains("5元"));
		// 50元
		shadowOf((GridView) charge.findViewById(R.id.tele_charge_value_grid)).performItemClick(4);
		AppDriver.settle(1000);
		// Picking 50元 prices it at 49.75. The server's order must keep amount 50, payPrice 49.75
		// and status 0 after the Alipay attempt that leaves it unpaid.
		assertEquals("49.75", text(charge, R.id.tele_charge_price));
		charge.findViewById(R.id.tele_charge_confirm).performClick();
		AppDriver.settle(1000);
		JSONObject order = payUnpaid("49.75");
		assertEquals("mobile 13800138000 50 49.75 0", order.getString("kind") + " " + order.getString("account") + " " + order.getString("amount")
				+ " " + order.getString("payPrice") + " " + order.getString("status"));
	}

	@Test
	public void theHelpLinkOpensTheHelpOfTheShownTab() {
		charge.findViewById(R.id.charge_2).performClick();
		AppDriver.tap(charge.getWindow().getDecorView(), "帮助");
		Activity tips = AppDriver.follow();
		// The help screen opened from the second tab must show exactly these three texts, in this
		// order.
		assertEquals(List.of("返回", "QQ充值帮助", "QQ充值帮助"), AppDriver.visibleTexts(tips));
	}

	@Test
	public void aNumberThatCannotBeToppedUpIsRefused() {
		// A seven-digit number is refused by toast as soon as an amount is picked. A number of
		// full length starting with 2 is flagged in phone_info instead, and tele_charge_price
		// stays empty.
		type(R.id.tele_charge_number, "1380013");
		shadowOf((GridView) charge.findViewById(R.id.tele_charge_value_grid)).performItemClick(1);
		assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
		type(R.id.tele_charge_number, "13800138000");
		type(R.id.tele_charge_number, "23800138000");
		assertEquals("当前号码不可充值", text(charge, R.id.phone_info));
		assertEquals("", text(charge, R.id.tele_charge_price));
	}

	@Test
	public void aQCoinTopUpIsPricedOrderedAndLeftUnpaid() throws Exception {
		charge.findViewById(R.id.charge_2).performClick();
		type(R.id.qcoin_account, "123456789");
		type(R.id.qcoin_account_confirm, "123456789");
		// Option 3 of the count sheet is 10 coins, priced 9.80, and the saved order must keep
		// both.
		pick(charge.findViewById(R.id.qcoin_count), 3);
		assertEquals("10", text(charge, R.id.qcoin_count));
		assertEquals("9.80", text(charge, R.id.qcoin_price));
		charge.findViewById(R.id.qcoin_confirm).performClick();
		AppDriver.settle(1000);
		JSONObject order = payUnpaid("9.80");
		assertEquals("qcoin 123456789 10 9.80 0", order.getString("kind") + " " + order.getString("account") + " " + order.getString("amount")
				+ " " + order.getString("payPrice") + " " + order.getString("status"));
	}

	@Test
	public void aQCoinTopUpNeedsTheAccountTwiceAndACount() {
		charge.findViewById(R.id.charge_2).performClick();
		// Confirm checks in this order: an empty account, a second entry that differs, then no
		// count picked, each with its own toast.
		charge.findViewById(R.id.qcoin_confirm).performClick();
		assertEquals("请输入QQ号码", ShadowToast.getTextOfLatestToast());
		type(R.id.qcoin_account, "123456789");
		type(R.id.qcoin_account_confirm, "12345678");
		charge.findViewById(R.id.qcoin_confirm).performClick();
		assertEquals("两次输入的QQ号码不一致", ShadowToast.getTextOfLatestToast());
		type(R.id.qcoin_account_confirm, "123456789");
		charge.findViewById(R.id.qcoin_confirm).performClick();
		assertEquals("请选择充值数量", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aGameTopUpTakesTheGameItsPriceAndCount() {
		// no screen of the app holds the game page: it runs in a plain host
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow adds the fragment synchronously, so its views can be found on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GameChargeFragment()).commitNow();
		// Options 4, 2 and 1 of the name, price and count sheets give LOL, 5 and 2.
		pick(host.findViewById(R.id.game_charge_name), 4);
		pick(host.findViewById(R.id.game_charge_price), 2);
		pick(host.findViewById(R.id.game_charge_count), 1);
		assertEquals("LOL 5 2", text(host, R.id.game_charge_name_tv) + " " + text(host, R.id.game_charge_price_tv) + " "
				+ text(host, R.id.game_charge_count_tv));
	}

	private void type(int id, String text) {
		((TextView) charge.findViewById(id)).setText(text);
		AppDriver.settle(1000);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the row that opens the option sheet, then the option at position. */
	private static void pick(android.view.View row, int position) {
		row.performClick();
		// The sheet is taken as the application's latest popup window, so the row's click must
		// just have shown it.
		shadowOf((GridView) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.charge_selection))
				.performItemClick(position);
		AppDriver.settle(100);
	}

	/** On the payment screen the order opens, tries Alipay; answers the user's top-up order as the server keeps it. */
	private static JSONObject payUnpaid(String sum) throws Exception {
		Activity pay = AppDriver.follow();
		assertEquals(SelectPayWayActivity.class, pay.getClass());
		assertEquals(sum, text(pay, R.id.pay_sum));
		pay.findViewById(R.id.payway_alipay).performClick();
		AppDriver.settle(1500);
		assertFalse(pay.isFinishing());
		// The stub endpoint answers with JSON whose orders array holds this user's top-up orders;
		// the first one is returned.
		HttpURLConnection c = (HttpURLConnection) new URL("https://www.shop.example/stub/rechargeOrders?userId=10001").openConnection();
		c.setRequestMethod("POST");
		try (InputStream in = c.getInputStream()) {
			// The \A delimiter makes next() return the whole response body as one token.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("orders").getJSONObject(0);
		}
	}
}
