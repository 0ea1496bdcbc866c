/*
 * Stores and shows the price returned for the checked number when success is "true", keeps the
 * card id as well, and then closes the loading dialog.
 */
package com.hf.yuguo.sort;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import com.hf.yuguo.utils.HttpRequestUtils;

class TeleChargePriceCallback implements HttpRequestUtils.ResponseCallback {
	final TeleChargeFragment fragment;
	TeleChargePriceCallback(TeleChargeFragment sortFragment) {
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
			fragment.province = json.getString("success");
			if ("true".equals(fragment.province)) {
				// TeleChargeOrderCallback later sends payPrice as the order sum, so a price must
				// load before ordering. A "false" reply leaves the previous price on screen.
				fragment.payPrice = json.getString("price");
				fragment.cardId = json.getString("cardId");
				fragment.priceText.setText(fragment.payPrice);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fragment.loadingDialog.dismiss();
	}

}
