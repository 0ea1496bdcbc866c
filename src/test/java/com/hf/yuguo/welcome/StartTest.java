/*
 * Robolectric tests of app start. AppDriver.launch() opens the splash, advance(3000) lets its
 * delayed step start the next screen, and follow() returns that screen. With the first-run flag
 * unset the splash leads to GuideActivity, whose skip button or last-page buttons lead on to
 * MainActivity or LoginActivity; with isFirstIn set to false it goes straight to MainActivity. The
 * splash also stores a guest push id, and pressing back on it before the delay finishes it so that
 * no screen opens.
 */
package com.hf.yuguo.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.hf.yuguo.R;
import com.hf.yuguo.home.TabActivityHome;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void firstRunGoesFromTheSplashThroughTheGuideToTheHomeTab() {
		Activity splash = AppDriver.launch();
		AppDriver.settle(1000);
		// the identity request's userId is kept as the push id
		assertTrue(splash.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("msgId", "").startsWith("guest"));
		AppDriver.advance(3000);
		Activity guide = AppDriver.follow();
		assertEquals(GuideActivity.class, guide.getClass());
		guide.findViewById(R.id.guide_skip).performClick();
		Activity main = AppDriver.follow();
		assertEquals(MainActivity.class, main.getClass());
		// currentTab returns the activity of the main screen's selected tab, which on a fresh
		// start is the home tab.
		assertEquals(TabActivityHome.class, AppDriver.currentTab(main).getClass());
		AppDriver.settle(3000);
		// the recommended shops come from the server stand-in
		assertTrue(AppDriver.visibleTexts(main).contains("川味小馆"));
	}

	@Test
	public void theGuidesLastPageStartsTheAppOrItsLogIn() {
		String[][] buttons = { { "start", MainActivity.class.getName() }, { "login", LoginActivity.class.getName() } };
		// Both passes reach the guide, so leaving it through a last-page button does not make the
		// next launch skip it.
		for (String[] button : buttons) {
			AppDriver.launch();
			AppDriver.advance(3000);
			Activity guide = AppDriver.follow();
			ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
			assertEquals(4, pages.getAdapter().getCount());
			pages.setCurrentItem(3);
			// On the last of the four pages (index 3) the skip button is hidden.
			assertEquals(View.GONE, guide.findViewById(R.id.guide_skip).getVisibility());
			guide.findViewById("start".equals(button[0]) ? R.id.iv_start : R.id.iv_login).performClick();
			assertTrue(guide.isFinishing());
			// getNextStartedActivity reads the intent the guide started, so the target is checked
			// without being followed.
			assertEquals(button[1], shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void laterRunsGoStraightToTheMainScreen() {
		AppDriver.app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		AppDriver.launch();
		AppDriver.advance(3000);
		assertEquals(MainActivity.class, AppDriver.follow().getClass());
	}

	@Test
	public void backOnTheSplashOpensNothingLater() {
		AppDriver.app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		Activity splash = AppDriver.launch();
		// A full back press, down then up, finishes the splash before its 3-second step; advancing
		// past the step then starts nothing, so follow() gives null.
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(splash.isFinishing());
		AppDriver.advance(3000);
		assertNull(AppDriver.follow());
	}
}
