/*
 * Runs phone-number registration: the user requests an SMS code, enters a password twice and
 * submits, and the account text is sent as both user name and phone. onCreateView binds the views
 * before initData builds the shared validator, countdown, Volley queue and loading dialog.
 * initData also attaches three text watchers and this fragment as the click handler. Both buttons
 * start unclickable with a greyed background. Sending a code posts to SendCodeCallback and
 * registering posts to RegisterCallback, and each callback is given this fragment.
 */
package com.hf.yuguo.user.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.Base64;
import com.hf.yuguo.user.TipsActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.SmsCodeCountDownTimer;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.validation.FormValidatorBuilder;
import com.hf.yuguo.view.LoadingDialog;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册fragment
 *
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {

	EditText accountEditText, passwordEditText, codeEditText, confirmPwdEditText;
	Button getCodeButton;
	TextView registerButton;
	private TextView agreementView;
	private TextView hintView;
	Dialog loadingDialog;

	private View rootView;
	ToastHelper messageHelper;
	private FormValidatorBuilder pwdValidator;
	private SmsCodeCountDownTimer countDownHelper;
	private RequestQueue requestQueue;

	static int minLength = 6;
	static int maxLength = 20;

	/**
	 * Posted as is by doRegister, so it is null unless something assigns it before the register
	 * click.
	 */
	String tempUserId;
	
	/**
	 * Package-private and created at construction, before the views they watch exist; initData
	 * attaches them.
	 */
	TextWatcher accountWatcher = new PhoneInputWatcher(this);
	TextWatcher passwordWatcher = new CodeInputWatcher(this);
	TextWatcher confirmWatcher = new PasswordInputWatcher(this);
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_register, null);

		bindViews();
		initData();
		return rootView;

	}

	@Override
	public void onDestroyView() {
		requestQueue.stop();
		super.onDestroyView();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		messageHelper = new ToastHelper(getActivity());
		
		pwdValidator = new FormValidatorBuilder();
		countDownHelper = new SmsCodeCountDownTimer(getActivity(), 60000, 1000, getCodeButton);
		requestQueue = Volley.newRequestQueue(getActivity());
		
		new LoadingDialog();
		loadingDialog = LoadingDialog.createLoadingDialog(getActivity(),"注册中...");
		
		// The greyed background here and the setClickable(false) calls at the end together mark
		// both buttons as disabled.
		getCodeButton.setBackgroundResource(R.drawable.button_unclickable);
		registerButton.setBackgroundResource(R.drawable.button_unclickable);
		
		accountEditText.addTextChangedListener(accountWatcher);
		codeEditText.addTextChangedListener(passwordWatcher);
		// The same confirmWatcher instance is attached to both password fields, so an edit in
		// either one reaches it.
		passwordEditText.addTextChangedListener(confirmWatcher);
		confirmPwdEditText.addTextChangedListener(confirmWatcher);
		
		getCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);		
		agreementView.setOnClickListener(this);
		// After the listeners: setOnClickListener makes a button clickable again.
		getCodeButton.setClickable(false);
		registerButton.setClickable(false);
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		
		accountEditText = (EditText) rootView.findViewById(R.id.user_number);
		passwordEditText = (EditText) rootView.findViewById(R.id.user_password);
		confirmPwdEditText = (EditText) rootView.findViewById(R.id.user_password_confirm);
		codeEditText = (EditText) rootView.findViewById(R.id.confirm_code);
		getCodeButton = (Button) rootView.findViewById(R.id.get_code);
		registerButton = (TextView) rootView.findViewById(R.id.register);
		agreementView = (TextView) rootView.findViewById(R.id.yuguo_agreement);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.register:
			String confirmPassword = TextFieldUtils.getText(confirmPwdEditText);
			String password = TextFieldUtils.getText(passwordEditText);
			// A plain equals check runs first, so mismatched passwords such as "abc123" and
			// "abc124" show the prompt without any validator call.
			if (confirmPassword.equals(password)) {
				try {
					// Each chain throws InvalidParameterException at its first failed rule, so
					// doRegister runs only after the account, password and match checks all pass.
					pwdValidator.setup(
							TextFieldUtils.getText(accountEditText),
							getActivity()).requireNoWhitespace()
							.requireChineseOrWord().rejectSqlKeywords()
							.requireAsciiWord().requireMobile();
					pwdValidator
							.setup(TextFieldUtils.getText(passwordEditText),
									getActivity()).requireNoWhitespace()
							.requireChineseOrWord().rejectSqlKeywords()
							.requireAsciiWord()
							.withPasswordLength(minLength, maxLength);
					pwdValidator.setup(
							TextFieldUtils.getText(confirmPwdEditText),
							getActivity()).requireMatch(
							TextFieldUtils.getText(passwordEditText),
							TextFieldUtils.getText(confirmPwdEditText));
					doRegister();
				} catch (InvalidParameterException e) {
					messageHelper.show(e.getMessage());
				}
			} else {
				messageHelper.show("两次密码不一致,请重新输入");
			}
			break;

		case R.id.get_code://获取验证码
			try {
				// Only the mobile rule is checked before a code is sent; on failure neither the
				// countdown nor the request starts.
				pwdValidator.setup(TextFieldUtils.getText(accountEditText), getActivity()).requireMobile();
				// The countdown starts before the request is even queued.
				countDownHelper.start();
				sendCode();
			} catch (InvalidParameterException e) {
				messageHelper.show(e.getMessage());	
			}
			break;
			
		case R.id.yuguo_agreement:
			Intent intent = new Intent(getActivity(),TipsActivity.class);
			intent.putExtra("type", "与果用户协议");
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}
	
	private void doRegister() {
		// The dialog is shown before the request, and this method does not hide it.
		loadingDialog.show();
		Map<String,String> params = HttpRequestUtils.buildSignedParams();
		// The same account text is sent under both userName and phone.
		params.put("userName", accountEditText.getText().toString());
		params.put("phone", accountEditText.getText().toString());
		// Only the password is Base64-encoded; the code and tempUserId go as plain values.
		params.put("password", Base64.encodeString(passwordEditText.getText().toString()));
		params.put("tempUserId", tempUserId);
		params.put("validateCode", TextFieldUtils.getText(codeEditText));
		params.put("messageType", "2");
		HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/user/appsRegister.do",
				(HashMap<String, String>) params, new RegisterCallback(this));
	}
	
	private void sendCode() {
		Map<String,String> params = HttpRequestUtils.buildSignedParams();
		// Reads the account field at send time, right after onClick has checked it with
		// requireMobile.
		params.put("phone",accountEditText.getText().toString());
		params.put("messageType", "1");
		HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/message/sendMessageByTypeForApp.do", (HashMap<String, String>) params, new SendCodeCallback(this));
	}
}
