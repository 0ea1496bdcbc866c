/*
 * Starts an Alipay payment once the server returns the merchant parameters. The three parameters
 * are stored on the shared ConfirmationCheckActivity, and that activity's handler, order id,
 * product id and pay info go to an AlipayPayer. The callback keeps no state of its own, so a new
 * instance is needed for each activity.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.pay.alipay.AlipayPayer;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
	 * 请求支付宝的参数
	 */
	class AlipayParamsCallback implements HttpRequestUtils.ResponseCallback{
		final ConfirmationCheckActivity activity;

		AlipayParamsCallback(ConfirmationCheckActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onSuccess(String response) {
			// The keys partner, seller and rsa_private must all be present; if any is missing,
			// getString throws and the payment never starts.
			try {
				JSONObject jsonObject = new JSONObject(response);
				activity.firstSpareText = jsonObject.getString("partner");
				activity.secondSpareText = jsonObject.getString("seller");
				activity.thirdSpareText = jsonObject.getString("rsa_private");

				// The activity's handler is passed in so the payer can report its result back to
				// the activity.
				AlipayPayer payer = new AlipayPayer(activity.handler, activity, activity.orderId, activity.productId, activity.firstSpareText, activity.secondSpareText, activity.thirdSpareText);
				payer.alipay(activity.payInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onError(VolleyError error) {
			
		}
		
	}
