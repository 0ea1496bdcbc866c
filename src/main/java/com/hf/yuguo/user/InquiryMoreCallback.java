/*
 * Appends one page of integral records to activity.coupons, mapping remark, orderId, integralTime
 * and integral onto CouponVo fields. It hands the whole list to the adapter and advances pageNo. A
 * flag other than "true" shows a "no more" toast without moving pageNo, and a network error shows
 * a retry toast.
 */
package com.hf.yuguo.user;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.CouponVo;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InquiryMoreCallback implements HttpRequestUtils.ResponseCallback {

	private final InquiryMoreActivity activity;

	InquiryMoreCallback(InquiryMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(json);
			String flag = jsonObj.getString("success");
			if ("true".equals(flag)) {
				JSONArray integralList = jsonObj.getJSONArray("integralList");
				for (int i = 0; i < integralList.length(); i++) {
					JSONObject object = (JSONObject) integralList.opt(i);
					CouponVo vo = new CouponVo();
					vo.setCouponType(object.getString("remark"));
					vo.setUseDes(object.getString("orderId"));
					vo.setGetTime(object.getLong("integralTime"));
					vo.setCouponPrice(object.getString("integral"));
					activity.coupons.add(vo);
				}
				activity.integralAdapter.setCoupons(activity.coupons);
				// pageNo moves only after a page was appended. InquiryMoreReloadTask sets it back
				// to 1.
				activity.pageNo++;
			} else {
				Toast.makeText(activity, "无更多信息", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		Toast.makeText(activity, "出错啦，请重试！", Toast.LENGTH_SHORT).show();
	}

}
