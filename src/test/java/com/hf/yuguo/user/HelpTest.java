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

	private Activity settings() {
		Activity tab = AppDriver.start(new Intent(AppDriver.app(), TabActivityUser.class));
		tab.findViewById(R.id.user_setup).performClick();
		return AppDriver.follow();
	}

	/** Taps the row and returns the title and the page that the tips screen shows. */
	private String open(Activity from, int row, Class<? extends Fragment> page) {
		from.findViewById(row).performClick();
		FragmentActivity tips = (FragmentActivity) AppDriver.follow();
		assertEquals(page, tips.getSupportFragmentManager().findFragmentById(R.id.tips_fragment_container).getClass());
		return text(screen(tips), R.id.tips_title);
	}

	@Test
	public void eachHelpRowOpensItsTipsPage() {
		Activity settings = settings();
		settings.findViewById(R.id.help).performClick();
		Activity help = AppDriver.follow();
		assertEquals("与果介绍", open(help, R.id.yuguo_introduce, YuguoIntroduceFragment.class));
		assertEquals("购物流程", open(help, R.id.how_to_buy, HowToBuyFragment.class));
		assertEquals("配送服务收费标准", open(help, R.id.delivery_service_charge, DeliveryServiceChargeFragment.class));
		assertEquals("在线支付", open(help, R.id.online_pay, OnlinePayFragment.class));
		assertEquals("与果自营商品售后", open(help, R.id.yuguo_after_sell, YuguoAfterSellFragment.class));
		Activity security = AppDriver.start(new Intent(AppDriver.app(), ManagePasswordActivity.class));
		assertEquals("安全Tips", open(security, R.id.safe_tips_layout, SafeTipsFragment.class));
	}

	@Test
	public void aboutUsShowsTheVersionAndTheServiceCentreDials() {
		Activity settings = settings();
		settings.findViewById(R.id.about_us).performClick();
		assertEquals("1.2.5", text(screen(AppDriver.follow()), R.id.version_name));
		settings.findViewById(R.id.call_center_layout).performClick();
		Activity call = AppDriver.follow();
		call.findViewById(R.id.call).performClick();
		Intent dial = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:4000000000"), dial.getData());
	}

	@Test
	public void entriesNotBuiltYetSayTheyAreComingAndLeadBackToShopping() {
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
