/*
 * Hosts the pay-password change flow by placing PayPwdAuthNumFragment in its container, and stores
 * the user id from preferences in a public static field. The three step layouts are public fields
 * looked up by the change_paypwd ids.
 */
package com.hf.yuguo.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.hf.yuguo.R;
import com.hf.yuguo.user.fragment.PayPwdAuthNumFragment;

/**
 * 修改支付密码
 */
public class ChangePayPwdActivity extends FragmentActivity {

	public static String userId;
	/** 步骤 */
	public RelativeLayout change_pwd_step1, change_pwd_step2, change_pwd_step3;
	private PayPwdAuthNumFragment payPwdFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_pay_pwd);
		initViews();
		payPwdFragment = new PayPwdAuthNumFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.pay_pwd_frag_container, payPwdFragment);
		transaction.commit();
		// Empty string when no user id is stored; because the field is static, it keeps the value
		// from the latest instance.
		userId = getSharedPreferences("userInfo", 0).getString("userId", "");
	}

	private void initViews() {
		change_pwd_step1 = (RelativeLayout) findViewById(R.id.change_paypwd_step1);
		change_pwd_step2 = (RelativeLayout) findViewById(R.id.change_paypwd_step2);
		change_pwd_step3 = (RelativeLayout) findViewById(R.id.change_paypwd_step3);
	}

	/** 返回 */
	public void Back(View view) {
		finish();
	}

}
