package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the coupon details screen; the use button is enabled only after every field has parsed.
 */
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
				activity.couponType = obj.getString("couponType");
				// Coupon types other than CASH and COUPON keep the layout's default colours and
				// label.
				if ("CASH".equals(activity.couponType)) {
					activity.amountText.setTextColor(activity.getResources()
							.getColor(R.color.coupon_cash_tv));
					activity.priceText.setTextColor(activity.getResources()
							.getColor(R.color.coupon_cash_tv));
					activity.providerText.setText("现金卡券");
					activity.providerText.setBackgroundColor(activity
							.getResources().getColor(R.color.coupon_cash_tv));
				} else if ("COUPON".equals(activity.couponType)) {
					activity.amountText.setTextColor(activity.getResources()
							.getColor(R.color.coupon_yuguo_tv));
					activity.priceText.setTextColor(activity.getResources()
							.getColor(R.color.coupon_yuguo_tv));
					activity.providerText.setText("与果券");
					activity.providerText.setBackgroundColor(activity
							.getResources().getColor(R.color.coupon_yuguo_tv));
				}
				activity.priceText.setText(obj.getString("couponPrice"));
				activity.nameText.setText(obj.getString("provideName"));
				activity.codeText.setText(obj.getString("couponCode"));
				activity.timeText.setText(obj.getString("startTimeStr")
						+ "--" + obj.getString("expireTimeStr"));
				// isRepeat values other than "0" and "1" leave the rule text unchanged.
				if ("0".equals(obj.getString("isRepeat"))) {
					activity.ruleText.setText("不可与其他券叠加使用");
				} else if ("1".equals(obj.getString("isRepeat"))) {
					activity.ruleText.setText("可以与指定类型的券叠加使用");
				}
				// org.json returns a JSON null as the text "null", so that string counts as no
				// area limit and shows as nationwide.
				if (obj.getString("areaLimit") != null
						&& !"null".equals(obj.getString("areaLimit"))) {
					activity.limitAreaText.setText(obj.getString("areaLimit"));
				} else {
					activity.limitAreaText.setText("全国通用");
				}
				activity.limitGoodsText.setText(obj.getString("couponClassOpe"));
				activity.useRuleText.setText(obj.getString("useDes"));
				if ("0".equals(obj.getString("appOnly"))) {
					activity.terminalText.setText("与果网、与果APP");
				} else if ("1".equals(obj.getString("appOnly"))) {
					activity.terminalText.setText("仅限与果移动端APP使用");
				}
				// A JSONException in any field above skips this, leaving the button disabled.
				activity.useButton.setEnabled(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {}

}
