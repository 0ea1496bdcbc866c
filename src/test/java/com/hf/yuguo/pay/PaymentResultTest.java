/*
 * Shows PaymentResultActivity as started from ConfirmationCheckActivity for deal order 90100. It
 * checks the order's verify codes, the recommended shops, and that the completed button closes
 * both screens. The order added under lsesOrders with orderId:90003 carries two verify codes, and
 * both must show. The test runs on a 400 by 2400 dp screen.
 */
package com.hf.yuguo.pay;

import static com.hf.yuguo.host.AppDriver.visibleTexts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.hf.yuguo.R;
import com.hf.yuguo.home.ConfirmationCheckActivity;
import com.hf.yuguo.home.LifeSteps;
import com.hf.yuguo.home.PaymentResultActivity;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class PaymentResultTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		// LifeSteps.logIn stores the logged-in user before any screen starts.
		LifeSteps.logIn();
	}

	@Test
	public void theResultShowsTheCodesOfTheOrderPaidAndRecommendsShopsUntilDone() throws Exception {
		// the payment stand-in never pays: the deal order paid last is put on the server stand-in
		StubServerProcess.add("lsesOrders", "orderId:90003", "[{\"orderId\":\"90100\",\"createTime\":\"2030-01-01 12:00:00\","
				+ "\"validateCode\":\"11112222\",\"groupReList\":[{\"verifyCode\":\"11112222\"},{\"verifyCode\":\"33334444\"}]}]");
		Activity check = AppDriver.start(new Intent(AppDriver.app(), ConfirmationCheckActivity.class).putExtra("tag", 1)
				.putExtra("orderId", "90100").putExtra("actualAmount", "68"));
		// what the 9000 answer starts
		Activity result = AppDriver.start(new Intent(check, PaymentResultActivity.class));
		AppDriver.settle(2000);
		// Both verify codes of the added order must be visible.
		assertTrue(visibleTexts(result).containsAll(asList("11112222", "33334444")));
		// At least one recommended shop was loaded into the list.
		assertTrue(((ListView) result.findViewById(R.id.recommend_list)).getAdapter().getCount() > 0);
		result.findViewById(R.id.completed).performClick();
		assertTrue(result.isFinishing());
		// Completing also finishes the confirmation screen below the result.
		assertTrue(check.isFinishing());
	}
}
