/*
 * Handles the reply to saving the user's sex. On a "true" success it shows a short toast and
 * closes SexActivity. Any other reply, a parse error or a network error leaves the screen open
 * with no message.
 */
package com.hf.yuguo.user;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SexResponseListener implements HttpRequestUtils.ResponseCallback {

	final SexActivity activity;


	SexResponseListener(SexActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {

		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getString("success").equals("true")) {

				Toast.makeText(activity, "性别设置成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {

	}
}
