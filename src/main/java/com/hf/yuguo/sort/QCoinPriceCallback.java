/*
 * Stores the unit price and card id returned for QCoinChargeFragment when success is "true", then
 * closes the loading dialog.
 */
package com.hf.yuguo.sort;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import com.hf.yuguo.utils.HttpRequestUtils;

class QCoinPriceCallback implements HttpRequestUtils.ResponseCallback {
	final QCoinChargeFragment fragment;
	QCoinPriceCallback(QCoinChargeFragment sortFragment) {
		fragment = sortFragment;
	}
	@Override
	public void onError(VolleyError error) {
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			fragment.selectedType = json.getString("success");
			if ("true".equals(fragment.selectedType)) {
				// chargeType is the unit price that CoinPriceWatcher multiplies. The shown total
				// is not recomputed here, only on the watched field's next edit.
				fragment.chargeType = json.getString("price");
				fragment.cardId = json.getString("lsesCardId");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fragment.loadingDialog.dismiss();
	}

}
