/*
 * Collects a new payment password twice and checks it through two FormValidatorBuilder chains.
 * Only when both chains pass does it post the password, Base64-encoded, with the host activity's
 * static userId. onCreateView must run first, because it casts the host to ChangePayPwdActivity
 * and creates the Volley queue that submitPayPassword and the lifecycle methods use. onViewCreated
 * then binds the views and wires the commit button, and the server reply goes to
 * ChangePayPwdCallback with this fragment.
 */
package com.hf.yuguo.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.Base64;
import com.hf.yuguo.user.ChangePayPwdActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.validation.FormValidatorBuilder;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置新支付密码
 *
 */

public class ChangePayPwdFragment extends Fragment {

	private Button commitButton;
	private EditText payPwdEditText, confirmPwdEditText;
	
	private FormValidatorBuilder pwdValidator;
	private RequestQueue requestQueue;
	ChangePayPwdActivity activity;
	PageNavigator formValidator;
	ChangePayCompleteFragment completeFragment;
	String tempValue = null;

	private static int minLength = 6;
	private static int maxLength = 20;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Throws ClassCastException if the fragment is hosted by any other activity; the cast
		// reference is also the Context handed to the validators and toasts.
		activity = (ChangePayPwdActivity) getActivity();
		requestQueue = Volley.newRequestQueue(activity);
		View view = inflater.inflate(R.layout.fragment_change_pay_pwd, null);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bindViews(view);

		formValidator = new PageNavigator();
		pwdValidator = new FormValidatorBuilder();

		completeFragment = new ChangePayCompleteFragment();
		commitButton.setOnClickListener(new CommitClickListener());
	}

	private void bindViews(View view) {
		commitButton = (Button)view.findViewById(R.id.change_paypwd_commit);
		payPwdEditText = (EditText)view.findViewById(R.id.change_pay_pwd_edittext);
		confirmPwdEditText = (EditText)view.findViewById(R.id.change_pay_pwd_confirm_edittext);
	}


	/**
	 * Reads the password field when called, so it must run only after both validation chains in
	 * CommitClickListener have passed; the confirm field itself is never sent.
	 */
	private void submitPayPassword () {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", ChangePayPwdActivity.userId);
		String encodedPassword = Base64.encodeString(TextFieldUtils.getText(payPwdEditText));
		params.put("payPassword", encodedPassword);
		HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/user/changePayPassword.do", (HashMap<String, String>) params, new ChangePayPwdCallback(this));
	}

	@Override
	public void onDestroyView() {
		requestQueue.stop();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancelAll(this) removes only requests whose tag is this fragment object; the queue was
		// already stopped in onDestroyView, which runs before onDestroy.
		requestQueue.cancelAll(this); // 取消所有相关请求(在Fragment销毁时)
	}

	public class CommitClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// A failed check in either chain surfaces as InvalidParameterException and jumps
				// to the catch below, so a failing first chain skips the match check and
				// submitPayPassword, and only the message is toasted.
				pwdValidator
						.setup(TextFieldUtils.getText(payPwdEditText), activity)
						.requireNoWhitespace()
						.requireChineseOrWord()
						.rejectSqlKeywords()
						.requireAsciiWord()
						.withPasswordLength(minLength, maxLength)
				;
				pwdValidator
						.setup(
								TextFieldUtils.getText(confirmPwdEditText),
								activity)
						.requireMatch(
								TextFieldUtils.getText(payPwdEditText),
								TextFieldUtils.getText(confirmPwdEditText));
				submitPayPassword();
			} catch (InvalidParameterException e) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
