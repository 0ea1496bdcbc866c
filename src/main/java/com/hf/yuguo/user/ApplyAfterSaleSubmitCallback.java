/*
 * Reads the success flag of the return request and records it in the activity's extraText. "true"
 * shows a confirmation toast and finishes the form. Any other value keeps the form open with a
 * failure toast so the user can submit again, and a network error only shows a connection toast.
 */
package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the return request posted from the after-sale form: "true" closes the form.
 */
class ApplyAfterSaleSubmitCallback implements HttpRequestUtils.ResponseCallback {
	final ApplyAfterSaleActivity activity;

	ApplyAfterSaleSubmitCallback(ApplyAfterSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			activity.extraText = new JSONObject(response).getString("success");
			if ("true".equals(activity.extraText)) {
				activity.toast.show("申请已提交");
				activity.finish();
			} else {
				activity.toast.show("申请失败，请重试");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.toast.show("请检查网络连接");
	}
}
