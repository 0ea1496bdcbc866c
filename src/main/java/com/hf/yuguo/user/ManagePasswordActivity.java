/*
 * Shows the account-security menu, where each of four rows opens its own screen through a
 * dedicated click listener. onCreate inflates the layout, binds the rows and then attaches the
 * listeners, so every row id must exist in that layout before setListeners runs.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;

import com.hf.yuguo.R;

public class ManagePasswordActivity extends Activity{
	private RelativeLayout changePwdLayout; // 修改登录密码
	private RelativeLayout numberVerifyLayout; //手机号认证
	private RelativeLayout payPwdLayout; //支付密码
	private RelativeLayout safeTipsLayout; //安全Tips

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, which the window feature request requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manage_password);	
		bindViews();
		setListeners();
	}

	/** 绑定View */
	private void bindViews() {
		changePwdLayout = (RelativeLayout) findViewById(R.id.change_login_pwd_lay);
		numberVerifyLayout = (RelativeLayout) findViewById(R.id.number_verify_lay);
		payPwdLayout = (RelativeLayout) findViewById(R.id.pay_password_lay);
		safeTipsLayout = (RelativeLayout) findViewById(R.id.safe_tips_layout);
	}

	/** 设置监听器 */
	public void setListeners() {
		changePwdLayout.setOnClickListener(new ChangeLoginPwdClickListener());
		numberVerifyLayout.setOnClickListener(new NumberVerifyClickListener());
		payPwdLayout.setOnClickListener(new PayPwdClickListener());
		safeTipsLayout.setOnClickListener(new SafeTipsClickListener());
	}

	// 返回上一个界面
	public void Back(View view) {
		this.finish();
	}

	// 修改登录密码
	public class ChangeLoginPwdClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ManagePasswordActivity.this,ChangeLoginPwdActivity.class);
			startActivity(intent);
		}	
	}
	
	// 手机号认证
	public class NumberVerifyClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ManagePasswordActivity.this,NumberVerifyActivity.class);
			startActivity(intent);
		}	
	}
	
	// 修改支付密码
	public class PayPwdClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ManagePasswordActivity.this,ChangePayPwdActivity.class);
			startActivity(intent);
		}	
	}
	
	// 安全Tips
	public class SafeTipsClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ManagePasswordActivity.this,TipsActivity.class);
			// TipsActivity is given the safety-tips label in its type extra.
			intent.putExtra("type", "安全Tips");
			startActivity(intent);
		}	
	}
	
}
