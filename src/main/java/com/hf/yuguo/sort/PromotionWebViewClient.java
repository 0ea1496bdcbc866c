package com.hf.yuguo.sort;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Handles page loading for the promotion web view */
class PromotionWebViewClient extends WebViewClient {

	final PromotionActivity activity;

	PromotionWebViewClient (PromotionActivity promotionActivity) {
		activity = promotionActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Handle the click on the link and do not use the default browser
		// to load the page.
		view.loadUrl(url);

		// Return true to indicate that the host application wants to
		// handle the loading of the URL itself.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
			activity.webView.getSettings().setLoadsImagesAutomatically(true);
		}
		activity.webView.scrollTo(0, 0);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (activity.historyNavigationEnabled) {
			view.loadUrl("file:///android_asset/html_error.html");
			activity.historyNavigationEnabled = !activity.historyNavigationEnabled;
		}
	}

}
