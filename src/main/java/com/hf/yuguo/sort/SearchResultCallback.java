/*
 * Turns a search reply into SearchActivity's result list, where each goodsList entry becomes a
 * LsesShops holding only its name, then calls showSearchResult.
 */
package com.hf.yuguo.sort;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.hf.yuguo.utils.HttpRequestUtils;

class SearchResultCallback implements HttpRequestUtils.ResponseCallback {
	final SearchActivity activity;
	SearchResultCallback(SearchActivity searchActivity) {
		activity = searchActivity;
	}
	/**
	 * A network error leaves the previous results and display unchanged.
	 */
	@Override
	public void onError(VolleyError error) {
	}

	@Override
	public void onSuccess(String result) {
		try {
			final JSONObject json = new JSONObject(result);
			JSONArray goodsJson = json.getJSONArray("goodsList");
			// A fresh list replaces the old one, so results never build up across searches.
			activity.searchShopList = new ArrayList<LsesShops>();
			for (int i = 0; i < goodsJson.length(); i++) {
				LsesShops lsesShops = new LsesShops();
				JSONObject goods = (JSONObject) goodsJson.opt(i);
				lsesShops.setName(goods.getString("name"));
				activity.searchShopList.add(lsesShops);
			}
			activity.showSearchResult();
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply produces an empty result list that is still shown, which clears
			// the earlier results.
			activity.searchShopList = new ArrayList<LsesShops>();
			activity.showSearchResult();
		}
	}
}
