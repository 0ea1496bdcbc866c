/*
 * Tests rebinding the account to a new phone number. seed resets the stub server, logs in, opens
 * the security settings and follows the number-verify row, keeping that screen in the field verify
 * for each test. proveTheBoundPhone completes step one with an SMS code for the current phone.
 * Step two reuses the same code field and buttons for the new number, so the order of clicks
 * matters: the code is requested only after the new number is typed.
 */
package com.hf.yuguo.user;

import static com.hf.yuguo.user.UserSteps.screen;
import static com.hf.yuguo.user.UserSteps.text;
import static com.hf.yuguo.user.UserSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

	private static final String NEW_PHONE = "13712345678";

	private Activity verify;

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
		UserSteps.logIn();
		Activity security = AppDriver.start(new Intent(AppDriver.app(), ManagePasswordActivity.class));
		security.findViewById(R.id.number_verify_lay).performClick();
		verify = AppDriver.follow();
		AppDriver.settle(1000);
	}

	/** Step 1: a code sent to the bound phone, typed back. */
	private void proveTheBoundPhone() throws Exception {
		verify.findViewById(R.id.change_num_get_code).performClick();
		AppDriver.settle(1000);
		// The code has to be read after the get-code request has settled, because the stub issues
		// it on that request.
		type(screen(verify), R.id.change_num_code, UserSteps.smsCode("13800138000"));
		verify.findViewById(R.id.change_num_next).performClick();
		AppDriver.settle(1000);
	}

	@Test
	public void bindANewPhoneThenLogInWithIt() throws Exception {
		assertEquals("138****8000", text(screen(verify), R.id.change_num_present_num));
		proveTheBoundPhone();
		// After step one the get-code button stays unclickable until a new number has been typed.
		assertFalse(verify.findViewById(R.id.change_num_get_code).isClickable());
		type(screen(verify), R.id.change_num_new_num, NEW_PHONE);
		assertTrue(verify.findViewById(R.id.change_num_get_code).isClickable());
		verify.findViewById(R.id.change_num_get_code).performClick();
		AppDriver.settle(1000);
		type(screen(verify), R.id.change_num_code, UserSteps.smsCode(NEW_PHONE));
		verify.findViewById(R.id.change_num_next).performClick();
		AppDriver.settle(1000);
		verify.findViewById(R.id.change_num_complate).performClick();
		assertTrue(verify.isFinishing());

		Activity login = AppDriver.start(new Intent(AppDriver.app(), LoginActivity.class));
		type(screen(login), R.id.user_account, NEW_PHONE);
		type(screen(login), R.id.user_password, "abc123456");
		login.findViewById(R.id.login).performClick();
		AppDriver.settle(1000);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The login with the new number and the unchanged password reaches the same user id, so
		// the rebinding moved the account rather than creating another.
		assertEquals("10001", UserSteps.userId());
	}

	@Test
	public void aWrongCodeAndATakenNewPhoneAreRefused() throws Exception {
		// Submitting a made-up code without requesting one is refused at step one.
		type(screen(verify), R.id.change_num_code, "00000");
		verify.findViewById(R.id.change_num_next).performClick();
		AppDriver.settle(1000);
		assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
		proveTheBoundPhone();
		type(screen(verify), R.id.change_num_new_num, "13800138000");
		verify.findViewById(R.id.change_num_get_code).performClick();
		AppDriver.settle(1000);
		// Offering the phone that is already bound as the new number is refused when the code is
		// requested; the screen reports it with this network-settings toast.
		assertEquals("请检查当前网络设置", ShadowToast.getTextOfLatestToast());
	}
}
