/*
 * Stores the first home grid reply in the data cache under "homeGridViewData"; later replies are
 * not cached while a value is present, and nothing is parsed or shown here.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

/**
 * 网格视图数据请求回调
 */
class GridDataCallback implements HttpRequestUtils.ResponseCallback {
    final TabActivityHome home;

    GridDataCallback(TabActivityHome home) {
        this.home = home;
    }

    @Override
    public void onSuccess(String response) {
        if (home.dataCache.getString("homeGridViewData") == null) {
            home.dataCache.put("homeGridViewData", response);
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
