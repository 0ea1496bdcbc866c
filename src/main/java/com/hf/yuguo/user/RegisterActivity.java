/*
 * Registers a new account with a phone number, a password and an SMS code. Three text watchers,
 * each given the activity, are attached in setListeners, and both buttons start unclickable with a
 * greyed background. Tapping the code button checks the phone number, starts a 60-second countdown
 * on that button and posts a send-code request. Tapping register runs the phone number, the
 * password and the confirmation through FormValidatorBuilder, requires the agreement box, and then
 * posts the form. Any failed check throws InvalidParameterException, and its message is shown as a
 * toast.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.validation.FormValidatorBuilder;
import com.hf.yuguo.utils.Base64;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.SmsCodeCountDownTimer;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.LoadingDialog;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册
 *
 */
public class RegisterActivity extends Activity{

	/**
	 * Minimum and maximum password lengths, 6 and 20, passed to withPasswordLength.
	 */
	static int passwordMinLength = 6;
	static int passwordMaxLength = 20;

	EditText phoneEdit;
	EditText passwordEdit;
	EditText passwordConfirmEdit;
	EditText codeEdit;
	private CheckBox agreementCheckBox;
	private TextView agreementView;
	TextView passwordMismatchView;
	Button getCodeButton;
	Button registerButton;

	private RequestQueue requestQueue;
	private FormValidatorBuilder validator;
	private SmsCodeCountDownTimer countDownTimer;
	Dialog loadingDialog;
	ToastHelper toaster;

	TextWatcher phoneWatcher = new RegisterPhoneTextWatcher(this);
	/**
	 * One password watcher instance is attached to both the password and confirmation fields, so
	 * edits to either go through it.
	 */
	TextWatcher passwordWatcher = new RegisterPasswordTextWatcher(this);
	TextWatcher codeWatcher = new RegisterCodeTextWatcher(this);

	String phoneNumber = null;
	/**
	 * Sent as is in the registration request. It stays null until it is assigned.
	 */
	String tempUserId;
	/**
	 * Falls back to 1 when the launching intent has no "intentType" extra.
	 */
	int intentType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_register);

		bindViews();
		validator = new FormValidatorBuilder();
		toaster = new ToastHelper(RegisterActivity.this);

		LoadingDialog dialog = new LoadingDialog();
		loadingDialog = dialog.createLoadingDialog(RegisterActivity.this, "注册中...");
		requestQueue = Volley.newRequestQueue(this);
		setListeners();
		// Both buttons start disabled and greyed out. Nothing in onCreate re-enables them.
		getCodeButton.setClickable(false);
		getCodeButton.setBackgroundResource(R.drawable.button_unclickable);
		registerButton.setClickable(false);
		registerButton.setBackgroundResource(R.drawable.button_unclickable);
		// Runs 60000 ms in total with a tick every 1000 ms, about 60 ticks, and is bound to the
		// code button.
		countDownTimer = new SmsCodeCountDownTimer(this, 60000L, 1000L,
				getCodeButton);

		intentType = this.getIntent().getIntExtra("intentType", 1);
	}

	private void bindViews() {
		phoneEdit = (EditText) findViewById(R.id.user_number);
		passwordEdit = (EditText) findViewById(R.id.user_password);
		passwordConfirmEdit = (EditText) findViewById(R.id.user_password_confirm);
		codeEdit = (EditText) findViewById(R.id.confirm_code);
		passwordMismatchView = (TextView) findViewById(R.id.pwd_not_same);
		getCodeButton = (Button) findViewById(R.id.get_code);
		registerButton = (Button) findViewById(R.id.register);
		agreementCheckBox = (CheckBox) findViewById(R.id.confirm_agreement);
		agreementView = (TextView) findViewById(R.id.yuguo_agreement);
	}

	public void setListeners() {
		phoneEdit.addTextChangedListener(phoneWatcher);
		codeEdit.addTextChangedListener(codeWatcher);
		passwordEdit.addTextChangedListener(passwordWatcher);
		passwordConfirmEdit.addTextChangedListener(passwordWatcher);
		getCodeButton.setOnClickListener(new GetCodeClickListener());
		registerButton.setOnClickListener(new RegisterClickListener());
		agreementView.setOnClickListener(new AgreementClickListener());
	}

	public class GetCodeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// requireMobile throws InvalidParameterException for a bad number, which skips
				// both the countdown and the request.
				validator.setup(TextFieldUtils.getText(phoneEdit), RegisterActivity.this)
						.requireMobile();
				// The countdown starts before the request is queued and does not depend on how the
				// request turns out.
				countDownTimer.start();
				sendCode();
			} catch (InvalidParameterException e) {
				toaster.show(e.getMessage());
			}
		}
	}

	// 用户协议
	public class AgreementClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(RegisterActivity.this, TipsActivity.class);
			intent.putExtra("type", "与果用户协议");
			startActivity(intent);
		}

	}

	public class RegisterClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				String _password = TextFieldUtils.getText(passwordEdit);
				String _confirm = TextFieldUtils.getText(passwordConfirmEdit);
				// Each require call that fails throws, so the first failing check supplies the
				// toast message and the later checks in the chain do not run.
				validator.setup(TextFieldUtils.getText(phoneEdit), RegisterActivity.this)
						.requireNoWhitespace().requireChineseOrWord()
						.rejectSqlKeywords().requireAsciiWord().requireMobile();

				validator
						.setup(_password, RegisterActivity.this)
						.requireNoWhitespace()
						.requireChineseOrWord()
						.rejectSqlKeywords()
						.requireAsciiWord()
						.withPasswordLength(passwordMinLength, passwordMaxLength);

				// Compares the password with a fresh read of the confirmation field.
				validator.setup(_confirm, RegisterActivity.this).requireMatch(_password,
						TextFieldUtils.getText(passwordConfirmEdit));
				// The agreement box is checked only after every field passes. An unchecked box
				// shows a toast and sends nothing.
				if(agreementCheckBox.isChecked()){
					register();
				}else{
					toaster.show("请阅读并同意《优选用户协议》");
				}
			} catch (InvalidParameterException e) {
				toaster.show(e.getMessage());
			}
		}
	}

	public void Back(View view) {
		finish();
	}

	/**
	 * 发送验证码
	 */
	private void sendCode() {
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("phone", phoneEdit.getText().toString());
		// The send-code request uses message type "1", while register() sends "2".
		map.put("messageType", "1");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/shop/message/sendMessageByTypeForApp.do",
				(HashMap<String, String>) map,
				new RegisterSendCodeListener(this));
	}

	/**
	 * 注册
	 */
	private void register() {
		loadingDialog.show();
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("userName", phoneEdit.getText().toString());
		map.put("phone", phoneEdit.getText().toString());
		// Only the password is Base64-encoded before sending. The phone number goes out unchanged
		// as both userName and phone.
		map.put("password", Base64.encodeString(passwordEdit.getText().toString()));
		map.put("tempUserId", tempUserId);
		map.put("validateCode", TextFieldUtils.getText(codeEdit));
		map.put("messageType", "2");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/shop/user/appsRegister.do",
				(HashMap<String, String>) map,
				new RegisterSubmitListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels the current toast so it does not stay on screen after the activity leaves the
		// foreground.
		toaster.cancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity, then stops the queue.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}

	/**
	 * Builds the dialog from dialog_coupon_collection with a fixed heading. A tap outside the
	 * dialog closes it, and both click listeners receive this activity and the dialog.
	 */
	final void showCouponDialog(String name, String couponId, String value) {
		final Dialog dialog = new Dialog(RegisterActivity.this,
				R.style.MyDialog);
		View view = View.inflate(RegisterActivity.this,
				R.layout.dialog_coupon_collection, null);
		TextView name_view = (TextView) view.findViewById(R.id.name);
		TextView immediatelyReceive = (TextView) view
				.findViewById(R.id.immediately_receive);
		ImageView close = (ImageView) view.findViewById(R.id.close);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		name_view.setText("喜大普奔");
		immediatelyReceive
				.setOnClickListener(new RegisterDialogClickListener(this, dialog));
		close.setOnClickListener(new RegisterDialogConfirmClickListener(this, dialog));
		dialog.show();

	}

	/**
	 * Posts the given user id together with a fixed coupon id to the system-coupon endpoint.
	 */
	private void receiveCoupon(String userId) {
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("userId", userId);
		map.put("couponId", "8995666897588589");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/shop/coupon/getSystemCoupon.do",
				(HashMap<String, String>) map, new CouponInfoResponseListener(
						this));
	}
}
