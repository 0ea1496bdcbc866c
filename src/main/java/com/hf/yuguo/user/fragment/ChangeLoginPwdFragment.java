/*
 * First step of the login-password change. The commit button runs the typed password through a
 * chain of FormValidatorBuilder checks. If any check throws InvalidParameterException, its message
 * is shown as a toast. Otherwise changePassword posts the user id and the Base64-encoded password,
 * and ChangeLoginPwdCallback handles the reply. The service row opens the dialer with a fixed
 * number. A Volley queue is created per view, stopped in onDestroyView and cancelled in onDestroy.
 */
package com.hf.yuguo.user.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.Base64;
import com.hf.yuguo.user.ChangeLoginPwdActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.validation.FormValidatorBuilder;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

public class ChangeLoginPwdFragment extends Fragment  implements View.OnClickListener{

	ChangeLoginPwdActivity activity;
	PageNavigator formValidator;
	String tempUserId = null;
	private RequestQueue requestQueue;
	ChangeComplateFragment completeFragment;

	private Button commitButton;
	private RelativeLayout serverLayout;
	private EditText newPwdInput;
	private FormValidatorBuilder passwordPolicy;
	/**
	 * Length bounds handed to withPasswordLength; whether they are inclusive is decided by
	 * FormValidatorBuilder.
	 */
	private static int MIN_PWD_LENGTH = 6;
	private static int MAX_PWD_LENGTH = 20;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity= (ChangeLoginPwdActivity)getActivity();
		requestQueue = Volley.newRequestQueue(activity);
		return inflater.inflate(R.layout.fragment_change_login_pwd, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.initViews(view);
		formValidator = new PageNavigator();
		completeFragment = new ChangeComplateFragment();
		passwordPolicy = new FormValidatorBuilder();
		commitButton.setOnClickListener(new CommitClickListener());
		// The fragment itself handles serverLayout clicks through the switch in onClick, while the
		// commit button has its own listener.
		serverLayout.setOnClickListener(this);
	}

	private void initViews(View view) {
		commitButton = (Button) view.findViewById(R.id.change_pwd_commit);
		serverLayout = (RelativeLayout)view.findViewById(R.id.server);
		newPwdInput = (EditText)view.findViewById(R.id.new_pwd);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.server:
			// startActivity throws ActivityNotFoundException if no app handles dialing. The catch
			// only logs it, so the tap does nothing instead of crashing.
			try {
				Intent dialIntent = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL only fills in the number in the dialer. It places no call and needs
				// no call permission.
				dialIntent.setData(Uri.parse("tel:4000000000"));
				startActivity(dialIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}

	}

	private void changePassword() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", ChangeLoginPwdActivity.userId);
		// The password is read from the field again here, after validation, and sent
		// Base64-encoded under newPassword.
		params.put("newPassword", 
				Base64.encodeString(TextFieldUtils.getText(newPwdInput)));
		
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/user/changePassword.do",
				(HashMap<String, String>) params, new ChangeLoginPwdCallback(
						this));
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
	}

	public class CommitClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// If any check throws InvalidParameterException, changePassword is skipped and the
			// message is shown as a toast. An InvalidParameterException from changePassword itself
			// is shown the same way.
			try {
				// 注册策略
				passwordPolicy
						.setup(TextFieldUtils.getText(newPwdInput), activity)
						.requireNoWhitespace()
						.requireChineseOrWord().rejectSqlKeywords()
						.requireAsciiWord().withPasswordLength(
								MIN_PWD_LENGTH, MAX_PWD_LENGTH);
				// 执行修改密码
				changePassword();
			} catch (InvalidParameterException e) {
				// 捕捉策略异常
				Toast.makeText(ChangeLoginPwdFragment.this.activity,
						e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
