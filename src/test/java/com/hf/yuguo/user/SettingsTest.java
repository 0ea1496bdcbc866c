/*
 * Robolectric tests of the settings screen reached from the user tab. openUserTab() clears the
 * first-run flag, launches the app, lets the splash move on to MainActivity and switches its tab
 * host to index 3, the user tab; settingsOf() clicks that tab's settings entry and returns the
 * screen it starts. One test checks that three rows open their screens, one writes cache files and
 * clears them through a confirmation dialog, and one logs the seeded user 10001 out and checks
 * what is left in userInfo and on a reopened tab.
 */
package com.hf.yuguo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.main.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void aboutHelpAndTheCallCentreOpenTheirScreens() {
		Activity settings = openSettings();
		// each row's screen, and a word it shows
		String[][] rows = { { "关于我们", AboutUsActivity.class.getName(), "1.2.5" },
				{ "帮助", HelpActivity.class.getName(), "与果自营商品售后" }, { "客服中心", CallCenterActivity.class.getName(), "拨打电话" } };
		for (String[] row : rows) {
			AppDriver.tap(settings.getWindow().getDecorView(), row[0]);
			Activity screen = AppDriver.follow();
			assertEquals(row[1], screen.getClass().getName());
			assertTrue(AppDriver.visibleTexts(screen).contains(row[2]));
		}
	}

	@Test
	public void clearingTheCacheDropsTheSizeShown() throws Exception {
		// 2048 bytes go to the external cache and 100 to the internal one; the label is expected
		// to read 2KB for these.
		Files.write(new File(AppDriver.app().getExternalCacheDir(), "pictures").toPath(), new byte[2048]);
		Files.write(new File(AppDriver.app().getCacheDir(), "pages").toPath(), new byte[100]);
		Activity settings = openSettings();
		TextView size = (TextView) settings.findViewById(R.id.local_cache_size);
		assertEquals("2KB", size.getText().toString());
		AppDriver.tap(settings.getWindow().getDecorView(), "清除缓存");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// advance(0) moves no time forward but lets work already queued run before the label is
		// read.
		AppDriver.advance(0);
		assertEquals("0B", size.getText().toString());
		// The internal cache directory must be left with no files at all.
		assertEquals(0, AppDriver.app().getCacheDir().list().length);
	}

	@Test
	public void loggingOutForgetsTheUser() {
		SharedPreferences user = AppDriver.app().getSharedPreferences("userInfo", 0);
		// Writes userInfo as a log-in would for user 10001: the 13800138000 account, its id and
		// its push id msgId.
		user.edit().putString("userName", "13800138000").putString("userId", "10001").putString("msgId", "10001").commit();
		Activity tab = openUserTab();
		assertEquals("果果", ((TextView) tab.findViewById(R.id.user_name)).getText().toString());
		Activity settings = settingsOf(tab);
		AppDriver.tap(settings.getWindow().getDecorView(), "退出登录");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出登录？", shadowOf(confirm).getTitle().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle(1000);
		assertTrue(settings.isFinishing());
		// The default passed here is also empty, so this holds whether log-out cleared userId or
		// removed it.
		assertEquals("", user.getString("userId", ""));
		// the push socket gets a guest's id
		assertTrue(user.getString("msgId", "").startsWith("guest"));
		// opened again, the user tab shows nobody and the settings offer no log-out
		tab = openUserTab();
		assertEquals("", ((TextView) tab.findViewById(R.id.user_name)).getText().toString());
		assertEquals(View.GONE, settingsOf(tab).findViewById(R.id.exit).getVisibility());
	}

	/** The user tab of the main screen, once the server has answered. */
	private static Activity openUserTab() {
		AppDriver.app().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		AppDriver.launch();
		AppDriver.advance(3000);
		Activity main = AppDriver.follow();
		// tabHost is a static field of MainActivity; index 3 is the tab that holds user_name and
		// user_setup.
		MainActivity.tabHost.setCurrentTab(3);
		Activity tab = AppDriver.currentTab(main);
		AppDriver.settle(1500);
		return tab;
	}

	private static Activity openSettings() {
		return settingsOf(openUserTab());
	}

	private static Activity settingsOf(Activity tab) {
		tab.findViewById(R.id.user_setup).performClick();
		return AppDriver.follow();
	}
}
