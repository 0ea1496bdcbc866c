/*
 * Handles the registration submit reply. "ERROR_CODE" reports a wrong verification code, "true"
 * reports success and closes the screen, and any other value asks the user to check the input. The
 * loading dialog is dismissed on every path, including parse and network errors.
 */
package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSubmitListener implements HttpRequestUtils.ResponseCallback {

	final RegisterActivity activity;


	RegisterSubmitListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {

		try {
			JSONObject jsonObject = new JSONObject(response);
			activity.phoneNumber = jsonObject.getString("success");
			if (activity.phoneNumber.equals("ERROR_CODE")) {

				activity.toaster.show("验证码错误，请检查后重新输入");
			} else if ("true".equals(activity.phoneNumber)) {

				activity.toaster.show("注册成功，畅游与果吧");
				activity.finish();
			} else {

				activity.toaster.show("请检查输入");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		activity.loadingDialog.dismiss();
	}

	@Override
	public void onError(VolleyError error) {

		activity.loadingDialog.dismiss();
	}
}
