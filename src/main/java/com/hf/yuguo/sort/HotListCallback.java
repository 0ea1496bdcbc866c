/*
 * Stores the hot-word string from a successful response in the activity and then asks it to show
 * the hot words. A non-true result still calls showHotWords with whatever hotWordNames held
 * before, and network errors are ignored.
 */
package com.hf.yuguo.sort;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONObject;

/** 热门搜索列表加载响应 */
class HotListCallback implements HttpRequestUtils.ResponseCallback
{
    final SearchActivity activity;

    HotListCallback(SearchActivity activity0) {
	activity = activity0;
    }

    @Override
    public void onSuccess(String response) {
	try {
	    JSONObject mjsonObject = new JSONObject(response);
	    String result = mjsonObject.getString("success");
	    if ("true".equals(result)) {
		activity.hotWordNames = mjsonObject.getString("hotList");
	    }
	    activity.showHotWords();
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    @Override
    public void onError(VolleyError error) {
    }
}
