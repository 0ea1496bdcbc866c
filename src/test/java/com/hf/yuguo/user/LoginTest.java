/*
 * Checks LoginActivity against the stub server's sign-in. A right password stores the user and
 * returns, wrong or too-short input is refused, the first run goes on to the main screen, and QQ
 * and WeChat sign-in log no one in. logIn opens a fresh login screen, types the account and
 * password, clicks login and waits. notTheFirstRun writes the flag that decides whether login
 * returns or goes on.
 */
package com.hf.yuguo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	private void notTheFirstRun() {
		// Writes isFirstIn false in first_pref; without it, login behaves as on the first run.
		AppDriver.app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
	}

	private Activity logIn(String account, String password) {
		// Each call opens a new login screen, so a second attempt in a test starts from empty
		// fields.
		Activity login = AppDriver.start(new Intent(AppDriver.app(), LoginActivity.class));
		UserSteps.type(UserSteps.screen(login), R.id.user_account, account);
		UserSteps.type(UserSteps.screen(login), R.id.user_password, password);
		login.findViewById(R.id.login).performClick();
		AppDriver.settle(1500);
		return login;
	}

	@Test
	public void logInWithPhoneAndPasswordStoresTheUserAndReturns() {
		notTheFirstRun();
		Activity login = logIn("13800138000", "abc123456");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The signed-in user's id, 10001, is stored where UserSteps.userId reads it.
		assertEquals("10001", UserSteps.userId());
		// Login returns RESULT_OK to the screen that started it, then finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordAndBadInputAreRefused() {
		notTheFirstRun();
		Activity login = logIn("13800138000", "abc654321");
		assertEquals("您输入的用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals("", UserSteps.userId());
		// abc is 3 characters long, and the length check refuses it.
		logIn("13800138000", "abc");
		assertEquals("输入长度不符合要求", ShadowToast.getTextOfLatestToast());
		assertEquals("", UserSteps.userId());
	}

	@Test
	public void onTheFirstRunLogInGoesOnToTheMainScreen() {
		// Without notTheFirstRun, login opens MainActivity instead of returning.
		Activity login = logIn("13800138000", "abc123456");
		assertEquals(MainActivity.class, AppDriver.follow().getClass());
		// getBoolean defaults to true here, so this passes only if login wrote the flag as false.
		assertFalse(login.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
	}

	@Test
	public void qqAndWeChatSignInAreRefusedByTheSignInService() {
		Activity login = AppDriver.start(new Intent(AppDriver.app(), LoginActivity.class));
		login.findViewById(R.id.login_qq).performClick();
		// The loading dialog that the QQ click shows must be gone 500 ms later.
		Dialog loading = ShadowDialog.getLatestDialog();
		AppDriver.settle(500);
		assertFalse(loading.isShowing());
		login.findViewById(R.id.login_wechat).performClick();
		AppDriver.settle(500);
		assertFalse(login.isFinishing());
		// Neither sign-in stores a user id.
		assertEquals("", UserSteps.userId());
	}
}
