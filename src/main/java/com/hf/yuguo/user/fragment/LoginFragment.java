/*
 * Drives the sign-in screen: account and password login, QQ or WeChat authorization through
 * UMShareAPI, and a full-screen popup that binds a third-party login to a phone number with an SMS
 * code. onCreateView binds the views first, and initData then creates the shared Volley queue,
 * validator, loading dialog and listeners, so every request method depends on that order. Password
 * login validates both fields, shows the loading dialog and posts a doubly hashed password to
 * LoginCallback. Authorization results go to SocialAuthListener, and checkQqLogin and loginAndBind
 * are public entry points that post the QQ check and the bind request through the same queue the
 * popup uses.
 */
package com.hf.yuguo.user.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.user.FindPasswordAcitvity;
import com.hf.yuguo.utils.HashUtil;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.SmsCodeCountDownTimer;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.validation.FormValidatorBuilder;
import com.hf.yuguo.view.LoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录Fragment
 *
 */
public class LoginFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Length bounds handed to withLength when the password field is validated in onClick.
	 */
	static int minLength = 6;
	static int maxLength = 20;
	
	EditText accountEditText, passwordEditText;
	private TextView loginButton, findPasswordView, qqLoginView, wechatLoginView;
	RelativeLayout  allLayout;
	
	private RequestQueue requestQueue;
	private FormValidatorBuilder pwdValidator;
	Map<String, String> extraParams;
	private View rootView;
	String pendingUserId = null;
	String userInfo;//三方登录用户信息
	/**
	 * Together with userInfo, these strings are read by loginAndBind when it runs, so they must
	 * hold the third-party profile before that call; any still unassigned goes into the request
	 * map as null.
	 */
	String nickName;
	String gender;
	String headIco;
	String isCreate;
	String loginType;
	String token;
	String pendingType;
	String pendingPhone;
	String pendingOpenId;
	ToastHelper messageHelper;
	int loginAttempts = 0;
	boolean isFirstIn;
	private UMShareAPI shareApi;
	Dialog loadingDialog;
	/**
	 * Created during construction, before any view exists; initData attaches it to
	 * passwordEditText.
	 */
	TextWatcher passwordWatcher = new PasswordSpaceWatcher(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		 rootView = inflater.inflate(R.layout.fragment_login, null);

		 // getArguments() must be non-null, so the fragment has to be created with an arguments
		 // Bundle; when the key is absent the field's current value, false, is kept.
		 isFirstIn = getArguments().getBoolean("isFirstIn",isFirstIn);
		// bindViews must run before initData, which attaches listeners to the views found here.
		bindViews();		
		initData();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		requestQueue.stop();
		super.onDestroyView();
	}

	private void initData() {
		
		messageHelper = new ToastHelper(getContext());
		pwdValidator = new FormValidatorBuilder();
		requestQueue = Volley.newRequestQueue(getActivity());
		
		new LoadingDialog();
		// One dialog instance is shared by password login and the QQ button, so each show() acts
		// on the same window.
		loadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "登录中...");
		
		shareApi =UMShareAPI.get(getActivity());//初始化三方登录
		
		passwordEditText.addTextChangedListener(passwordWatcher);
		loginButton.setOnClickListener(this);
		findPasswordView.setOnClickListener(this);
		qqLoginView.setOnClickListener(new ThirdLoginClickListener());
		wechatLoginView.setOnClickListener(new ThirdLoginClickListener());
	}

	private void bindViews() {
		accountEditText = (EditText)rootView.findViewById(R.id.user_account);
		passwordEditText = (EditText)rootView.findViewById(R.id.user_password);
		loginButton = (TextView)rootView.findViewById(R.id.login);
		findPasswordView = (TextView)rootView.findViewById(R.id.find_password);
		qqLoginView = (TextView)rootView.findViewById(R.id.login_qq);
		wechatLoginView = (TextView)rootView.findViewById(R.id.login_wechat);
		allLayout = (RelativeLayout) rootView.findViewById(R.id.all_lay);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			try {
				// Each chain throws InvalidParameterException at its first failed rule, so doLogin
				// runs only when both account and password pass, and otherwise the message goes
				// through messageHelper.
				pwdValidator
						.setup(TextFieldUtils.getText(accountEditText),
								getActivity()).requireNoWhitespace()
						.requireAccount();
				pwdValidator
						.setup(TextFieldUtils.getText(passwordEditText),
								getActivity()).withLength(minLength, maxLength)
						.requireChineseOrWord().rejectSqlKeywords()
						.requireAsciiWord();
				doLogin();
			} catch (InvalidParameterException e) {
				messageHelper.show(e.getMessage());
			}
			break;
		case R.id.find_password:
			startActivity(new Intent(getActivity(), FindPasswordAcitvity.class));
			break;
		}
	}
	
	private void thirdPartyLogin(SHARE_MEDIA platform){
		// Authorization is asynchronous; its result reaches authListener rather than coming back
		// from this call.
		shareApi.getPlatformInfo(getActivity(), platform, authListener);//第三方登录授权
	}
	/**
	 * Field initializers run at construction, so authListener already exists before any click can
	 * reach thirdPartyLogin, even though it is declared below that method.
	 */
	private UMAuthListener authListener = new  SocialAuthListener(LoginFragment.this);

	//QQ三方登录校验请求
	public void checkQqLogin(String accessToken,String openId,String expires){	
		// Sends the QQ token, openId and expiry exactly as given; LoginThirdPartyCallback receives
		// this fragment to handle the reply.
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("accessToken", accessToken);
		params.put("openId", openId);
		params.put("tokenExpireIn", expires);
		HttpRequestUtils.postRequest(requestQueue,  "https://api.example/app/third/qcLoginCheck.do", (HashMap<String, String>) params,
				new LoginThirdPartyCallback(LoginFragment.this));
	}
	//QQ && wechat三方登录事件处理
		public class ThirdLoginClickListener implements View.OnClickListener{
			
			@Override
			public void onClick(View v) {
				
				switch (v.getId()) {
				case R.id.login_wechat://微信登录
					thirdPartyLogin(SHARE_MEDIA.WEIXIN);
					
					break;
				case R.id.login_qq://QQ登录
					// Only the QQ branch shows the loading dialog before authorizing; the WeChat
					// branch authorizes without it.
					loadingDialog.show();
					thirdPartyLogin(SHARE_MEDIA.QQ);
					break;
				}
			}
		};
		
	private void doLogin() {
		// The dialog is shown before the request is queued, and nothing in this method hides it.
		loadingDialog.show();
		// The password is hashed twice: HashUtil.hash runs on the typed text and again on that
		// result, so the server receives hash(hash(password)) and the first result is never sent.
		String encodedPlainPwd = HashUtil.hash(TextFieldUtils.getText(passwordEditText));
		String hashedPassword = HashUtil.hash(encodedPlainPwd); // 密码加密
		Map<String,String> params = HttpRequestUtils.buildSignedParams();
		params.put("userName",TextFieldUtils.getText(accountEditText));
		params.put("password",hashedPassword);
		HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/user/applogin.do",(HashMap<String, String>) params,
				new LoginCallback(this));
	}

	// 进入主页面，并记录已不是首次进入
	final void enterMainActivity() {
		startActivity(new Intent(getActivity(), MainActivity.class));
		// finish() only schedules the activity's end, so getActivity() still returns it for the
		// preference write below.
		getActivity().finish();
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("first_pref", 0).edit();
		editor.putBoolean("isFirstIn", false);
		// commit() writes synchronously, so the false flag is stored when this method returns;
		// mode 0 is Context.MODE_PRIVATE.
		editor.commit();
	}

	//三方登录绑定账户请求
		public void loginAndBind(String accountBind,String pwdBind){

			// Only phone and pwd come from the arguments; accountBind is also handed to
			// BindAccountCallback together with this fragment.
			Map<String,String> params = HttpRequestUtils.buildSignedParams();
			params.put("userInfo", userInfo);
			params.put("nickName", nickName);
			params.put("gender", gender);
			params.put("phone", accountBind);
			params.put("pwd", pwdBind);
			params.put("type", loginType);
			params.put("token", token);
			params.put("headIco", headIco);
			params.put("isCreate", isCreate);
			
			HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/third/loginAndToApp.do",(HashMap<String, String>) params,
					new BindAccountCallback(LoginFragment.this,accountBind));
		}	
	 //三方登录绑定账户弹出框
	 public class ThirdLoginVerifyPopup extends PopupWindow {
			/**
			 * Initialized before the constructor body runs, so the findViewById calls there see
			 * the inflated layout; getActivity() must be non-null when the popup is built.
			 */
			private View popupView =  ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.popup_third_login_verify, null);
			
			EditText phoneEditText;
			EditText codeEditText;
			private LinearLayout backLayout;//返回图标
			/**
			 * A validator separate from the fragment's pwdValidator, which this field shadows
			 * inside the popup.
			 */
			FormValidatorBuilder pwdValidator ;
			EditText pwdEditText,pwdConfirmEditText;
			TextView pwdNotSameView;
			Button getCodeButton,bindButton;//获取验证码
			SmsCodeCountDownTimer countDownHelper;
			/**
			 * Sent as is by verifyPhoneCode, so it must be assigned before that call or null is
			 * posted.
			 */
			String tempUserId;
			final LoginFragment fragment = LoginFragment.this;
			
			public ThirdLoginVerifyPopup(){
			
				backLayout = (LinearLayout) popupView.findViewById(R.id.ll_third_login_back);
				phoneEditText = (EditText) popupView.findViewById(R.id.user_account);
				codeEditText = (EditText) popupView.findViewById(R.id.user_code);
				pwdEditText  = (EditText) popupView.findViewById(R.id.et_pwd);
				pwdConfirmEditText = (EditText) popupView.findViewById(R.id.et_pwd_confirm);
				pwdNotSameView  = (TextView) popupView.findViewById(R.id.pwd_not_same);
				getCodeButton = (Button) popupView.findViewById(R.id.verify_num_get_code);
				bindButton = (Button) popupView.findViewById(R.id.btn_binding_phone);//验证绑定
				pwdValidator = new FormValidatorBuilder();

				countDownHelper = new SmsCodeCountDownTimer(getActivity(), 60000, 1000, getCodeButton);
		 		phoneEditText.addTextChangedListener(new PopupPhoneWatcher(this, LoginFragment.this));
		 		codeEditText.addTextChangedListener(new PopupCodeWatcher(this, LoginFragment.this));
				getCodeButton.setOnClickListener(new SendCodeClickListener(this, LoginFragment.this));//发送验证码
				pwdEditText.addTextChangedListener(new RegisterFormWatcher(this, LoginFragment.this));
				pwdConfirmEditText.addTextChangedListener(new ResetPwdFormWatcher(this, LoginFragment.this));
				backLayout.setOnClickListener(new DialogDismissListener(this, LoginFragment.this));//返回图标
				bindButton.setOnClickListener(new DialogSubmitListener(this, LoginFragment.this));	//绑定		
				// After the listeners: setOnClickListener makes a button clickable again.
				getCodeButton.setClickable(false);
				bindButton.setClickable(false);
				bindButton.setBackgroundResource(R.drawable.button_unclickable);
				this.setContentView(popupView);
				View parent = getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT);  
				this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				// The height fills the content area below its top: a content view 1800 px high at
				// top 72 gives 1728. Both values are read here, so they are 0 if that view has not
				// been laid out yet.
				this.setHeight(parent.getHeight() - parent.getTop());
				// ColorDrawable(0) is fully transparent, so only popupView's own layout is drawn.
				this.setBackgroundDrawable(new ColorDrawable(0));
				// Being focusable lets the popup's EditTexts take keyboard input instead of the
				// window beneath.
				this.setFocusable(true);
				this.setOutsideTouchable(false);
				this.update();
			}
			//发送验证码
			final void sendVerifyCode() {	
				Map<String,String> params = HttpRequestUtils.buildSignedParams();
				// The reply is handled by RegisterSendCodeCallback, which receives this popup
				// rather than the fragment.
				params.put("phone",phoneEditText.getText().toString());
				params.put("messageType", "1");
				HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/message/sendMessageByTypeForApp.do",(HashMap<String, String>) params,new RegisterSendCodeCallback(this));		
			}
		   //验证验证码
		   final void verifyPhoneCode() {	
				Map<String,String> params = HttpRequestUtils.buildSignedParams();
				// Posts the phone, the stored tempUserId and the typed code;
				// RegisterVerifyCodeCallback receives this popup for the result.
				params.put("phone",TextFieldUtils.getText(phoneEditText));
				params.put("tempUserId", tempUserId);
				params.put("validateCode",TextFieldUtils.getText(codeEditText));
				
				HttpRequestUtils.postRequest(requestQueue, "https://api.example/app/message/getMessageByPhone.do",(HashMap<String, String>) params,new RegisterVerifyCodeCallback(this));
			}
		   
	 }
}
