/*
 * Stores the server's order number on the confirmation screen, builds the order title from it and
 * shows the number in orderIdText. A flag other than "true", or a JSON error, leaves all three
 * unchanged.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
	 * 获取订单编号回调
	 */
	class ConfirmationOrderIdCallback implements HttpRequestUtils.ResponseCallback {
		final ConfirmationCheckActivity activity;

		ConfirmationOrderIdCallback(ConfirmationCheckActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onSuccess(String response) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if ("true".equals(jsonObject.getString("success"))) {
					activity.orderId = jsonObject.getString("orderId");
					// For example, orderId "A1" gives the title "商城订单：A1".
					activity.orderTitle = "商城订单：" +  activity.orderId;
					activity.orderIdText.setText(activity.orderId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onError(VolleyError error) {}
	}
