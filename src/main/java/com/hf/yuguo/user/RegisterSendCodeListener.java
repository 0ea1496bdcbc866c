package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSendCodeListener implements HttpRequestUtils.ResponseCallback {

	final RegisterActivity activity;


	RegisterSendCodeListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {

		try {
			JSONObject jsonObject = new JSONObject(response);
			// The "success" value is kept in phoneNumber. "false" means already registered, and
			// "true" also stores tempUserId. Any other value shows nothing.
			activity.phoneNumber = jsonObject.getString("success");
			if (activity.phoneNumber.equals("false")) {

				activity.toaster.show("该用户已注册");
			} else if (activity.phoneNumber.equals("true")) {

				activity.toaster.show("验证码已发送，请注意查收！");
				activity.tempUserId = jsonObject.getString("tempUserId");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.toaster.show("请检查当前网络设置");
	}
}
