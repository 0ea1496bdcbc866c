/*
 * Handles the reply to QCoinChargeFragment's order request. When success is "true", it opens
 * SelectPayWayActivity with order details read from the fragment's fields, and it closes the
 * loading dialog in every case.
 */
package com.hf.yuguo.sort;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.pay.SelectPayWayActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;

import org.json.JSONException;
import org.json.JSONObject;

class QCoinOrderCallback implements HttpRequestUtils.ResponseCallback {
	final QCoinChargeFragment fragment;
	QCoinOrderCallback(QCoinChargeFragment sortFragment) {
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
			// The success flag is kept in the fragment's selectedType field.
			fragment.selectedType = json.getString("success");
			if ("true".equals(fragment.selectedType)) {
				Intent intent = new Intent(fragment.getActivity(), SelectPayWayActivity.class);
				// orderId and productId both carry the confirm-account text, and orderSum is the
				// total shown in priceView as formatted by CoinPriceWatcher.
				intent.putExtra("orderId", TextFieldUtils.getText(fragment.confirmAccountInput));
				intent.putExtra("orderSum", TextFieldUtils.getText(fragment.priceView));
				intent.putExtra("productId", TextFieldUtils.getText(fragment.confirmAccountInput));
				intent.putExtra("orderType", "3");
				fragment.startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The retry toast appears only for a malformed reply; a success of "false" shows
			// nothing.
			Toast.makeText(fragment.getActivity(), "出错啦，请重试！", Toast.LENGTH_SHORT).show();
		}
		fragment.loadingDialog.dismiss();
	}

}
