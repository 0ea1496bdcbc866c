/*
 * Handles the child-category response for the areaList entry at index. A true success replaces
 * parentAreaList and shows it in childCategoryList. A false success means there is nothing below
 * that entry, so the entry itself becomes the filter: its code is stored in lsesId, the shop list
 * is cleared and reloaded according to activityTag, and the popup closes.
 */
package com.hf.yuguo.home;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.home.adapter.AreaAdapter;
import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PayOnlineClassListCallback implements HttpRequestUtils.ResponseCallback {
    final PayOnlineActivity activity;
    final int index;

    PayOnlineClassListCallback(PayOnlineActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            String success = jsonObject.getString("success");
            // A success value other than true or false is ignored.
            if ("true".equals(success)) {
                JSONArray categoryArray = jsonObject.getJSONArray("lsesClassList");
                // A new list is built for each response, so older entries do not carry over. A
                // missing key in any element jumps to the catch: the list stays partly filled and
                // the adapter is not replaced.
                this.activity.parentAreaList = new ArrayList<>();
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject jsonObject1 = (JSONObject) categoryArray.opt(i);
                    AreaList categoryList = new AreaList();
                    categoryList.setImage(jsonObject1.getString("lfesIcon"));
                    categoryList.setName(jsonObject1.getString("lfesName"));
                    categoryList.setCode(jsonObject1.getString("lfesId"));
                    categoryList.setParentId(jsonObject1.getString("parentId"));
                    // getLong throws if shopCount is missing or is not a number, which ends the
                    // whole parse.
                    categoryList.setShopCount(Long.valueOf(jsonObject1.getLong("shopCount")));
                    this.activity.parentAreaList.add(categoryList);
                }
                // The adapter is given the same list object that parentAreaList holds.
                AreaAdapter categoryAdapter = new AreaAdapter(this.activity, this.activity.parentAreaList, 0, false);
                this.activity.childCategoryList.setAdapter(categoryAdapter);
            } else if ("false".equals(success)) {
                // index must be a valid position in areaList, and that entry's code must
                // parse as an integer.
                this.activity.lsesId = this.activity.areaList.get(this.index).getCode();
                int lsesIdInt = Integer.parseInt(this.activity.lsesId);
                // For these five codes only a notice is shown; the shop list is kept and the popup
                // stays open.
                if (21 != lsesIdInt && 22 != lsesIdInt && 7 != lsesIdInt && 14 != lsesIdInt && 4 != lsesIdInt) {
                    this.activity.shopList.clear();
                    if (this.activity.activityTag == 1) {
                        this.activity.loadNewShops(this.activity.lsesId);
                    } else if (this.activity.activityTag == 2) {
                        this.activity.loadCouponShops(this.activity.lsesId);
                    } else if (this.activity.activityTag == 3) {
                        this.activity.searchShops(this.activity.hotWord, this.activity.userId);
                    }
                    this.activity.popupWindow.dismiss();
                    return;
                }
                Toast.makeText(this.activity, "更多商户接入中，敬请期待", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
