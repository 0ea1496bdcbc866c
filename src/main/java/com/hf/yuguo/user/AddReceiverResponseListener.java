package com.hf.yuguo.user;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddReceiverResponseListener implements HttpRequestUtils.ResponseCallback {

	final AddReceiverActivity activity;


	AddReceiverResponseListener(AddReceiverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {

		try {
			JSONObject jsonObject = new JSONObject(response);
			activity.receiverTag = jsonObject.getString("success");
			activity.loadingDialog.dismiss();
			// On "true" the entered name, phone and address go back to the starting activity with
			// result code 2. Any other value or a parse error leaves the screen as it is, with the
			// dialog closed.
			if ("true".equals(activity.receiverTag)) {

				Intent intent = new Intent();
				intent.putExtra("receiverName", TextFieldUtils.getText(activity.nameEdit));
				intent.putExtra("receiverMobilPhone", TextFieldUtils.getText(activity.numberEdit));
				intent.putExtra("receiverAreaDetail", TextFieldUtils.getText(activity.addressEdit));
				activity.setResult(2, intent);
				activity.finish();
			} else {
				activity.submitButton.setEnabled(true);
			}
		} catch (JSONException e) {
			activity.submitButton.setEnabled(true);
			activity.loadingDialog.dismiss();
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {

		// A network error re-enables submit so the user can try again.
		activity.submitButton.setEnabled(true);
		activity.loadingDialog.dismiss();
	}
}
