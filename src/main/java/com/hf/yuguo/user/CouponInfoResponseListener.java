/*
 * Handles the coupon lookup reply on the register screen. A "true" success shows a dialog with the
 * coupon's start time, expiry and usage text. Any other success value closes the activity. Parse
 * errors are only logged and leave the screen open, and network errors do nothing.
 */
package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CouponInfoResponseListener implements HttpRequestUtils.ResponseCallback {

	final RegisterActivity activity;


	CouponInfoResponseListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {

		try {
			JSONObject jsonObject = new JSONObject(response);
			if ("true".equals(jsonObject.getString("success"))) {

				String startTime = jsonObject.getString("startTime");
				String expireTime = jsonObject.getString("expireTime");
				String useDes = jsonObject.getString("useDes");
				activity.showCouponDialog(startTime, expireTime, useDes);
			} else {

				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {}

}
