/*
 * Reads the success flag of the exchange or repair request into the activity's extraText. On
 * "true" it finishes this page and also, through the static ApplyAfterSaleActivity.instance, the
 * after-sale form it came from, so the user lands behind both. Any other value, or a network
 * error, only shows a toast.
 */
package com.hf.yuguo.user;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the exchange/repair request: "true" closes this page and the after-sale form behind it.
 */
class ApplyReturnCallback implements HttpRequestUtils.ResponseCallback {
	final ApplyAfterSaleReturnActivity activity;

	ApplyReturnCallback(ApplyAfterSaleReturnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			activity.extraText = new JSONObject(response).getString("success");
			if ("true".equals(activity.extraText)) {
				Toast.makeText(activity, "申请已提交", Toast.LENGTH_SHORT).show();
				if (ApplyAfterSaleActivity.instance != null) ApplyAfterSaleActivity.instance.finish();
				activity.finish();
			} else {
				Toast.makeText(activity, "申请失败，请重试", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_SHORT).show();
	}
}
