/*
 * Shows a merchant's shop page in a WebView whose scripts reach this activity through JsBridge
 * under the name "android". The page address comes from the Intent extra "url" and is kept so it
 * can be loaded again later. Helper classes built with this activity call back into share, the two
 * file-chooser methods and the two runnables, which share handler and the share_* fields. Login
 * and file-picker results return through onActivityResult, where the request code picks the
 * branch.
 */
package com.hf.yuguo.shopcart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hf.yuguo.R;
import com.hf.yuguo.utils.ShareBoardHelper;
import com.hf.yuguo.utils.WebFileChooser;

/**
 * 商家店铺页面(网页)
 */
public class MallActivity extends Activity {

	/** 网页要求登录时打开 LoginActivity 的请求码(JsBridge.noUserId) */
	private static final int LOGIN = 3;

	WebView promotionDetails;
	/** 为 false 时网页的 goBack 直接关闭页面，不再回到登录前的网页 */
	boolean isFirst = true;
	/**
	 * Main-thread handler for posting runnableBack and runnableShare; both runnables are
	 * constructed with this activity.
	 */
	final Handler handler = new Handler();
	final Runnable runnableBack = new BackRunnable(this);
	final Runnable runnableShare = new ShareRunnable(this);
	String share_title, share_content, share_image, share_url;
	private String url;
	private final WebFileChooser fileChooser = new WebFileChooser();

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mall);
		url = getIntent().getStringExtra("url");
		promotionDetails = (WebView) findViewById(R.id.mall_web);
		WebSettings settings = promotionDetails.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		promotionDetails.addJavascriptInterface(new JsBridge(this), "android");
		promotionDetails.setWebChromeClient(new MallChromeClient(this));
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an outside browser.
		promotionDetails.setWebViewClient(new WebViewClient());
		promotionDetails.setOnLongClickListener(new MallLongClickListener(this));
		promotionDetails.loadUrl(url);
	}

	// 分享
	void share(String title, String content, String image, String url) {
		// Arguments go in the order title, content, url, image, which differs from this method's
		// own parameter order.
		ShareBoardHelper.open(this, title, content, url, image, new ShareResultListener(this));
	}

	void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
		fileChooser.open(this, uploadMsg);
	}

	void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
		fileChooser.openLollipop(this, uploadMsg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == WebFileChooser.REQUEST_CODE) {
			fileChooser.onResult(resultCode, data);
		} else if (requestCode == LOGIN) {
			// 登录后重新载入店铺页
			isFirst = false;
			promotionDetails.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Every back press goes to runnableBack and is reported as handled, so the default
			// finish never runs from here.
			runnableBack.run();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
