/*
 * Handles the reply to the account-info request that SelectPayWayActivity sends. It copies
 * partner, seller and signing key from the JSON into the activity's fields. It then builds an
 * AlipayPayer from them plus the activity's handler and its order and product ids, and starts
 * payment with the activity's current PayInfo.
 */
package com.hf.yuguo.pay;

import com.android.volley.VolleyError;
import com.hf.yuguo.pay.alipay.AlipayPayer;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取支付宝账号信息的回掉方法
 */
class AlipayAccountCallback implements HttpRequestUtils.ResponseCallback {
	final SelectPayWayActivity activity;

	AlipayAccountCallback(SelectPayWayActivity selectpaywayactivity) {
		activity = selectpaywayactivity;
	}

	public void onSuccess(String response) {
		JSONObject obj;
		try {
			obj = new JSONObject(response);
			activity.partner = obj.getString("partner");
			activity.seller = obj.getString("seller");
			activity.rsaPrivate = obj.getString("rsa_private");
			// Payment starts only when all three keys are present; a missing key throws
			// JSONException, which is only printed, so no payer is built.
			activity.alipayTask = new AlipayPayer(activity.handler, activity, activity.orderId, activity.productId,
					activity.partner, activity.seller, activity.rsaPrivate);
			activity.alipayTask.alipay(activity.payInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void onError(VolleyError error) {
	}
}
