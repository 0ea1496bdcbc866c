/*
 * Handles replies where only delivery matters. The success field is parsed, but no view or list
 * state of the activity changes. Malformed JSON is only logged, and network errors are ignored.
 */
package com.hf.yuguo.msg;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MsgListSilentCallback implements ResponseCallback {

	final MsgListLvActivity activity;

	MsgListSilentCallback(MsgListLvActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(String result) {
		try {
			boolean isSuccess = false;
			JSONObject resultObject = new JSONObject(result);

			if ("true".equals(resultObject.getString("success"))) {
				isSuccess = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void onError(VolleyError error) {

	}
}
