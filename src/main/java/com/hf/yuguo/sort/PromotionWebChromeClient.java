/*
 * Sends the promotion web view's JavaScript alerts to a native dialog and its file-picker requests
 * to PromotionActivity. The three openFileChooser overloads are not overrides: older WebView
 * releases find them by signature, while newer ones call onShowFileChooser with an array callback.
 */
package com.hf.yuguo.sort;

import android.app.AlertDialog;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hf.yuguo.R;

/** Shows JavaScript alerts and file choosers for the promotion web view */
class PromotionWebChromeClient extends WebChromeClient {
	
	final PromotionActivity activity;
	
	PromotionWebChromeClient (PromotionActivity promotionActivity) {
		activity = promotionActivity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {

		AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
		b.setTitle("提示");
		b.setMessage(message).setPositiveButton("确定", null);
		b.setCancelable(false);
		b.setIcon(R.drawable.ic_launcher);
		b.create().show();
		// The alert is confirmed at once, so page script goes on without waiting for the dialog
		// button. Returning true suppresses WebView's own alert.
		result.confirm();
		return true;
	}

	public void openFileChooser(ValueCallback<Uri> valueCallback) {
		activity.openFileChooser(valueCallback);
	}

	/**
	 * acceptType is ignored; every overload takes the same single-Uri path.
	 */
	public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
		activity.openFileChooser(valueCallback);
	}

	public void openFileChooser(ValueCallback<Uri> valueCallback,
			String acceptType, String capture) {
		activity.openFileChooser(valueCallback);
	}

	@Override
	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		activity.openFileChooserLollipop(filePathCallback);
		// Returning true means WebView expects filePathCallback to be invoked later by the
		// activity.
		return true;
	}

}
