/*
 * Hosts a JavaScript-enabled WebView for the purchase pages and exposes EveryOneJsBridge to them
 * under the name "android". onCreate sets up the queue, the user id and the WebView, loads url,
 * and requests share data. The pay methods post signed requests whose callbacks carry on the
 * Alipay or WeChat flow, using shared fields such as orderId, productId and orderType. Back steps
 * through web history before it finishes the activity. An address picked on another screen is
 * passed back into the page through setAddress.
 */
package com.hf.yuguo.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.pay.PayInfo;
import com.hf.yuguo.pay.wechatpay.WechatPayer;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.ShareBoardHelper;
import com.hf.yuguo.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 一元购网页: 网页下单后由 EveryOneJsBridge.goPay 调起支付宝或微信支付
 */
public class EveryOneGetActivity extends Activity {

	/** 最近一次支付的订单号，支付成功后据此打开本期详情 */
	public static String lastUrl;
	/** 正在用微信支付一元购订单，WXPayEntryActivity 支付成功后据此回到本页 */
	public static boolean loaded;

	String url;
	TextView titleView;
	/** 载入过的网页标题，由 EveryOneWebChromeClient 记录 */
	List<String> historyStack = new ArrayList<String>();
	RequestQueue requestQueue;
	Handler uiHandler = new PayResultHandler(this);
	ToastHelper progressHelper;
	String orderType, orderNo, payNo, orderId, productId;
	PayInfo payInfo;
	/** 支付账号信息: 支付宝为 partner、seller、私钥，微信为 appId、商户号、apiKey */
	String pendingTitle, pendingText, pendingImage;
	WechatPayer wechatPayHelper;
	String shareTitle, shareText, shareImage, shareUrlPath;
	private WebView webView;
	private String userId;

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_everyone_get);
		// 本页已打开，之后的微信支付不再回到这里，除非重新从本页下单
		loaded = false;
		requestQueue = Volley.newRequestQueue(this);
		progressHelper = new ToastHelper(this);
		// Read once in onCreate; every later request sends this value.
		userId = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", "");
		url = getIntent().getStringExtra("url");
		titleView = (TextView) findViewById(R.id.everyone_title);
		webView = (WebView) findViewById(R.id.everyone_web);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Page scripts reach the bridge as window.android, which works only because JavaScript is
		// enabled just above.
		webView.addJavascriptInterface(new EveryOneJsBridge(this), "android");
		webView.setWebChromeClient(new EveryOneWebChromeClient(this));
		webView.setWebViewClient(new WebViewClient());
		webView.setOnLongClickListener(new ConsumeLongClickListener(this));
		setupWebView();
		loadShareInfo();
	}

	/**
	 * 载入 url(支付宝支付成功后 PayResultHandler 换成本期详情再调用)
	 */
	final void setupWebView() {
		// Loads whatever url holds at call time, so assigning url first switches the page.
		webView.loadUrl(url);
	}

	/**
	 * 创建支付宝支付记录
	 */
	final void createAliPayRecord(RequestQueue requestQueue) {
		// Each request builds a fresh signed map, and the order fields are added to it.
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		params.put("orderId", orderId);
		params.put("productId", productId);
		params.put("orderType", orderType);
		// orderId, productId and orderType are read from fields, so they must be set before this
		// is called.
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/yg/pay/createAliPayRecords.do", params,
				new PaymentSuccessCallback(this));
	}

	/**
	 * 获取支付宝商户信息，成功后发起支付
	 */
	final void fetchAlipayAccount() {
		// Uses the activity's queue field, unlike createAliPayRecord, which takes the queue as an
		// argument.
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/yg/pay/getAlipayAccontInfo.do",
				HttpRequestUtils.buildSignedParams(), new AlipayInfoCallback(this));
	}

	/**
	 * 获取微信商户信息，成功后发起支付
	 */
	final void fetchWeChatAccount() {
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/yg/pay/getWeChatAccontInfo.do",
				HttpRequestUtils.buildSignedParams(), new WechatPayInfoCallback(this));
	}

	private void loadShareInfo() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/everyoneIndiana/appMobileShare.do", params,
				new ShareInfoCallback(this));
	}

	// 分享
	public void share(View view) {
		// The relative path and image name are joined to fixed host prefixes. If ShareInfoCallback
		// has not filled them yet, concatenation turns the nulls into the text "null".
		ShareBoardHelper.open(this, shareTitle, shareText, "https://www.shop.example/" + shareUrlPath,
				"https://images.shop.example/" + shareImage, new ShareResultListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选好收货地址(EveryOneJsBridge.goSelectAddress)后交给网页
		if (requestCode == 2 && data != null && data.getStringExtra("receiverId") != null) {
			// JSONObject.quote wraps each value in a quoted, escaped string, so a quote inside a
			// name does not end the JavaScript literal early; for example, 王"A becomes "王\"A".
			webView.loadUrl("javascript:setAddress(" + JSONObject.quote(data.getStringExtra("receiverId")) + ","
					+ JSONObject.quote(data.getStringExtra("receiverName")) + ","
					+ JSONObject.quote(data.getStringExtra("receiverMobilPhone")) + ","
					+ JSONObject.quote(data.getStringExtra("receiverAreaDetail")) + ")");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Back(null);
			// Returning true stops the default Back handling, so the activity closes only through
			// Back.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Guards the case where onCreate ended before the queue was created.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	public void Back(View v) {
		if (webView.canGoBack()) {
			// 后退后 EveryOneWebChromeClient 收到上一页标题并显示
			webView.goBack();
		} else {
			finish();
		}
	}
}
