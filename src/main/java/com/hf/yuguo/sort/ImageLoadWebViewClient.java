/*
 * Keeps navigation inside the activity's WebView, and once a page finishes, turns automatic image
 * loading back on if it was off.
 */
package com.hf.yuguo.sort;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ImageLoadWebViewClient extends WebViewClient {

	final TabActivityGoods activity;

	ImageLoadWebViewClient(TabActivityGoods activity){
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView that this method handled the URL, so no outside app is
		// started for it.
		view.loadUrl(url); // 设置 WebView 内部打开新网页
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
			activity.webView.getSettings().setLoadsImagesAutomatically(true);
		}
	}

}
