/*
 * Handles the account lookup for password recovery. Success "false" shows a not-found toast.
 * "true" opens ChangeLoginPwdActivity with the returned userId and the phone number typed into
 * phoneEdit, then closes this screen. The flag is stored in activity.phoneNumber; any other flag,
 * JSON error or network error shows nothing.
 */
package com.hf.yuguo.user;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.TrackInfo;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FindPasswordCallback implements HttpRequestUtils.ResponseCallback {

	private final FindPasswordAcitvity activity;

	FindPasswordCallback(FindPasswordAcitvity acitvity) {
		this.activity = acitvity;
	}

	@Override
	public void onSuccess(String json) {
		JSONObject object;
		try {
			object = new JSONObject(json);
			activity.phoneNumber = object.getString("success");
			if (activity.phoneNumber.equals("false")) {
				// 该用户名不存在
				Toast.makeText(activity, "该用户名不存在", Toast.LENGTH_SHORT).show();
			} else if (activity.phoneNumber.equals("true")) {
				// 用户名存在
				TrackInfo trackInfo = new TrackInfo();
				// TrackInfo only carries the returned userId into the intent extra below.
				trackInfo.setUserId(object.getString("userId"));
				Intent changeIntent = new Intent(activity, ChangeLoginPwdActivity.class);
				// The phone number comes from the input field, not from the reply.
				String phoneStr = activity.phoneEdit.getText().toString();
				changeIntent.putExtra("userId", trackInfo.getUserId());
				changeIntent.putExtra("phoneNumber", phoneStr);
				activity.startActivity(changeIntent);
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
	}

}
