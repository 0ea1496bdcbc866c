/*
 * Robolectric tests of TabActivityUser. tab() starts it, waits for its server requests and then
 * lets image loading finish, and the tests read its views and its fields paymentCount, pendingTab
 * and userImg. Logged in as user 10001, it shows the name, counts and avatar from the server and
 * opens UserInfoActivity from the avatar; logged out, it shows no name, hides manage_tv and sends
 * an entry to LoginActivity, while settings still open.
 */
package com.hf.yuguo.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	private TabActivityUser tab() {
		TabActivityUser tab = (TabActivityUser) AppDriver.start(new Intent(AppDriver.app(), TabActivityUser.class));
		AppDriver.settle(2000);
		// Volley hands loaded images over 100 ms later
		AppDriver.advance(200);
		return tab;
	}

	@Test
	public void loggedInTabShowsTheUsersNameCountsAndAvatarFromTheServer() {
		UserSteps.logIn();
		TabActivityUser tab = tab();
		assertEquals("果果", ((TextView) tab.findViewById(R.id.user_name)).getText().toString());
		assertEquals("5", ((TextView) tab.findViewById(R.id.coupon_num)).getText().toString());
		assertEquals("120", ((TextView) tab.findViewById(R.id.inquiry_num)).getText().toString());
		assertEquals("1", tab.paymentCount);
		// The field pendingTab holds the avatar address the server sent for user 10001.
		assertEquals("https://cdn.example/upload/headIco/10001.png", tab.pendingTab);
		// the server stand-in's images are 16x16
		assertEquals(16, ((BitmapDrawable) tab.userImg.getDrawable()).getBitmap().getWidth());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.manage_tv).getVisibility());
		tab.findViewById(R.id.user_img).performClick();
		assertEquals(UserInfoActivity.class, AppDriver.follow().getClass());
	}

	@Test
	public void loggedOutTabShowsNoNameAndSendsEntriesToLogIn() {
		TabActivityUser tab = tab();
		assertEquals("", ((TextView) tab.findViewById(R.id.user_name)).getText().toString());
		assertEquals(View.GONE, tab.findViewById(R.id.manage_tv).getVisibility());
		// The feedback entry both toasts a request to log in and starts LoginActivity.
		tab.findViewById(R.id.feedback_view).performClick();
		assertEquals("请前往登陆", ShadowToast.getTextOfLatestToast());
		Activity next = AppDriver.follow();
		assertEquals(LoginActivity.class, next.getClass());
		// settings alone need no log-in
		tab.findViewById(R.id.user_setup).performClick();
		assertEquals(UserSetupActivity.class, AppDriver.follow().getClass());
	}
}
