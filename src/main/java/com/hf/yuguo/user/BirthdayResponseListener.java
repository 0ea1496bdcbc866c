/*
 * Handles the birthday reply on the user info screen. When "success" is "true", it shows the
 * returned date. Any other reply, a parse error or a network error changes nothing.
 */
package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BirthdayResponseListener implements HttpRequestUtils.ResponseCallback {

	final UserInfoActivity activity;


	BirthdayResponseListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {

		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getString("success").equals("true")) {

				String birthday = jsonObject.getString("birthday");
				activity.birthdayView.setText(birthday);
				// Splitting on "-" turns e.g. "1990-05-12" into {"1990","05","12"} for
				// birthdayParts.
				activity.birthdayParts = birthday.split("-");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {

	}
}
