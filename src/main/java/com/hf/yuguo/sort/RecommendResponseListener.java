/*
 * Saves the first recommendations response in the activity cache under "recommendData" and passes
 * every response to parseResult.
 */
package com.hf.yuguo.sort;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

class RecommendResponseListener implements HttpRequestUtils.ResponseCallback{

	final TabActivityGoods activity;

	RecommendResponseListener(TabActivityGoods activity){
		this.activity = activity;
	}

	@Override public void onSuccess(String result) {
		// Only an empty cache slot is filled, so later responses are parsed but never replace the
		// cached copy.
		if (activity.cacheManager.getString("recommendData") == null) {
			activity.cacheManager.put("recommendData", result);
		}
        activity.parseResult(result);
    }

	@Override public void onError(VolleyError e) {

	}
}
