/*
 * Fills the activity's searchShopList from the lsesShops array of a response and then calls
 * showSearchResult. Network errors are ignored.
 */
package com.hf.yuguo.sort;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 专卖店列表加载响应 */
class LsesShopsCallback implements HttpRequestUtils.ResponseCallback
{
    final SearchActivity activity;

    LsesShopsCallback(SearchActivity activity0) {
	activity = activity0;
    }

    @Override
    public void onSuccess(String response) {
	try {
	    JSONObject mjsonObject = new JSONObject(response);
	    JSONArray jsonArray = mjsonObject.getJSONArray("lsesShops");
	    // The list is replaced before parsing starts. A failure partway through leaves a partial
	    // list and skips showSearchResult. An empty array gives an empty list that is still passed
	    // on.
	    activity.searchShopList = new ArrayList<LsesShops>();
	    for (int i = 0; i < jsonArray.length(); i++) {
		LsesShops shop = new LsesShops();
		JSONObject jsonObject = (JSONObject) jsonArray.opt(i);

		shop.setId(jsonObject.getString("id"));
		shop.setLsesId(jsonObject.getString("lsesId"));
		shop.setName(jsonObject.getString("name"));
		shop.setParentId(jsonObject.getString("parentId"));

		activity.searchShopList.add(shop);
	    }
	    activity.showSearchResult();
	} catch (JSONException e) {
	    e.printStackTrace();
	}

    }

    @Override
    public void onError(VolleyError error) {
    }
}
