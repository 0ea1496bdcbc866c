/*
 * Adapts WebView callbacks for MallActivity by showing page alerts in a native non-cancelable
 * dialog and forwarding every file-chooser request to the activity. The two implementation methods
 * receive either a single-Uri callback or the Uri-array callback.
 */
package com.hf.yuguo.shopcart;

import android.app.AlertDialog;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hf.yuguo.R;

class MallChromeClient extends WebChromeClient {
	final MallActivity activity;

	MallChromeClient(MallActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setTitle("提示").setMessage(message).setPositiveButton("确定", null);
		builder.setCancelable(false);
		builder.setIcon(R.drawable.ic_launcher);
		builder.create().show();
		// Confirming at once lets the page's alert() return without waiting for the dialog button.
		// Returning true stops WebView from showing its own dialog.
		result.confirm();
		return true;
	}

	/**
	 * These openFileChooser overloads override nothing in the public WebChromeClient API, so the
	 * compiler does not check their signatures. Each one forwards only the callback.
	 */
	@SuppressWarnings("unused")
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
		activity.openFileChooserImpl(uploadMsg);
	}

	@SuppressWarnings("unused")
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
		activity.openFileChooserImpl(uploadMsg);
	}

	@Override
	public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
		// Returning true means the app now owns filePathCallback and must deliver a value to it,
		// even on cancel, or the page's file input stays stuck.
		activity.openFileChooserImplForAndroid5(filePathCallback);
		return true;
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		activity.openFileChooserImpl(uploadMsg);
	}
}
