/*
 * Robolectric tests of registration. seed() opens LoginActivity with the first-run flag cleared,
 * clicks the register title and keeps the root view of the RegisterFragment that the click adds;
 * fill() and register() then type into and click that view. One test registers a new phone with
 * the SMS code read back through UserSteps.smsCode, checks that LoginActivity finishes, then logs
 * in with the new account in a fresh LoginActivity. The other test walks the refusals in order: a
 * taken phone, a wrong code, a short password and mismatched passwords, each checked as the latest
 * toast.
 */
package com.hf.yuguo.user;

import static com.hf.yuguo.user.UserSteps.screen;
import static com.hf.yuguo.user.UserSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.user.fragment.RegisterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private static final String PHONE = "13912345678";

	private Activity login;
	private View page;

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		// Sets first_pref's isFirstIn to false, as StartTest does for later runs, so the app
		// starts as for a returning user.
		AppDriver.app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		login = AppDriver.start(new Intent(AppDriver.app(), LoginActivity.class));
		login.findViewById(R.id.register_title).performClick();
		// If no RegisterFragment is attached, page stays null and each test fails at its first
		// findViewById.
		for (Object f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
			if (f instanceof RegisterFragment) {
				page = ((RegisterFragment) f).getView();
			}
		}
	}

	/** Types the phone, asks for a code and fills the form with the given code and passwords. */
	private void fill(String phone, String code, String password, String confirm) {
		type(page, R.id.user_number, phone);
		page.findViewById(R.id.get_code).performClick();
		// Lets the get-code request's answer arrive before the other fields are typed; the toast
		// checked right after fill() comes from this answer.
		AppDriver.settle(1000);
		type(page, R.id.confirm_code, code);
		type(page, R.id.user_password, password);
		type(page, R.id.user_password_confirm, confirm);
	}

	private void register() {
		page.findViewById(R.id.register).performClick();
		AppDriver.settle(1000);
	}

	@Test
	public void registerWithTheSmsCodeThenLogInWithTheNewAccount() throws Exception {
		// The code is left empty here and typed next, because smsCode can only read back a code
		// once get-code has sent one to PHONE.
		fill(PHONE, "", "qwe12345", "qwe12345");
		assertEquals("验证码已发送，请注意查收！", ShadowToast.getTextOfLatestToast());
		type(page, R.id.confirm_code, UserSteps.smsCode(PHONE));
		assertTrue(page.findViewById(R.id.register).isClickable());
		register();
		assertEquals("注册成功，畅游与果吧", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());

		Activity again = AppDriver.start(new Intent(AppDriver.app(), LoginActivity.class));
		type(screen(again), R.id.user_account, PHONE);
		type(screen(again), R.id.user_password, "qwe12345");
		again.findViewById(R.id.login).performClick();
		AppDriver.settle(1000);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertFalse(UserSteps.userId().isEmpty());
	}

	@Test
	public void aTakenPhoneAWrongCodeAndABadPasswordAreRefused() throws Exception {
		// Before any input, both the register and get-code buttons start unclickable.
		assertFalse(page.findViewById(R.id.register).isClickable());
		assertFalse(page.findViewById(R.id.get_code).isClickable());
		type(page, R.id.user_number, "13800138000");
		page.findViewById(R.id.get_code).performClick();
		AppDriver.settle(1000);
		assertEquals("该用户已注册", ShadowToast.getTextOfLatestToast());

		fill(PHONE, "00000", "qwe12345", "qwe12345");
		register();
		assertEquals("验证码错误，请检查后重新输入", ShadowToast.getTextOfLatestToast());

		type(page, R.id.confirm_code, UserSteps.smsCode(PHONE));
		type(page, R.id.user_password, "qwe12");
		type(page, R.id.user_password_confirm, "qwe12");
		// A 5-character password leaves the register button unclickable, but performClick still
		// runs its click handler, which answers with the 6-20 length toast.
		assertFalse(page.findViewById(R.id.register).isClickable());
		register();
		assertEquals("密码长度为6-20位字符", ShadowToast.getTextOfLatestToast());
		// Only the confirm field changes; the password field still holds qwe12, yet the expected
		// toast is now the mismatch one.
		type(page, R.id.user_password_confirm, "qwe123456");
		register();
		assertEquals("两次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}
}
