/*
 * Parses the goods reply for the after-sale form and writes it into the activity's views. On
 * "true" it shows the image, title, price and bought count, and passes that count to countEditText
 * as the maximum; any other value shows a toast. The reply's success string is kept in the
 * activity's extraText field, which the submit callback for this form also overwrites.
 */
package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the goods header of the after-sale form; the bought count caps the applied-for count.
 */
class ApplyAfterSaleGoodsCallback implements HttpRequestUtils.ResponseCallback {
	final ApplyAfterSaleActivity activity;

	ApplyAfterSaleGoodsCallback(ApplyAfterSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			activity.extraText = jsonObject.getString("success");
			if ("true".equals(activity.extraText)) {
				// Goods images are relative paths, as in the after-sale order list.
				activity.finalDb.display(activity.goodsImage, "https://img.shop.example/" + jsonObject.getString("goodsImage"));
				activity.goodsName.setText(jsonObject.getString("goodsTitle"));
				activity.goodsPrice.setText("￥" + jsonObject.getString("goodsPrice"));
				String count = jsonObject.getString("goodsCount");
				activity.goodsCount.setText("x" + count);
				activity.maxCountText.setText("（最多可申请" + count + "件）");
				// A count such as "3" caps the picker at 3. A non-numeric count throws
				// NumberFormatException, which the JSONException catch does not handle.
				activity.countEditText.setMaxNum(Integer.parseInt(count));
			} else {
				activity.toast.show("商品信息加载失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.toast.show("请检查网络连接");
	}
}
