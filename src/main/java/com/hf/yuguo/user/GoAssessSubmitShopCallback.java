/*
 * Handles the reply to a shop-order comment, with lifeOrShop "0". The flag goes into
 * activity.cachedOrder and the dialog closes first. "true" opens AssessSuccessActivity as a
 * success with orderId and goodsId. "false" shows the already-submitted toast. Any other value
 * opens that screen as a failure.
 */
package com.hf.yuguo.user;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GoAssessSubmitShopCallback implements HttpRequestUtils.ResponseCallback {

	private final GoAssessActivity activity;

	GoAssessSubmitShopCallback(GoAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		JSONObject object;
		try {
			object = new JSONObject(json);
			activity.cachedOrder = object.getString("success");
			activity.loadingDialog.dismiss();
			if ("true".equals(activity.cachedOrder)) {
				Intent intent = new Intent(activity,
						AssessSuccessActivity.class);
				intent.putExtra("successOrNot", true);
				intent.putExtra("orderId", activity.orderId);
				intent.putExtra("goodsId", activity.goodsId);
				intent.putExtra("lifeOrShop", "0");
				activity.startActivity(intent);
			} else if ("false".equals(activity.cachedOrder)) {
				 activity.toaster.show("您已提交评论，请勿重复提交。");
			} else {
				Intent intent = new Intent(activity,
						AssessSuccessActivity.class);
				intent.putExtra("successOrNot", false);
				intent.putExtra("lifeOrShop", "0");
				activity.startActivity(intent);
				// 跳转到提交失败页面
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.loadingDialog.dismiss();
			// Here a parse failure opens the failure screen, while a network error only shows a
			// retry toast.
			Intent intent = new Intent(activity,
					AssessSuccessActivity.class);
			intent.putExtra("successOrNot", false);
			intent.putExtra("lifeOrShop", "0");
			activity.startActivity(intent);
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.loadingDialog.dismiss();
		activity.toaster.show("提交失败，请稍后重试。");
	}

}
