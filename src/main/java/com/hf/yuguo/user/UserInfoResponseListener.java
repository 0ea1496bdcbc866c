/*
 * Fills the user info screen from the profile reply: nickname, sex, and birthday, which is also
 * split into birthdayParts. It also builds the head icon URL, prefixing relative paths with the
 * image host, and may start the icon load.
 */
package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseListener implements HttpRequestUtils.ResponseCallback {

	final UserInfoActivity activity;


	UserInfoResponseListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {

		try {
			JSONObject jsonObject = new JSONObject(response);
			if ("true".equals(jsonObject.getString("success"))) {

				if (jsonObject.getString("nickName") != null) {
					activity.nicknameView.setText(jsonObject.getString("nickName"));
				}

				if (jsonObject.getString("birthday") != null) {

					activity.birthdayView.setText(jsonObject.getString("birthday"));
					activity.birthdayParts = jsonObject.getString("birthday").split("-");
				}

				if (jsonObject.getString("sex") != null) {
					activity.sexView.setText(jsonObject.getString("sex"));
				}

				// isNull makes an absent or JSON-null headIcon skip both URL building and loading.
				if (!jsonObject.isNull("headIcon")) {

					// relative icon paths are resolved against the image host
					if (!jsonObject.getString("headIcon").contains("http://") && !jsonObject.getString("headIcon").contains("https://")) {

						activity.headImageUrl = "https://cdn.example/" + jsonObject.getString("headIcon");
					} else {

						activity.headImageUrl = jsonObject.getString("headIcon");
					}

					// loadOnStart limits the automatic icon load to the first reply that carries
					// an icon. After that the flag is false, and later replies only update
					// headImageUrl.
					if (activity.loadOnStart) {

						activity.loadHeadIcon(activity.requestQueue);
						activity.loadOnStart = false;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {}
}
