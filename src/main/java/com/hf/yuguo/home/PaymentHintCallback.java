/*
 * Checks a server reply and, when it reports success, asks the user by toast to finish paying.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONObject;

/**
	 * 提示用户尽快完成支付
	 */
	class PaymentHintCallback implements HttpRequestUtils.ResponseCallback {
		final ConfirmationCheckActivity activity;

		PaymentHintCallback(ConfirmationCheckActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(String response) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				// Only the exact string "true" triggers the toast. Parse errors are printed, and
				// no toast is shown.
				if ("true".equals(jsonObject.getString("success"))) {
					activity.toaster.show("请尽快完成支付");
				}
			} catch (Exception e ) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onError(VolleyError error) {}
	}
