/*
 * Handles the reply to the delete-all request: a toast confirms the deletion when the JSON reply's
 * "success" field reads "true". A reply that fails to parse is only logged, and network errors are
 * ignored.
 */
package com.hf.yuguo.notifications;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SetupCallback implements HttpRequestUtils.ResponseCallback {
	final PushMsgSetupActivity activity;

	SetupCallback(PushMsgSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String responseStr) {
		try {
			JSONObject responseObject = new JSONObject(responseStr);
			// getString also turns a JSON boolean true into the text "true", so both forms pass.
			if ("true".equals(responseObject.getString("success"))) {
				Toast.makeText(activity, "所有推送消息已清空", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
	}
}
