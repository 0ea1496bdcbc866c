/*
 * Handles one page of the cash-coupon list. On "true" it hides the empty layout, parses every
 * couponList entry into a CouponVo, updates the three tab counts, appends the page to
 * activity.coupons, redraws through refreshList and advances defaultPage. On "false" it shows the
 * empty layout if this was page 1, or a "finished" toast on later pages. defaultPage is shared
 * with CashCouponReloadTask, which sets it back to 1.
 */
package com.hf.yuguo.user;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.CouponVo;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class CashCouponLoadCallback implements HttpRequestUtils.ResponseCallback {

	private final CashCouponActivity activity;

	CashCouponLoadCallback(CashCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			String flag = jsonObj.getString("success");
			if ("true".equals(flag)) {
				activity.rlNoCuop.setVisibility(View.GONE);
				JSONArray couponList = jsonObj.getJSONArray("couponList");
				// Entries go into a local list first, so a JSONException on any field or count
				// leaves activity.coupons untouched for that whole page.
				List<CouponVo> parsed = new ArrayList<CouponVo>();
				for (int i = 0; i < couponList.length(); i++) {
					JSONObject obj = (JSONObject) couponList.opt(i);
					CouponVo couponVo = new CouponVo();
					couponVo.setRecordId(obj.getString("recordId"));
					couponVo.setCouponId(obj.getString("couponId"));
					couponVo.setGetTime(obj.getLong("getTime"));
					couponVo.setGetStatus(obj.getString("getStatus"));
					couponVo.setCouponType(obj.getString("couponType"));
					couponVo.setCouponCode(obj.getString("couponCode"));
					couponVo.setCouponClass(obj.getString("couponClass"));
					couponVo.setStartTime(obj.getLong("startTime"));
					couponVo.setExpireTime(obj.getLong("expireTime"));
					couponVo.setCouponPrice(obj.getString("couponPrice"));
					couponVo.setCouponStatus(obj.getString("couponStatus"));
					couponVo.setUseDes(obj.getString("useDes"));
					couponVo.setLimitPrice(obj.getString("limitPrice"));
					couponVo.setProvideId(obj.getString("provideId"));
					couponVo.setProvideName(obj.getString("provideName"));
					couponVo.setAppOnly(obj.getString("appOnly"));
					parsed.add(couponVo);
				}
				activity.coupon1.setText("未使用（" + jsonObj.getString("canCount")
						+ "）");
				activity.coupon2.setText("已过期（"
						+ jsonObj.getString("expireCount") + "）");
				activity.coupon3.setText("已使用（"
						+ jsonObj.getString("usedCount") + "）");
				for (CouponVo parsedVo : parsed) {
					activity.coupons.add(parsedVo);
				}
				activity.refreshList();
				// defaultPage moves only after a page was appended. After the first successful
				// page it is 2, which is why a "false" reply with defaultPage 1 means nothing has
				// been listed at all.
				activity.defaultPage++;
			} else if ("false".equals(flag)) {
				if (1 == activity.defaultPage) {
					activity.lv.setVisibility(View.GONE);
					activity.rlNoCuop.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(activity, "已加载完毕", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		// A network error shows the empty layout only when no page has been listed yet.
		if (1 == activity.defaultPage) {
			activity.lv.setVisibility(View.GONE);
			activity.rlNoCuop.setVisibility(View.VISIBLE);
		}
	}

}
