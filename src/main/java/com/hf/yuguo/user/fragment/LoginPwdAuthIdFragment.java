/*
 * Checks the user's identity by SMS code before a login-password change, sending the host
 * activity's static userId in every request. onCreateView casts the host, creates the Volley queue
 * and reads an optional phone number from the arguments. onViewCreated shows that number, asks the
 * server for the phone, and builds the countdown and click listeners. The get-code button posts a
 * send request and starts the countdown, and the next button posts the typed code to
 * LoginPwdAuthIdCallback only when it is non-empty.
 */
package com.hf.yuguo.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.user.ChangeLoginPwdActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.SmsCodeCountDownTimer;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.validation.FormValidatorBuilder;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码时的身份验证Fragment
 *
 */

public class LoginPwdAuthIdFragment extends Fragment {

	private TextView nextView;
	private EditText codeEditText;
	/**
	 * Package-private, unlike codeEditText, so other classes in this package can reach it.
	 */
	EditText phoneEditText;
	private Button getCodeButton;

	private RequestQueue requestQueue;
	private FormValidatorBuilder pwdValidator;
	private SmsCodeCountDownTimer countDownHelper;
	ChangeLoginPwdActivity activity;
	String pendingCode = null;
	PageNavigator formValidator;
	String phone;
	ChangeLoginPwdFragment nextFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (ChangeLoginPwdActivity) getActivity();
		requestQueue = Volley.newRequestQueue(activity);

		View view = inflater.inflate(R.layout.fragment_login_pwd_auth_id, null);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// Stays null when no arguments Bundle is supplied; setText(null) later just shows an
			// empty field.
			phone = bundle.getString("phoneNumber");
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bindViews(view);
		// The lookup is asynchronous, so the setText below shows the argument value first, and
		// PhoneLookupCallback handles the reply.
		loadPhone();
		phoneEditText.setText(phone);

		formValidator = new PageNavigator();
		nextFragment = new ChangeLoginPwdFragment();
		pwdValidator = new FormValidatorBuilder();
		// Created here, so the cancel() in onDestroy relies on onViewCreated having run.
		countDownHelper = new SmsCodeCountDownTimer(getActivity(), 60000, 1000,
				getCodeButton);

		nextView.setOnClickListener(new NextClickListener());
		getCodeButton.setOnClickListener(new GetCodeClickListener());
	}

	private void bindViews(View view) {
		codeEditText = (EditText) view.findViewById(R.id.change_login_pwd_code);
		getCodeButton = (Button) view
				.findViewById(R.id.change_login_pwd_get_code);
		nextView = (TextView) view.findViewById(R.id.change_pwd_next);
		phoneEditText = (EditText) view.findViewById(R.id.find_pwd_user_number);
	}

	// 加载手机号码
	private void loadPhone() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", ChangeLoginPwdActivity.userId);
		HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/user/getPhoneByUserId.do", (HashMap<String, String>) params, new PhoneLookupCallback(this));
	}

	// 发送验证码
	private void sendCode() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", ChangeLoginPwdActivity.userId);
		params.put("messageType", "5");
		HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/message/sendMessageByUser.do", (HashMap<String, String>) params, new SmsCodeResponseListener(this));
	}

	// 检验验证码
	private void verifyCode() {
		Map<String,String> params = HttpRequestUtils.buildSignedParams();
		
		// The same static userId that sendCode posts as userId is sent here under the tempUserId
		// key.
		params.put("tempUserId", ChangeLoginPwdActivity.userId);
		params.put("validateCode",TextFieldUtils.getText(codeEditText));
		HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/message/getMessage.do", (HashMap<String, String>) params, new LoginPwdAuthIdCallback(this));
	}

	@Override
	public void onDestroyView() {
		requestQueue.stop();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a running countdown; cancelAll then drops any requests tagged with this fragment.
		countDownHelper.cancel();
		requestQueue.cancelAll(this); // 取消所有相关请求(在Fragment销毁时)
	}

	public class GetCodeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// 发送验证码
				sendCode();
				// The countdown starts as soon as the request is queued, without waiting for the
				// reply.
				countDownHelper.start();
			} catch (InvalidParameterException e) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	public class NextClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// getText is called twice here; a null or empty code shows the prompt instead, so an
			// untouched field never reaches verifyCode.
			if (TextFieldUtils.getText(codeEditText)!=null&&!"".equals(TextFieldUtils.getText(codeEditText))) {
				try {
					verifyCode(); // 检验验证码
				} catch (InvalidParameterException e) {
					Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
			}else {
				Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT)
				.show();
			}
		}
	}
}
