/*
 * Hosts the login-password change flow by placing LoginPwdAuthIdFragment in its container and
 * passing it a non-empty phone number from the launching intent. The user id is kept in a public
 * static field, taken from the intent or else from stored preferences. The back key and the Back
 * view both go through logoutAndExit, which clears the stored user data and opens the login screen
 * only when needSetLoginPwd is set, then finishes.
 */
package com.hf.yuguo.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.hf.yuguo.R;
import com.hf.yuguo.user.fragment.LoginPwdAuthIdFragment;
import com.hf.yuguo.utils.StatusBarUtils;

/**
 * 修改登录密码
 */
public class ChangeLoginPwdActivity extends FragmentActivity {

	/** 为 true 时返回会清除本地用户信息并跳转到登录界面 */
	public static boolean needSetLoginPwd = false;
	/** 步骤 */
	public RelativeLayout change_pwd_step1, change_pwd_step2, change_pwd_step3;
	private LoginPwdAuthIdFragment loginPwdFragment;
	/** 用户id */
	public static String userId;
	/** 手机号码 */
	private String phoneNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_login_pwd);
		StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.main_color));
		initViews();
		loginPwdFragment = new LoginPwdAuthIdFragment();
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		phoneNum = intent.getStringExtra("phoneNumber");
		// Arguments are attached only for a non-null, non-empty number; otherwise the fragment
		// gets none.
		if (!"".equals(phoneNum) && phoneNum != null) {
			bundle.putString("phoneNumber", phoneNum);
			loginPwdFragment.setArguments(bundle);
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.login_pwd_frag_container, loginPwdFragment);
		transaction.commit();
		// userId is public and static, so it holds the value from the most recently created
		// instance; a missing or empty intent extra falls back to the stored id.
		userId = intent.getStringExtra("userId");
		if (userId == null || "".equals(userId)) {
			userId = getSharedPreferences("userInfo", 0).getString("userId", "");
		}
	}

	private void initViews() {
		change_pwd_step1 = (RelativeLayout) findViewById(R.id.change_pwd_step1);
		change_pwd_step2 = (RelativeLayout) findViewById(R.id.change_pwd_step2);
		change_pwd_step3 = (RelativeLayout) findViewById(R.id.change_pwd_step3);
	}

	/** 返回 */
	public void Back(View view) {
		logoutAndExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key event here, not only back, and back goes through
		// logoutAndExit instead of the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			logoutAndExit();
		}

		return true;
	}

	private void logoutAndExit() {
		if (needSetLoginPwd) {
			// 清除本地用户信息,跳转到登录界面
			SharedPreferences prefs = getSharedPreferences("userInfo", 0);
			SharedPreferences.Editor editor = prefs.edit();
			// commit writes the cleared preferences synchronously before the login screen starts.
			editor.clear();
			editor.commit();
			Intent intentLogin = new Intent(this, LoginActivity.class);
			startActivity(intentLogin);
			// The flag is static, so it is reset here; otherwise a later instance would clear the
			// user data again on back.
			needSetLoginPwd = false;
		}
		finish();
	}

}
