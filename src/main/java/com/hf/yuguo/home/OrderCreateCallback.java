/*
 * Handles the create-order response: reads orderId from the JSON body, opens
 * ConfirmationCheckActivity with it, the shown payable amount and tag 1, then closes payDialog. A
 * body without orderId throws JSONException, which is printed, so nothing opens and the dialog
 * stays. Request errors are ignored.
 */
package com.hf.yuguo.home;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCreateCallback implements HttpRequestUtils.ResponseCallback {

	final PreferentialPayActivity activity;

	OrderCreateCallback(PreferentialPayActivity preferentialPayActivity) { activity = preferentialPayActivity;}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject result = new JSONObject(response);
			String code = result.getString("orderId");
			Intent intent = new Intent(activity,
					ConfirmationCheckActivity.class);
			intent.putExtra("actualAmount",activity.actualAmountView.getText().toString());
			intent.putExtra("orderId",code);
			intent.putExtra("tag",1);
			activity.startActivity(intent);
			activity.payDialog.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {

	}
}
