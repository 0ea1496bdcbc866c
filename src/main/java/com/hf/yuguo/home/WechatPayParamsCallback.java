/*
 * Reads the WeChat Pay merchant parameters from the server reply and builds a WechatPayer, stored
 * on the confirmation activity. Payment does not start here; it starts only when other code uses
 * the stored wechatPayer.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.pay.wechatpay.WechatPayer;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WechatPayParamsCallback implements HttpRequestUtils.ResponseCallback {
		final ConfirmationCheckActivity activity;

		WechatPayParamsCallback(ConfirmationCheckActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onSuccess(String response) {
			try {
				// firstSpareText is set before the JSON is read. If mch_id or api_key is missing,
				// that field changes but wechatPayer keeps its earlier value.
				JSONObject jsonObject = new JSONObject(response);
				// 获取微信必要参数
				activity.firstSpareText = "YOUR_WECHAT_APP_ID";
				activity.secondSpareText = jsonObject.getString("mch_id");
				activity.thirdSpareText = jsonObject.getString("api_key");
				activity.wechatPayer = new WechatPayer(activity, activity.payInfo, activity.firstSpareText, activity.secondSpareText, activity.thirdSpareText);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onError(VolleyError error) {
		}
	}
