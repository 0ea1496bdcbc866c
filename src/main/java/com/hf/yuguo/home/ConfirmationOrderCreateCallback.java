/*
 * Handles the order-creation reply on the confirmation screen. A "true" flag sets resetOrderItems
 * and shows a success toast. Then, while resetOrderItems is set, payment starts by payWay: way 1
 * records the Alipay payment and requests Alipay info, and way 4 sets the first-order flag and
 * requests WeChat info.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
	 * 生成订单处理
	 */
	class ConfirmationOrderCreateCallback implements HttpRequestUtils.ResponseCallback{
		final ConfirmationCheckActivity activity;

		ConfirmationOrderCreateCallback(ConfirmationCheckActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onSuccess(String response) {
			try {
				JSONObject json = new JSONObject(response);
				String success = json.getString("success");
				if("true".equals(success)){
					activity.resetOrderItems = true;
					activity.toaster.show("订单生成成功");
					
				}
				// Payment goes on only for an order made on this screen: this reply's, or an
				// earlier one whose payment was not finished.
				if(!activity.resetOrderItems){
					activity.toaster.show("订单生成失败");
				}else if(activity.payWay==1){//支付宝支付
					// orderGoodsName is static, so the goods name is still held after this
					// callback and the activity instance are gone.
					ConfirmationCheckActivity.orderGoodsName = activity.goodsName;
					activity.createAlipayRecords(activity.requestQueue);
					//获取支付宝信息
					activity.requestAlipayInfo();
				}else if(activity.payWay == 4){ // 4为微信支付
					ConfirmationCheckActivity.orderGoodsName = activity.goodsName;
					ConfirmationCheckActivity.firstOrderFlag = true;
					activity.requestWechatInfo();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onError(VolleyError error) {
		}
	}
