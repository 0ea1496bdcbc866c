/*
 * Handles the reply to a clear-history request. When the success flag is "true", it empties both
 * history collections, refreshes the list adapter, shows a toast and reveals the no-history
 * layout.
 */
package com.hf.yuguo.user;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BrowseHistoryClearCallback implements HttpRequestUtils.ResponseCallback{

	final BrowseHistoryActivity activity;

	BrowseHistoryClearCallback(BrowseHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject responseObj = new JSONObject(response);
			// historyCache is the same field the load callback writes, so it holds whichever reply
			// arrived last.
			activity.historyCache = responseObj.getString("success");
			if ("true".equals(activity.historyCache)) {
				activity.historyMaps.clear();
				activity.historyRecords.clear();
				activity.historyAdapter.notifyDataSetChanged();
				Toast.makeText(activity, "足迹已清空", Toast.LENGTH_SHORT).show();

				activity.noHistoryLayout.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		// On network failure emptyLayout is shown and noHistoryLayout hidden, so the two are never
		// visible together from this path.
		activity.emptyLayout.setVisibility(View.VISIBLE);
		activity.noHistoryLayout.setVisibility(View.GONE);
	}
}
