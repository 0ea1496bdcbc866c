/*
 * Fills the account screen from one server reply. Level, points and nickname are written into
 * their text views first. Then, when the success flag is "true", up to three integral records
 * become CouponVo rows for the adapter, and an avatar load starts if a head icon is present. Both
 * the success path and the error path end by dismissing the activity's loading dialog, so that
 * dialog must already be showing when the request goes out.
 */
package com.hf.yuguo.user;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.CouponVo;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountInquiryCallback implements HttpRequestUtils.ResponseCallback {

	private final AccountInquiryActivity activity;

	AccountInquiryCallback(AccountInquiryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(json);
			activity.gradeText.setText(jsonObj.getString("level"));
			activity.pointsText.setText(jsonObj.getString("integral"));
			activity.nameText.setText(jsonObj.getString("nickName"));
			// The success flag is kept in activity.nickname. The three header fields above are set
			// before this check, so they show even when the flag is not "true".
			activity.nickname = jsonObj.getString("success");
			if ("true".equals(activity.nickname)) {
				// Clearing first keeps repeated replies from stacking old rows under new ones.
				activity.coupons.clear();
				JSONArray integralList = jsonObj.getJSONArray("integralList");
				// 最多显示三条记录
				int length = 3;
				if (integralList.length() < 3) {
					length = integralList.length();
				}
				// A list of 5 records is cut to 3 and a list of 2 keeps 2. An empty list adds no
				// rows, which makes the empty-detail text below appear.
				for (int i = 0; i < length; i++) {
					JSONObject object = (JSONObject) integralList.opt(i);
					CouponVo vo = new CouponVo();
					vo.setCouponType(object.getString("remark"));
					vo.setUseDes(object.getString("orderId"));
					vo.setGetTime(object.getLong("integralTime"));
					vo.setCouponPrice(object.getString("integral"));
					activity.coupons.add(vo);
				}
				activity.couponAdapter.setCoupons(activity.coupons);
				if (activity.coupons.size() == 0) {
					activity.detailsText.setText("暂无收支明细");
				}
				if (!jsonObj.isNull("headIcon")) {
					activity.avatarUrl = "https://images.example/"
							+ jsonObj.getString("headIcon");
					// loadAvatar runs after avatarUrl is built from the fixed base plus headIcon.
					// With a JSON null head icon, the old URL stays and no load starts.
					activity.loadAvatar();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, "出错啦，请重试！", Toast.LENGTH_SHORT).show();
		}
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onError(VolleyError error) {
		Toast.makeText(activity, "出错啦，请重试！", Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}

}
