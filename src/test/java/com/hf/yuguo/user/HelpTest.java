/*
 * Checks the help pages, the about screen, the service-centre call, and an entry not built yet,
 * reached from the user tab and its settings. open taps a row by name and follows to the tips
 * screen. It then checks that the fragment container holds the expected fragment class, that the
 * title repeats the row's name, and that the fragment's only visible text is that name. Only the
 * last test logs in.
 */
package com.hf.yuguo.user;

import static com.hf.yuguo.user.UserSteps.screen;
import static com.hf.yuguo.user.UserSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.user.tipsfragment.DeliveryServiceChargeFragment;
import com.hf.yuguo.user.tipsfragment.HowToBuyFragment;
import com.hf.yuguo.user.tipsfragment.OnlinePayFragment;
import com.hf.yuguo.user.tipsfragment.SafeTipsFragment;
import com.hf.yuguo.user.tipsfragment.YuguoAfterSellFragment;
import com.hf.yuguo.user.tipsfragment.YuguoIntroduceFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	/**
	 * Starts a fresh user tab and follows its settings entry; no login is needed for this.
	 */
	private Activity settings() {
		Activity tab = AppDriver.start(new Intent(AppDriver.app(), TabActivityUser.class));
		tab.findViewById(R.id.user_setup).performClick();
		return AppDriver.follow();
	}

	/** Taps the row that shows name; the tips screen opens the page, titled and showing that name. */
	private void open(Activity from, String name, Class<? extends Fragment> page) {
		AppDriver.tap(screen(from), name);
		FragmentActivity tips = (FragmentActivity) AppDriver.follow();
		Fragment shown = tips.getSupportFragmentManager().findFragmentById(R.id.tips_fragment_container);
		assertEquals(page, shown.getClass());
		assertEquals(name, text(screen(tips), R.id.tips_title));
		// List.of(name) requires the fragment view to show exactly this one text and nothing else.
		assertEquals(List.of(name), AppDriver.visibleTexts(shown.getView()));
	}

	@Test
	public void eachHelpRowOpensItsTipsPage() {
		Activity settings = settings();
		settings.findViewById(R.id.help).performClick();
		Activity help = AppDriver.follow();
		open(help, "与果介绍", YuguoIntroduceFragment.class);
		open(help, "购物流程", HowToBuyFragment.class);
		open(help, "配送服务收费标准", DeliveryServiceChargeFragment.class);
		open(help, "在线支付", OnlinePayFragment.class);
		open(help, "与果自营商品售后", YuguoAfterSellFragment.class);
		// 安全Tips is reached from ManagePasswordActivity, not from the help list.
		open(AppDriver.start(new Intent(AppDriver.app(), ManagePasswordActivity.class)), "安全Tips", SafeTipsFragment.class);
	}

	@Test
	public void aboutUsShowsTheVersionAndTheServiceCentreDials() {
		Activity settings = settings();
		settings.findViewById(R.id.about_us).performClick();
		assertEquals("1.2.5", text(screen(AppDriver.follow()), R.id.version_name));
		settings.findViewById(R.id.call_center_layout).performClick();
		Activity call = AppDriver.follow();
		AppDriver.tap(screen(call), "拨打电话");
		Intent dial = shadowOf(AppDriver.app()).getNextStartedActivity();
		// ACTION_DIAL only opens the dialer with the number filled in; it places no call and needs
		// no call permission.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:4000000000"), dial.getData());
	}

	@Test
	public void entriesNotBuiltYetSayTheyAreComingAndLeadBackToShopping() {
		// Unlike the other tests here, this one logs in before reaching tell_service.
		UserSteps.logIn();
		Activity tab = AppDriver.start(new Intent(AppDriver.app(), TabActivityUser.class));
		tab.findViewById(R.id.tell_service).performClick();
		Activity soon = AppDriver.follow();
		assertTrue(AppDriver.visibleTexts(soon).contains("我们努力开发中,去逛别的 吧~"));
		AppDriver.tap(screen(soon), "去逛逛");
		Intent main = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
