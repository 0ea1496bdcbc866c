/*
 * Turns the area-list reply into AreaList objects, shows them in rootCategoryList through a new
 * AreaAdapter, and passes the code of the second area to loadParentAreas. The list is rebuilt from
 * scratch on each success, so areas from an earlier reply do not mix in. A flag other than "true"
 * or a network error changes nothing, and a JSON error is logged.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.home.adapter.AreaAdapter;
import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.utils.HttpRequestUtils;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills rootCategoryList with areas, then loads the sub-areas of the second area.
 */
class PayOnlineAreaCallback implements HttpRequestUtils.ResponseCallback {
    final PayOnlineActivity activity;

    PayOnlineAreaCallback(PayOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray areaArray = jsonObject.getJSONArray("areaList");
                // areaList is also written by LsesClassCallback, so the response handled last owns
                // it.
                this.activity.areaList = new ArrayList<>();
                // A missing key in any item throws out of the loop. The adapter is then not set,
                // and areaList keeps only the items before that one.
                for (int i = 0; i < areaArray.length(); i++) {
                    JSONObject jsonObject1 = (JSONObject) areaArray.opt(i);
                    AreaList areaList = new AreaList();
                    areaList.setId(jsonObject1.getString("id"));
                    areaList.setName(jsonObject1.getString("name"));
                    areaList.setCode(jsonObject1.getString("code"));
                    // The server key is "parentid" in lower case.
                    areaList.setParentId(jsonObject1.getString("parentid"));
                    this.activity.areaList.add(areaList);
                }
                AreaAdapter categoryAdapter = new AreaAdapter(this.activity, this.activity.areaList, 1, false);
                this.activity.rootCategoryList.setAdapter(categoryAdapter);
                // With at least two areas, the code of the second area is passed on.
                if (this.activity.areaList.size() > 1) {
                    // For example, areas [A, B, C] pass B's code; with a single area,
                    // loadParentAreas is not called.
                    this.activity.loadParentAreas(this.activity.areaList.get(1).getCode());
                }
            }
        } catch (JSONException e) {
            Log.e("PayOnlineAreaCallback", "Malformed area list response", e);
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
