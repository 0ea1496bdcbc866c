package com.hf.yuguo.user;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Compares the server's versionCode with the installed one; a newer version keeps its download
 * url in updateUrl and asks whether to download it.
 */
class UpdateCheckCallback implements HttpRequestUtils.ResponseCallback {
	final UserSetupActivity activity;

	UpdateCheckCallback(UserSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			activity.currentVersion = activity.getVersionCode(activity);
			if (jsonObject.getInt("versionCode") > activity.currentVersion) {
				activity.updateUrl = jsonObject.getString("url");
				activity.showUpdateDialog();
			} else {
				Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_SHORT).show();
	}
}
