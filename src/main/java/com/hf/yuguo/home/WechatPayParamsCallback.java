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
				JSONObject jsonObject = new JSONObject(response);
				// 获取微信必要参数
				activity.unusedTextT = "YOUR_WECHAT_APP_ID";
				activity.unusedTextU = jsonObject.getString("mch_id");
				activity.unusedTextV = jsonObject.getString("api_key");
				activity.wechatPayer = new WechatPayer(activity, activity.payInfo, activity.unusedTextT, activity.unusedTextU, activity.unusedTextV);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onError(VolleyError error) {
		}
	}
