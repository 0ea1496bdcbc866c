/*
 * Covers finding a forgotten login password, changing the login password and setting a pay
 * password, each walked through the screens against the reset stub server. logIn types the seeded
 * phone and a password into the login screen and waits for the request; the tests read the outcome
 * from the latest toast. changeLoginPassword runs the two steps of the change screen: it requests
 * an SMS code, types the code the stub server issued for the phone, then submits the new password.
 * Tests that succeed log in again, which shows the server now holds the new password.
 */
package com.hf.yuguo.user;

import static com.hf.yuguo.user.UserSteps.screen;
import static com.hf.yuguo.user.UserSteps.text;
import static com.hf.yuguo.user.UserSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.utils.CaptchaManager;
import com.hf.yuguo.utils.HashUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	private static final String PHONE = "13800138000";

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		// Marks the first-run preference as seen before any screen starts; commit writes it
		// synchronously, so the activities read it already set.
		AppDriver.app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
	}

	private Activity logIn(String password) {
		Activity login = AppDriver.start(new Intent(AppDriver.app(), LoginActivity.class));
		type(screen(login), R.id.user_account, PHONE);
		type(screen(login), R.id.user_password, password);
		login.findViewById(R.id.login).performClick();
		AppDriver.settle(1000);
		return login;
	}

	/** Step 1 (SMS code to the bound phone) and step 2 (the new password) of ChangeLoginPwdActivity. */
	private void changeLoginPassword(Activity change, String password) throws Exception {
		change.findViewById(R.id.change_login_pwd_get_code).performClick();
		AppDriver.settle(1000);
		// The code exists only after the get-code request has settled, so smsCode must be called
		// after the click and the wait.
		type(screen(change), R.id.change_login_pwd_code, UserSteps.smsCode(PHONE));
		change.findViewById(R.id.change_pwd_next).performClick();
		AppDriver.settle(1000);
		type(screen(change), R.id.new_pwd, password);
		change.findViewById(R.id.change_pwd_commit).performClick();
		AppDriver.settle(1000);
	}

	@Test
	public void findAForgottenPasswordThenLogInWithTheNewOne() throws Exception {
		Activity login = AppDriver.start(new Intent(AppDriver.app(), LoginActivity.class));
		login.findViewById(R.id.find_password).performClick();
		Activity find = AppDriver.follow();
		type(screen(find), R.id.find_pwd_user_number, PHONE);
		// The picture code is typed upper-cased here and as-is in the other test, and both are
		// accepted, so the check ignores case.
		type(screen(find), R.id.find_pwd_validate_code, CaptchaManager.getInstance().getCode().toUpperCase());
		// The next button is disabled on an empty form (as the next test checks) and becomes
		// enabled once both fields are filled.
		assertTrue(find.findViewById(R.id.find_pwd_next).isEnabled());
		find.findViewById(R.id.find_pwd_next).performClick();
		AppDriver.settle(1000);
		Activity change = AppDriver.follow();
		assertEquals(ChangeLoginPwdActivity.class, change.getClass());
		assertEquals(PHONE, text(screen(change), R.id.find_pwd_user_number));
		changeLoginPassword(change, "xyz98765");
		change.findViewById(R.id.change_pwd_complate).performClick();
		assertTrue(change.isFinishing());
		assertEquals(LoginActivity.class, AppDriver.follow().getClass());

		// After the reset the old password is refused, and the new one logs in.
		logIn("abc123456");
		assertEquals("您输入的用户名或密码错误", ShadowToast.getTextOfLatestToast());
		logIn("xyz98765");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void findPasswordRefusesAWrongPictureCodeAndAnUnknownPhone() {
		Activity find = AppDriver.start(new Intent(AppDriver.app(), FindPasswordAcitvity.class));
		assertFalse(find.findViewById(R.id.find_pwd_next).isEnabled());
		type(screen(find), R.id.find_pwd_user_number, PHONE);
		type(screen(find), R.id.find_pwd_validate_code, "zzzzz");
		find.findViewById(R.id.find_pwd_next).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A wrong picture code is rejected on the spot, with no request made, and the field is
		// cleared.
		assertEquals("", text(screen(find), R.id.find_pwd_validate_code));
		type(screen(find), R.id.find_pwd_user_number, "13700000000");
		type(screen(find), R.id.find_pwd_validate_code, CaptchaManager.getInstance().getCode());
		find.findViewById(R.id.find_pwd_next).performClick();
		AppDriver.settle(1000);
		// A correct picture code with an unregistered phone gets a "user does not exist" toast,
		// and the screen stays open.
		assertEquals("该用户名不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(find.isFinishing());
	}

	@Test
	public void changeTheLoginPasswordFromSecuritySettings() throws Exception {
		UserSteps.logIn();
		Activity security = AppDriver.start(new Intent(AppDriver.app(), ManagePasswordActivity.class));
		security.findViewById(R.id.change_login_pwd_lay).performClick();
		Activity change = AppDriver.follow();
		AppDriver.settle(1000);
		assertEquals(PHONE, text(screen(change), R.id.find_pwd_user_number));
		// A made-up code is refused at step one before the proper flow runs.
		type(screen(change), R.id.change_login_pwd_code, "00000");
		change.findViewById(R.id.change_pwd_next).performClick();
		AppDriver.settle(1000);
		assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
		changeLoginPassword(change, "abc123456");
		// Reusing the current password is refused and the screen stays on step two, so the next
		// lines only retype the password and submit.
		assertEquals("新密码与旧密码重复,请重新设置", ShadowToast.getTextOfLatestToast());
		type(screen(change), R.id.new_pwd, "xyz98765");
		change.findViewById(R.id.change_pwd_commit).performClick();
		AppDriver.settle(1000);
		change.findViewById(R.id.change_pwd_complate).performClick();
		// Finishing the change logs the user out: the stored user id is empty and the login screen
		// follows.
		assertEquals("", UserSteps.userId());
		assertEquals(LoginActivity.class, AppDriver.follow().getClass());
		logIn("xyz98765");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setANewPayPassword() throws Exception {
		UserSteps.logIn();
		Activity security = AppDriver.start(new Intent(AppDriver.app(), ManagePasswordActivity.class));
		security.findViewById(R.id.pay_password_lay).performClick();
		Activity pay = AppDriver.follow();
		AppDriver.settle(1000);
		// The bound phone is shown masked: the first three digits, four stars, then the last four
		// digits.
		assertEquals("138****8000", text(screen(pay), R.id.change_pay_pwd_num));
		pay.findViewById(R.id.change_pay_pwd_get_code).performClick();
		AppDriver.settle(1000);
		type(screen(pay), R.id.change_pay_pwd_code, UserSteps.smsCode(PHONE));
		pay.findViewById(R.id.change_paypwd_next).performClick();
		AppDriver.settle(1000);
		type(screen(pay), R.id.change_pay_pwd_edittext, "654321");
		type(screen(pay), R.id.change_pay_pwd_confirm_edittext, "654322");
		pay.findViewById(R.id.change_paypwd_commit).performClick();
		// A confirmation that differs is refused locally, so the toast is read without waiting.
		assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());
		type(screen(pay), R.id.change_pay_pwd_confirm_edittext, "654321");
		pay.findViewById(R.id.change_paypwd_commit).performClick();
		AppDriver.settle(1000);
		pay.findViewById(R.id.change_pwd_complate).performClick();
		// The complete button finishes the screen only after the commit has settled.
		assertTrue(pay.isFinishing());
		// the pay password check that payment makes
		assertEquals("true", UserSteps.call("user/checkPayPassword.do", "userId", "10001",
				"payPassword", HashUtil.hash(HashUtil.hash("654321"))).getString("success"));
	}
}
