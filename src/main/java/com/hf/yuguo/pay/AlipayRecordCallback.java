/*
 * Reads the server's reply to creating the payment record and stores its success field as text in
 * the activity's payResult; when that text equals "true" it prompts the user to finish paying.
 */
package com.hf.yuguo.pay;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONObject;

/**
 * 创建支付宝支付记录后的回掉
 */
class AlipayRecordCallback implements HttpRequestUtils.ResponseCallback {
	final SelectPayWayActivity activity;

	AlipayRecordCallback(SelectPayWayActivity selectpaywayactivity) {
		activity = selectpaywayactivity;
	}

	public void onSuccess(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			// getString returns text even for a JSON boolean, which is why the value is compared
			// as a string.
			activity.payResult = obj.getString("success");
			if ("true".equals(activity.payResult)) {
				activity.toast.show("请尽快完成支付");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onError(VolleyError error) {
	}
}
