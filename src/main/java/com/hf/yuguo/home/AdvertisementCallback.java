/*
 * Caches the raw advertisement reply under "advertisementData" only when nothing is cached there
 * yet, then passes the reply to home.parseAds on every success.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

/**
 * 广告数据请求回调
 */
class AdvertisementCallback implements HttpRequestUtils.ResponseCallback {
    final TabActivityHome home;

    AdvertisementCallback(TabActivityHome home) {
        this.home = home;
    }

    @Override
    public void onSuccess(String response) {
        if (home.dataCache.getString("advertisementData") == null) {
            home.dataCache.put("advertisementData", response);
        }
        home.parseAds(response);
    }

    /**
     * Errors are ignored, so the ads stay as last parsed.
     */
    @Override
    public void onError(VolleyError error) {
    }
}
