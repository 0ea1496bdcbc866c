/*
 * Saves the first shop ad response in the cache under "shopAdData" and passes every response to
 * parseAdResult.
 */
package com.hf.yuguo.sort;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

class ShopAdResponseListener implements HttpRequestUtils.ResponseCallback{

	final TabActivityGoods activity;

	ShopAdResponseListener(TabActivityGoods activity) {
		this.activity = activity;
	}

	@Override public void onSuccess(String result) {
		// An existing cached value is kept, so the cache holds the earliest response rather than
		// the latest.
		if (activity.cacheManager.getString("shopAdData")==null ) {
			activity.cacheManager.put("shopAdData", result);
		}
		activity.parseAdResult(result);
	}

	@Override public void onError(VolleyError e) {

	}
}
