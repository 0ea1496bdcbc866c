/*
 * Handles the reply for one uploaded comment image. Each returned imgUrl is appended to
 * activity.imageUrls with ";" between links. When pickMode equals imageItems.size(), the comment
 * is submitted: as a life comment for orderType 1 and as a goods comment otherwise. pickMode is
 * then incremented. Any failure closes the dialog and shows a retry toast.
 */
package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GoAssessUploadCallback implements HttpRequestUtils.ResponseCallback {

	private final GoAssessActivity activity;

	GoAssessUploadCallback(GoAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		try {
			JSONObject object = new JSONObject(json);
			String flag = object.getString("success");
			if ("true".equals(flag)) {
				String imgLink = object.getString("imgUrl");
				// A null or "null" value starts a fresh string. After links "a" and "b" the value
				// is "a;b".
				if (!"null".equals(activity.imageUrls)
						&& activity.imageUrls != null) {
					activity.imageUrls += ";" + imgLink;
				} else {
					activity.imageUrls = imgLink;
				}
				// The size check comes before the increment, so the submit fires on the reply that
				// arrives while pickMode equals the item count.
				if (activity.pickMode == activity.imageItems.size()) {
					if (activity.orderType == 1) {
						activity.submitLifeComment();
					} else {
						activity.submitGoodsComment();
					}
				}
				activity.pickMode++;
			} else {
				activity.loadingDialog.dismiss();
				activity.toaster.show("提交失败，请稍后重试。");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.loadingDialog.dismiss();
			activity.toaster.show("提交失败，请稍后重试。");
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.loadingDialog.dismiss();
		activity.toaster.show("提交失败，请稍后重试。");
	}

}
