/*
 * Loads the category list for TabActivitySort. When success is "true", it keeps the raw stClass
 * array and rebuilds subClasses from the entries that have a sub-class list; it then calls
 * onSubClassesLoaded.
 */
package com.hf.yuguo.sort;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.MallGoodsClass;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.hf.yuguo.utils.HttpRequestUtils;

class SortClassLoadCallback implements HttpRequestUtils.ResponseCallback {
	final TabActivitySort sortActivity;
	SortClassLoadCallback(TabActivitySort activitySort) {
		sortActivity = activitySort;
	}
	@Override
	public void onError(VolleyError error) {
	}
	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.getString("success").equals("true")) {
				sortActivity.adsJson = json.getJSONArray("stClass");
				sortActivity.subClasses = new ArrayList<MallGoodsClass>();
				for (int i = 0; i < sortActivity.adsJson.length(); i++) {
					JSONObject adJson = (JSONObject) sortActivity.adsJson.opt(i);
					// Android's org.json getString returns a JSON null as the text "null", so this
					// skips categories without sub-classes. The sub-class list is kept as unparsed
					// text.
					if (!"null".equals(adJson.getString("goodsClassVoList"))) {
						MallGoodsClass mgc = new MallGoodsClass();
						mgc.setId(adJson.getString("id"));
						mgc.setClassName(adJson.getString("className"));
						mgc.setGoodsClassVoList(adJson.getString("goodsClassVoList"));
						sortActivity.subClasses.add(mgc);
					}
				}
			}
			// Also called when success is not "true"; in that case adsJson and subClasses keep
			// their earlier values.
			sortActivity.onSubClassesLoaded();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
