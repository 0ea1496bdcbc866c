/*
 * Fills the coupon detail screen from the couponInfo object when success is "true". The coupon
 * type picks colour and label: CASH or COUPON, with any other type keeping the layout defaults.
 * Price, provider, code, validity span, stacking rule, area, goods limit, usage text and terminal
 * follow, and the use button is enabled last. couponClass and couponType are kept on the activity
 * as sortId and couponCondition. A JSONException or a network error leaves the button as it was.
 */
package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CouponDetailsCallback implements HttpRequestUtils.ResponseCallback {

	private final CouponDetailsActivity activity;

	CouponDetailsCallback(CouponDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		try {
			JSONObject couponInfo = new JSONObject(json);
			String flag = couponInfo.getString("success");
			if ("true".equals(flag)) {
				JSONObject obj = couponInfo.getJSONObject("couponInfo");
				activity.sortId = obj.getString("couponClass");
				activity.couponCondition = obj.getString("couponType");
				if ("CASH".equals(activity.couponCondition)) {
					activity.couponDetailsRmb.setTextColor(activity.getResources()
							.getColor(R.color.coupon_cash_tv));
					activity.couponDetailsPrice.setTextColor(activity.getResources()
							.getColor(R.color.coupon_cash_tv));
					activity.couponDetailsProvider.setText("现金卡券");
					activity.couponDetailsProvider.setBackgroundColor(activity
							.getResources().getColor(R.color.coupon_cash_tv));
				} else if ("COUPON".equals(activity.couponCondition)) {
					activity.couponDetailsRmb.setTextColor(activity.getResources()
							.getColor(R.color.coupon_yuguo_tv));
					activity.couponDetailsPrice.setTextColor(activity.getResources()
							.getColor(R.color.coupon_yuguo_tv));
					activity.couponDetailsProvider.setText("与果券");
					activity.couponDetailsProvider.setBackgroundColor(activity
							.getResources().getColor(R.color.coupon_yuguo_tv));
				}
				activity.couponDetailsPrice.setText(obj.getString("couponPrice"));
				activity.couponDetailsName.setText(obj.getString("provideName"));
				activity.couponDetailsCode.setText(obj.getString("couponCode"));
				// Start and end strings are shown joined by "--" exactly as the server formats
				// them.
				activity.couponDetailsTime.setText(obj.getString("startTimeStr")
						+ "--" + obj.getString("expireTimeStr"));
				// An isRepeat value other than "0" or "1" leaves the rule text as the layout had
				// it.
				if ("0".equals(obj.getString("isRepeat"))) {
					activity.couponDetailsRule.setText("不可与其他券叠加使用");
				} else if ("1".equals(obj.getString("isRepeat"))) {
					activity.couponDetailsRule.setText("可以与指定类型的券叠加使用");
				}
				// In org.json a JSON null read through getString comes back as the text "null", so
				// that text falls back to the nationwide label.
				if (obj.getString("areaLimit") != null
						&& !"null".equals(obj.getString("areaLimit"))) {
					activity.couponDetailsLimitArea.setText(obj.getString("areaLimit"));
				} else {
					activity.couponDetailsLimitArea.setText("全国通用");
				}
				activity.couponDetailsLimitGoods.setText(obj.getString("couponClassOpe"));
				activity.couponDetailsUseRule.setText(obj.getString("useDes"));
				// As with isRepeat, an appOnly value other than "0" or "1" leaves the terminal
				// text unchanged.
				if ("0".equals(obj.getString("appOnly"))) {
					activity.couponDetailsTerminal.setText("与果网、与果APP");
				} else if ("1".equals(obj.getString("appOnly"))) {
					activity.couponDetailsTerminal.setText("仅限与果移动端APP使用");
				}
				// Reached only when every field above parsed, so the button stays disabled for any
				// partial or failed reply.
				activity.couponDetailsUse.setEnabled(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {}

}
