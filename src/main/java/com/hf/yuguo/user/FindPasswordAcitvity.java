/*
 * First step of recovering the login password: the user enters a phone number and a captcha drawn
 * by CaptchaManager. The next button starts disabled with the unclickable background. On click,
 * the typed captcha is lowercased and must equal expectedCode. The phone number must then pass the
 * form validator, and only then is the user id looked up by phone, with the reply handled by
 * FindPasswordCallback.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.CaptchaManager;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.StatusBarUtils;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.validation.FormValidatorBuilder;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

/**
 * 找回登录密码
 */
public class FindPasswordAcitvity extends Activity {

	/** 手机号码、验证码输入框 */
	EditText phoneEdit, codeEdit;
	/** 验证码图片 */
	private ImageView codeImage;
	/** 下一步 */
	TextView nextButton;
	/** 验证码 */
	private String expectedCode = null;
	/** 表单验证器 */
	private FormValidatorBuilder smsSender;
	String phoneNumber = null;
	private RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.main_color));
		setContentView(R.layout.activity_find_password);
		initViews();
		mQueue = Volley.newRequestQueue(this);
		smsSender = new FormValidatorBuilder();
		// 获取验证码
		codeImage.setImageBitmap(CaptchaManager.getInstance().getBitmap());
		// Image and code are read from CaptchaManager one right after the other so that
		// expectedCode goes with the picture shown; the same pair is repeated on refresh and after
		// a wrong entry.
		expectedCode = CaptchaManager.getInstance().getCode();
		// 监听
		codeImage.setOnClickListener(new ValidateCodeRefreshListener());
		phoneEdit.addTextChangedListener(phoneWatcher);
		codeEdit.addTextChangedListener(codeWatcher);
		nextButton.setOnClickListener(new NextClickListener());
		nextButton.setEnabled(false);
		nextButton.setBackgroundResource(R.drawable.button_unclickable);
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.find_pwd_user_number);
		codeEdit = (EditText) findViewById(R.id.find_pwd_validate_code);
		codeImage = (ImageView) findViewById(R.id.find_pwd_validate_code_img);
		nextButton = (TextView) findViewById(R.id.find_pwd_next);
	}

	/** 返回 */
	public void Back(View view) {
		finish();
	}

	/** 获取用户id */
	private void loadUserId() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		// The phone number is read from the field again when the request is sent.
		params.put("phoneNumber", TextFieldUtils.getText(phoneEdit));
		HttpRequestUtils.postRequest(mQueue, "https://www.shop.example/yg/user/getUserIdByPhone.do", (HashMap<String, String>) params, new FindPasswordCallback(this));
	}

	public class NextClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Input is lowercased before the comparison, so typed "Ab3K" is checked as "ab3k",
			// while expectedCode is compared as stored.
			if (expectedCode.equals(TextFieldUtils.getText(codeEdit).toLowerCase())) {
				// 验证码正确,验证用户
				try {
					// requireNoWhitespace and requireMobile throw InvalidParameterException for a
					// bad number; its message is shown as a toast and loadUserId is skipped.
					smsSender.setup(TextFieldUtils.getText(phoneEdit), FindPasswordAcitvity.this).requireNoWhitespace().requireMobile();
					loadUserId();
				} catch (InvalidParameterException e) {
					Toast.makeText(FindPasswordAcitvity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(FindPasswordAcitvity.this, "验证码错误", Toast.LENGTH_SHORT).show();
				// A wrong code gets a new captcha and an empty input field, so the old code no
				// longer matches.
				codeImage.setImageBitmap(CaptchaManager.getInstance().getBitmap());
				expectedCode = CaptchaManager.getInstance().getCode();
				codeEdit.setText(null);
			}
		}
	}

	public class ValidateCodeRefreshListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			codeImage.setImageBitmap(CaptchaManager.getInstance().getBitmap());
			expectedCode = CaptchaManager.getInstance().getCode();
		}
	}

	/**
	 * Both watchers are built during field initialization with this activity, before onCreate
	 * runs, and are attached in onCreate.
	 */
	TextWatcher phoneWatcher = new FindPasswordPhoneWatcher(this);

	TextWatcher codeWatcher = new FindPasswordCodeWatcher(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mQueue.cancelAll(this);
		mQueue.stop();
	}

}
