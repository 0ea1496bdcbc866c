/*
 * Bridges a WebView's file-upload request to the system image picker. open or openLollipop stores
 * the page's callback and starts the picker. The host activity must then pass the result for
 * REQUEST_CODE to onResult, which answers the stored callback.
 */
package com.hf.yuguo.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * 网页里选择上传图片: 记下 WebView 的回调，打开图片选择，在 onActivityResult 里把结果交回网页
 */
public class WebFileChooser {
	/** 图片选择的请求码 */
	public static final int REQUEST_CODE = 1;

	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> uploadMessages;

	public void open(Activity activity, ValueCallback<Uri> callback) {
		uploadMessage = callback;
		pickImage(activity);
	}

	/** Android 5.0 及以上 */
	public void openLollipop(Activity activity, ValueCallback<Uri[]> callback) {
		uploadMessages = callback;
		pickImage(activity);
	}

	private static void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE);
	}

	/**
	 * 取消时也回调 null，否则网页的文件选择不会再响应
	 */
	public void onResult(int resultCode, Intent data) {
		Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
		if (uploadMessage != null) {
			uploadMessage.onReceiveValue(result);
			// Clearing the field makes sure each stored callback is answered only once.
			uploadMessage = null;
		}
		if (uploadMessages != null) {
			// The array form wraps the single picked Uri and stays null when nothing was picked.
			uploadMessages.onReceiveValue(result == null ? null : new Uri[] { result });
			uploadMessages = null;
		}
	}
}
