/*
 * First step of changing the phone number: confirming the current number with an SMS code.
 * onViewCreated asks the server for the user's phone, passing this fragment to
 * ChangeNumAuthCallback. The get-code button posts a send request for the phone field and starts a
 * 60-second countdown on the button. The next button posts tempUserId and the typed code to
 * AuthIdVerifyCodeCallback. phone and tempUserId are only read in this file, so requests carry
 * whatever values they hold at click time, or null if they were never set.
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
import com.hf.yuguo.user.NumberVerifyActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.SmsCodeCountDownTimer;
import com.hf.yuguo.utils.TextFieldUtils;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

public class ChangeNumAuthIdFragment extends Fragment {

	NumberVerifyActivity activity;

	PageNavigator formValidator;
	private RequestQueue requestQueue;
	ChangeNumFragment changeNumFragment;
	private SmsCodeCountDownTimer countDown;
	private Button nextButton;
	private Button getCodeButton;
	private EditText codeInput;
	TextView presentNumView;
	/**
	 * Not assigned in this file; sendCode sends whatever value it holds when the button is
	 * pressed.
	 */
	String phone;
	String userId;
	/**
	 * Not assigned in this file; verifyCode sends its current value together with the typed code.
	 */
	String tempUserId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		activity = (NumberVerifyActivity)getActivity();
		requestQueue = Volley.newRequestQueue(activity);
		return inflater.inflate(R.layout.fragment_change_num_auth_id, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//初始化控件
		this.initViews(view);
		//初始化数据
		this.loadPhone();
		formValidator = new PageNavigator();
		changeNumFragment = new ChangeNumFragment();
		// The timer counts 60000 ms in 1000 ms steps, which is 60 ticks, driving getCodeButton.
		// initViews must run first so the button is not null.
		countDown = new SmsCodeCountDownTimer(activity, 1000 * 60, 1000,
				getCodeButton);
		//获取验证码
		getCodeButton.setOnClickListener(new GetCodeClickListener());
		//校验验证码
		nextButton.setOnClickListener(new NextClickListener());
	}

	private void initViews(View view) {
		presentNumView = (TextView) view.findViewById(R.id.change_num_present_num);
		codeInput = (EditText) view.findViewById(R.id.change_num_code);
		getCodeButton = (Button) view.findViewById(R.id.change_num_get_code);
		nextButton = (Button) view.findViewById(R.id.change_num_next);
	}
	
	private void loadPhone(){
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", NumberVerifyActivity.userId);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/user/getPhoneByUserId.do",
				(HashMap<String, String>) params, new ChangeNumAuthCallback(
						this));
	}

	private void sendCode() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("phone", phone);
		params.put("messageType", "2");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/message/sendMessageByType.do", (HashMap<String, String>) params,
				new AuthIdSendCodeCallback(this));
	}

	private void verifyCode() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("tempUserId", tempUserId);
		params.put("validateCode", TextFieldUtils.getText(codeInput));
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/app/message/getMessage.do",
				(HashMap<String, String>) params,
				new AuthIdVerifyCodeCallback(this));
	}

	@Override
	public void onDestroyView() {
		// Stopping here halts the queue's dispatchers along with the view. onDestroy then cancels
		// any requests still tagged with this fragment.
		requestQueue.stop();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer keeps it from updating a button whose view is gone.
		countDown.cancel();
		requestQueue.cancelAll(this);	
	}

	private class GetCodeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			try {

				sendCode();
				// The countdown starts as soon as the request is queued, without waiting for the
				// reply. It does not start if sendCode throws.
				countDown.start();

			} catch (InvalidParameterException e) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	private class NextClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Both null and empty text are rejected locally with a toast, so no verify request is
			// sent without a code.
			if(TextFieldUtils.getText(codeInput) == null || "".equals(TextFieldUtils.getText(codeInput))){
				Toast.makeText(activity, "请输入验证码",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					//验证验证码
					verifyCode();
				} catch (InvalidParameterException e) {
					Toast.makeText(activity, e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	}
}
