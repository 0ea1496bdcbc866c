/*
 * Shows a promotion page in a WebView titled from the Intent, with PromotionJsBridge exposed to
 * scripts as "android" and PromotionWebViewClient and PromotionWebChromeClient attached. The
 * hardware back key and the on-screen Back button both go through goBack, which walks web history
 * while historyNavigationEnabled is set and otherwise finishes. Login and file-picker results
 * return through onActivityResult, matched by request code.
 */
package com.hf.yuguo.sort;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.WebFileChooser;

/**
 * 活动推广网页，标题和地址由 Intent 的 "title"、"url" 给出
 */
public class PromotionActivity extends Activity {

	/** 网页要求登录时打开 LoginActivity 的请求码(PromotionJsBridge.noUserId) */
	private static final int LOGIN = 3;

	RequestQueue requestQueue;
	WebView webView;
	/** 为 true 时返回键先在网页历史中后退；载入出错页后置为 false，返回键直接关闭 */
	boolean historyNavigationEnabled = true;
	private final WebFileChooser fileChooser = new WebFileChooser();

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_promotion);
		requestQueue = Volley.newRequestQueue(this);
		((TextView) findViewById(R.id.promotion_title)).setText(getIntent().getStringExtra("title"));
		webView = (WebView) findViewById(R.id.promotion_web);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// 图片在页面加载完后由 PromotionWebViewClient 打开
		settings.setLoadsImagesAutomatically(false);
		webView.addJavascriptInterface(new PromotionJsBridge(this), "android");
		webView.setWebViewClient(new PromotionWebViewClient(this));
		webView.setWebChromeClient(new PromotionWebChromeClient(this));
		webView.setOnLongClickListener(new PromotionLongClickListener(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}

	void openFileChooser(ValueCallback<Uri> uploadMsg) {
		fileChooser.open(this, uploadMsg);
	}

	/**
	 * Chooser variant for the Lollipop-style callback, which takes an array of Uris; the other
	 * variant takes a single Uri.
	 */
	void openFileChooserLollipop(ValueCallback<Uri[]> uploadMsg) {
		fileChooser.openLollipop(this, uploadMsg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == WebFileChooser.REQUEST_CODE) {
			// The result goes back to the same WebFileChooser instance that opened the picker.
			fileChooser.onResult(resultCode, data);
		} else if (requestCode == LOGIN) {
			// 登录后重新载入，网页再取用户信息
			webView.reload();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			// Returning true consumes the back key, so the platform's default finish does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void Back(View v) {
		goBack();
	}

	private void goBack() {
		// Example: with two pages of history, back returns one page; on the first page, or once
		// historyNavigationEnabled is false, the activity finishes.
		if (historyNavigationEnabled && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
