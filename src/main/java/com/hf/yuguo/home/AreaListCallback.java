/*
 * Parses a successful areaList response into AreaList items with id, name, code and parentid. The
 * items replace HomeDetailsActivity.streetAreas and are bound to childCategoryList through
 * AreaAdapter in mode 1. A non-"true" flag, a JSON error or a network error leaves the list
 * untouched.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.home.adapter.AreaAdapter;
import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取地区列表
 */
class AreaListCallback implements ResponseCallback {
    final HomeDetailsActivity activity;

    AreaListCallback(HomeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msgInfo = jsonObject.getString("success");
            if ("true".equals(msgInfo)) {
                JSONArray jsonAyy = jsonObject.getJSONArray("areaList");
                // Replaced, not appended, so each response shows exactly its own areas; an empty
                // array binds an empty adapter.
                activity.streetAreas = new ArrayList<>();
                for (int i = 0; i < jsonAyy.length(); i++) {
                    AreaList area = new AreaList();
                    JSONObject json = (JSONObject) jsonAyy.opt(i);
                    area.setId(json.getString("id"));
                    area.setName((json.getString("name")));
                    area.setCode(json.getString("code"));
                    // This response uses the lowercase key "parentid", while the subcategory
                    // response uses "parentId".
                    area.setParentId(json.getString("parentid"));
                    activity.streetAreas.add(area);
                }
                AreaAdapter areaAdapter = new AreaAdapter(
                        activity, activity.streetAreas, 1, false);
                activity.childCategoryList.setAdapter(areaAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
