package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the push id the server gives a logged-out device under "msgId", as the splash screen does.
 */
class SetUserIdCallback implements HttpRequestUtils.ResponseCallback {
	final UserSetupActivity activity;

	SetUserIdCallback(UserSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			activity.cachedUserId = new JSONObject(response).getString("userId");
			activity.preferences.edit().putString("msgId", activity.cachedUserId).commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {}
}
