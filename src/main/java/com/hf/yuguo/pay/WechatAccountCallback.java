/*
 * Handles the reply to the WeChat account request: it clears partner and reads two reply fields
 * into the activity's seller and rsaPrivate fields. It then builds a WechatPayer from those values
 * and the current PayInfo.
 */
package com.hf.yuguo.pay;

import com.android.volley.VolleyError;
import com.hf.yuguo.pay.wechatpay.WechatPayer;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付的回掉方法
 */
class WechatAccountCallback implements HttpRequestUtils.ResponseCallback {
	final SelectPayWayActivity activity;

	WechatAccountCallback(SelectPayWayActivity selectpaywayactivity) {
		activity = selectpaywayactivity;
	}

	public void onSuccess(String response) {
		JSONObject obj;
		try {
			obj = new JSONObject(response);
			activity.partner = "";
			activity.seller = obj.getString("");
			activity.rsaPrivate = obj.getString("api_key");
			// The payer is only constructed here; a JSONException from a missing field is printed
			// and leaves wechatTask as it was.
			activity.wechatTask = new WechatPayer(activity, activity.payInfo, activity.partner,
					activity.seller, activity.rsaPrivate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onError(VolleyError error) {
	}
}
