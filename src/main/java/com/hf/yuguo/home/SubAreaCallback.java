/*
 * Handles the area list response for PayOnlineActivity. When success is "true", it rebuilds
 * parentAreaList with one AreaList per areaList element and binds it to childCategoryList through
 * an AreaAdapter with arguments 1 and false. Other success values leave the list and the view
 * unchanged, and a JSONException is printed and stops parsing.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.home.adapter.AreaAdapter;
import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SubAreaCallback implements HttpRequestUtils.ResponseCallback {
    final PayOnlineActivity activity;

    SubAreaCallback(PayOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray categoryArray = jsonObject.getJSONArray("areaList");
                // parentAreaList is also written by PayOnlineClassListCallback, so the response handled
                // last owns it.
                this.activity.parentAreaList = new ArrayList<>();
                for (int i = 0; i < categoryArray.length(); i++) {
                    // A non-object element makes this cast throw ClassCastException, which the
                    // handler below does not catch.
                    JSONObject jsonObject1 = (JSONObject) categoryArray.opt(i);
                    AreaList categoryList = new AreaList();
                    // Uses the same field mapping as PayOnlineAreaCallback.
                    categoryList.setId(jsonObject1.getString("id"));
                    categoryList.setName(jsonObject1.getString("name"));
                    categoryList.setCode(jsonObject1.getString("code"));
                    // The key here is lowercase parentid, whereas LsesClassCallback reads
                    // parentId.
                    categoryList.setParentId(jsonObject1.getString("parentid"));
                    this.activity.parentAreaList.add(categoryList);
                }
                AreaAdapter categoryAdapter = new AreaAdapter(this.activity, this.activity.parentAreaList, 1, false);
                this.activity.childCategoryList.setAdapter(categoryAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
