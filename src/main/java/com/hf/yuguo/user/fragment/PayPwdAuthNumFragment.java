/*
 * Confirms the user's phone by SMS code before a payment-password change, sending the host
 * activity's static userId with each request. onCreateView casts the host to ChangePayPwdActivity
 * and creates the Volley queue. onViewCreated binds the views, builds the countdown and listeners,
 * and then asks the server for the phone number, whose reply goes to PayPwdAuthNumCallback.
 * Getting a code posts a send request and starts the countdown, and the next button posts a
 * non-empty code to PayPwdVerifyCallback.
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
import com.hf.yuguo.user.ChangePayPwdActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.SmsCodeCountDownTimer;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.validation.FormValidatorBuilder;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

/**
 * 验证手机号码Fragment
 *
 */

public class PayPwdAuthNumFragment extends Fragment {

	private Button getCodeButton, nextButton;
	private EditText codeEditText;
	/**
	 * A package-private TextView rather than an input, so the number is only displayed, and other
	 * classes in this package can reach it.
	 */
	TextView phoneView;
	private RequestQueue requestQueue;
	private FormValidatorBuilder pwdValidator;
	private SmsCodeCountDownTimer countDownHelper;
	ChangePayPwdActivity activity;
	String tempValue = null;
	PageNavigator formValidator;
	String phoneText;
	ChangePayPwdFragment nextFragment;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Fails with ClassCastException under any other host; the cast activity serves as the
		// Context for the queue, the countdown and the toasts.
		activity = (ChangePayPwdActivity) getActivity();
		requestQueue = Volley.newRequestQueue(activity);
		View view = inflater.inflate(R.layout.fragment_paypwd_auth_num, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bindViews(view);

		formValidator = new PageNavigator();
		nextFragment = new ChangePayPwdFragment();
		pwdValidator = new FormValidatorBuilder();
		// Must exist before onDestroy calls cancel(), which holds once onViewCreated has run.
		countDownHelper = new SmsCodeCountDownTimer(activity, 60000, 1000, getCodeButton);

		nextButton.setOnClickListener(new NextClickListener());
		getCodeButton.setOnClickListener(new GetCodeClickListener());
		// Runs last, once the views and listeners exist, and posts through the queue created in
		// onCreateView.
		loadPhone();
	}

	private void bindViews(View view) {
		phoneView = (TextView) view.findViewById(R.id.change_pay_pwd_num);
		codeEditText = (EditText) view.findViewById(R.id.change_pay_pwd_code);
		getCodeButton = (Button) view.findViewById(R.id.change_pay_pwd_get_code);
		nextButton = (Button) view.findViewById(R.id.change_paypwd_next);
	}

	//加载手机号码
	private void loadPhone() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", ChangePayPwdActivity.userId);
		HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/user/getPhoneByUserId.do", (HashMap<String, String>) params, new PayPwdAuthNumCallback(this));
	}

	//从服务器发送验证码
	private void sendCode() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", ChangePayPwdActivity.userId);
		params.put("messageType", "4");
		HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/message/sendMessageByUser.do", (HashMap<String, String>) params, new PayPwdSendCodeCallback(this));
	}

	//检验验证码
	private void verifyCode() {
		Map<String,String> params = HttpRequestUtils.buildSignedParams();	
		// The static userId is sent under tempUserId, the same id that sendCode posts as userId.
		params.put("tempUserId", ChangePayPwdActivity.userId);
		params.put("validateCode",TextFieldUtils.getText(codeEditText));
		HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/message/getMessage.do", (HashMap<String, String>) params, new PayPwdVerifyCallback(this));
	}

	@Override
	public void onDestroyView() {
		requestQueue.stop();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops any running countdown before cancelAll drops requests tagged with this fragment.
		countDownHelper.cancel();
		requestQueue.cancelAll(this); //取消所有相关请求(在Fragment销毁时)
	}

	public class GetCodeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				sendCode();
				// Started once sendCode has queued the request, not after the request succeeds.
				countDownHelper.start();
			} catch (InvalidParameterException e) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class NextClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A null or empty code never reaches verifyCode; the user is prompted to enter one
			// instead.
			if (TextFieldUtils.getText(codeEditText)!=null&&!"".equals(TextFieldUtils.getText(codeEditText))) {
				try {
					verifyCode(); //检验验证码
				} catch (InvalidParameterException e) {
					Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
