/*
 * Turns a resultList of shops into the activity's shopList plus four parallel semicolon-terminated
 * strings of names, ids, parent ids and lsesId values, then calls showHotWords. Network errors are
 * ignored.
 */
package com.hf.yuguo.sort;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 搜索结果加载响应 */
class HotShopsCallback implements HttpRequestUtils.ResponseCallback
{
    final SearchActivity activity;

    HotShopsCallback(SearchActivity activity0) {
	activity = activity0;
    }

    @Override
    public void onSuccess(String response) {
	try {
	    JSONObject mjsonObject = new JSONObject(response);
	    JSONArray jsonArray = mjsonObject.getJSONArray("resultList");
	    // shopList is replaced only after every item parses. If parsing fails inside the loop,
	    // shopList and the four joined strings below keep their previous values.
	    ArrayList<LsesShops> shops = new ArrayList<LsesShops>();
	    for (int i = 0; i < jsonArray.length(); i++) {
		LsesShops shop = new LsesShops();
		JSONObject jsonObject = (JSONObject) jsonArray.opt(i);

		shop.setId(jsonObject.getString("id"));
		shop.setName(jsonObject.getString("name"));
		shop.setLsesId(jsonObject.getString("lsesId"));
		shop.setParentId(jsonObject.getString("parentId"));
		shops.add(shop);
	    }
	    activity.shopList = shops;

	    // All four strings are reset before joining, so each response builds them from scratch.
	    // Entry i of every string belongs to the same shop.
	    activity.hotWordNames = "";
	    activity.historyText = "";
	    activity.parentIds = "";
	    activity.searchLsesIds = "";

	    // Example: two shops named A and B with ids 1 and 2 give hotWordNames A;B; and historyText
	    // 1;2;. An empty resultList leaves all four strings empty but still calls showHotWords.
	    for (int i = 0; i < activity.shopList.size(); i++) {
		activity.hotWordNames = activity.hotWordNames
			+ activity.shopList.get(i).getName() + ";";
		activity.historyText = activity.historyText
			+ activity.shopList.get(i).getId() + ";";
		activity.parentIds = activity.parentIds
			+ activity.shopList.get(i).getParentId() + ";";
		activity.searchLsesIds = activity.searchLsesIds
			+ activity.shopList.get(i).getLsesId() + ";";
	    }

	    // hotWordNames now holds this response's shop names, not the hot list, when showHotWords
	    // reads the activity.
	    activity.showHotWords();
	} catch (JSONException e) {
	    e.printStackTrace();
	}

    }

    @Override
    public void onError(VolleyError error) {
    }
}
