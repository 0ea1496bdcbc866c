/*
 * Second step of the phone-number change: the user enters a new number, gets an SMS code for it
 * and submits the code. The get-code button starts greyed and unclickable, and changing that state
 * is left to PhoneTextWatcher, which receives this fragment. Sending posts the typed number, and
 * ChangeNumSendCodeCallback handles the reply. The next button posts tempUserId and the typed code
 * to ChangeNumVerifyCodeCallback. The Volley queue and the 60-second countdown belong to this
 * fragment and are shut down on destroy.
 */
package com.hf.yuguo.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public class ChangeNumFragment extends Fragment {
	
	NumberVerifyActivity activity;
	
	PageNavigator formValidator;
	private RequestQueue requestQueue;
	ChangeNumComplateFragment completeFragment;
	Button getCodeButton;
	private SmsCodeCountDownTimer countDown;
	private EditText newNumInput;
	private EditText codeInput;
	private Button nextButton;
	String userId;
	/**
	 * Not assigned in this file; verifyCode sends whatever value it holds when next is pressed.
	 */
	String tempUserId;
	/**
	 * The watcher is built when the fields are initialized, before any view exists. It is attached
	 * to newNumInput only in onViewCreated, after initViews.
	 */
	TextWatcher textWatcher = new PhoneTextWatcher(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (NumberVerifyActivity)getActivity();
		requestQueue = Volley.newRequestQueue(activity);
		return inflater.inflate(R.layout.fragment_number_verify, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.initViews(view);
		completeFragment = new ChangeNumComplateFragment();
		formValidator = new PageNavigator();
		// 60000 ms in 1000 ms ticks gives 60 one-second steps. getCodeButton must already be set
		// by initViews, or the timer gets null.
		countDown = new SmsCodeCountDownTimer(activity, 1000 * 60, 1000,
				getCodeButton);
		// The grey background goes with setClickable(false) below, so the button looks and acts
		// disabled until the watcher changes it.
		getCodeButton.setBackgroundResource(R.drawable.button_unclickable);
		//获取验证码
		getCodeButton.setOnClickListener(new GetCodeClickListener());
		getCodeButton.setClickable(false); // PhoneTextWatcher enables it at 11 digits
		//校验验证码
		nextButton.setOnClickListener(new NextClickListener());
		newNumInput.addTextChangedListener(textWatcher);
	}
	
	private void initViews(View view) {
		newNumInput = (EditText) view.findViewById(R.id.change_num_new_num);
		codeInput = (EditText) view.findViewById(R.id.change_num_code);
		getCodeButton = (Button) view.findViewById(R.id.change_num_get_code);
		nextButton = (Button) view.findViewById(R.id.change_num_next);
	}
	
	private void sendCode(){
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		//向新手机号发送验证码
		params.put("phone", TextFieldUtils.getText(newNumInput));
		params.put("messageType", "3");
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/app/message/sendMessageByType.do",
				(HashMap<String, String>) params,
				new ChangeNumSendCodeCallback(this));
	}
	
	private void verifyCode(){
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("tempUserId", tempUserId);
		params.put("validateCode", TextFieldUtils.getText(codeInput));
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/app/message/getMessage.do",
				(HashMap<String, String>) params,
				new ChangeNumVerifyCodeCallback(this));
	}
	
	@Override
	public void onDestroyView() {
		requestQueue.stop();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		requestQueue.cancelAll(this);
		// Cancelling the timer stops it from updating the button after the fragment is gone.
		countDown.cancel();
	}
	
	public class GetCodeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			try {

				sendCode();
				// The countdown starts once the request is queued, not when the reply arrives, and
				// is skipped if sendCode throws.
				countDown.start();

			} catch (InvalidParameterException e) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}

		}
	}
	
	public class NextClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// An empty or null code is rejected locally with a toast, and no request is made.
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
