/*
 * Parses the takeaway child class list into ProductInfo entries on TakeawayActivity, then rebuilds
 * the pager with updatePager. A success value other than "true", or a call to onError, leaves
 * shopItems and the pager untouched. A missing key throws inside the loop. shopItems is then left
 * partly filled, and updatePager is skipped.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.ProductInfo;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TakeawayClassListCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayActivity activity;

    TakeawayClassListCallback(TakeawayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray jsonArray = jsonObject.getJSONArray("childLsesClass");
                // Replaces shopItems on each success, so earlier entries are dropped before
                // updatePager reads it.
                activity.shopItems = new ArrayList<>();

                for (int i = 0; i<jsonArray.length(); i++) {
                    ProductInfo info = new ProductInfo();
                    JSONObject jsonObj = (JSONObject) jsonArray.opt(i);

                    // Name holds lfesId, description lfesName, createTime remark, link parentId.
                    // ClassItemClickListener reads name and description as the class id and class
                    // name.
                    info.setName(jsonObj.getString("lfesId"));
                    info.setDescription(jsonObj.getString("lfesName"));
                    info.setImageUrl(jsonObj.getString("imageUrl"));
                    info.setCreateTime(jsonObj.getString("remark"));
                    info.setLink(jsonObj.getString("parentId"));

                    activity.shopItems.add(info);
                }

                // Called once, after the loop, so the pager is built from the complete list.
                activity.updatePager();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored. Nothing is reset and no message is shown.
     */
    @Override
    public void onError(VolleyError arg) {}
}
