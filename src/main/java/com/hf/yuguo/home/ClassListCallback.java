/*
 * Appends category entries from "lsesClassList" to the activity's classList, then asks the
 * activity to build its food category pages. Entries are added to the existing list rather than a
 * fresh one, so classList must be empty beforehand or pages repeat. A reply whose success is not
 * "true", and any network error, leave the list untouched.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.ProductInfo;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类列表回调
 */
class ClassListCallback implements HttpRequestUtils.ResponseCallback
{
    final HomeDetailsActivity activity;

    ClassListCallback(HomeDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String success = jsonObject.getString("success");
            if ("true".equals(success)) {
                JSONArray jsonArray = jsonObject.getJSONArray("lsesClassList");
                // A JSONException part way through keeps the entries already added but skips
                // bindFoodSortPages.
                for (int i = 0; i < jsonArray.length(); i++) {
                    ProductInfo info = new ProductInfo();
                    JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                    // ProductInfo fields carry other data here: name holds lfesId, link holds
                    // parentId and description holds lfesName.
                    info.setName(jsonObject2.getString("lfesId"));
                    info.setImageUrl(jsonObject2.getString("lfesIcon"));
                    info.setLink(jsonObject2.getString("parentId"));
                    info.setDescription(jsonObject2.getString("lfesName"));
                    activity.classList.add(info);
                }
                activity.bindFoodSortPages();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
    }

}
