/*
 * Loads the top-level category list for PayOnlineActivity. When success is "true", it replaces
 * areaList with one AreaList per lsesClassList element and binds that list to rootCategoryList. It
 * then asks the activity to load the children of one category through loadChildCategories. Other
 * success values leave the screen unchanged.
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

class LsesClassCallback implements HttpRequestUtils.ResponseCallback {
    final PayOnlineActivity activity;

    LsesClassCallback(PayOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray categoryArray = jsonObject.getJSONArray("lsesClassList");
                this.activity.areaList = new ArrayList<>();
                for (int i = 0; i < categoryArray.length(); i++) {
                    // A non-object element makes this cast throw ClassCastException, which the
                    // JSONException handler below does not catch.
                    JSONObject fObj = (JSONObject) categoryArray.opt(i);
                    AreaList areaList = new AreaList();
                    areaList.setImage(fObj.getString("lfesIcon"));
                    areaList.setName(fObj.getString("lfesName"));
                    areaList.setCode(fObj.getString("lfesId"));
                    areaList.setParentId(fObj.getString("parentId"));
                    // getLong throws JSONException when shopCount is missing or not numeric, which
                    // ends parsing with a partly filled areaList and no adapter.
                    areaList.setShopCount(Long.valueOf(fObj.getLong("shopCount")));
                    this.activity.areaList.add(areaList);
                }
                AreaAdapter areaAdapter = new AreaAdapter(this.activity, this.activity.areaList, 0, true);
                this.activity.rootCategoryList.setAdapter(areaAdapter);
                // With at least two categories, the lfesId of the second becomes
                // currentParentId, and loading starts from it.
                if (this.activity.areaList.size() > 1) {
                    this.activity.currentParentId = this.activity.areaList.get(1).getCode();
                    this.activity.loadChildCategories(this.activity.currentParentId, 0);
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
