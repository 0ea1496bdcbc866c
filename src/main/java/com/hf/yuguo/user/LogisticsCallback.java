/*
 * Turns the after-sale tracking reply into TrackInfo items added to the activity's trackInfos
 * list, then calls setupList to show them. A non-"true" flag and unparsable JSON both go through
 * onError(null). A network error takes the same path, so each failure ends with the list hidden
 * and the empty view shown.
 */
package com.hf.yuguo.user;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.TrackInfo;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the after-sale tracking records; no records or a network error show the empty view.
 */
class LogisticsCallback implements HttpRequestUtils.ResponseCallback {
	final ApplyFollowUpActivity activity;

	LogisticsCallback(ApplyFollowUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			activity.extraText = jsonObject.getString("success");
			if ("true".equals(activity.extraText)) {
				JSONArray array = jsonObject.getJSONArray("ligisticsList");
				// Items are appended without clearing trackInfos first, so a second reply adds to
				// the records already held.
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					TrackInfo info = new TrackInfo();
					info.setContext(o.getString("context"));
					info.setTime(o.getString("time"));
					activity.trackInfos.add(info);
				}
				activity.setupList();
			} else {
				onError(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onError(null);
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.trackList.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
	}
}
