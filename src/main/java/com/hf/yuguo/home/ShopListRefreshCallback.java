/*
 * Parses one page of shops for the takeaway list, appends them to the activity's lsesShops, then
 * shows the list and advances the page counter. The activity's page field drives paging: a
 * successful parse increments it, and a failure flag on the first page clears the list and shows
 * the alternate layout instead. The loading dialog is dismissed on network errors, on parse errors
 * and on a first-page failure.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same parsing as TakeawayShopListCallback, with three differences: only "false" is handled as failure, a
 * later-page "false" shows no toast, and errors dismiss the loading dialog.
 */
class ShopListRefreshCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayActivity activity;

    ShopListRefreshCallback(TakeawayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String flag = jsonObject.getString("success");

            // Entries are appended rather than replacing earlier pages, so lsesShops grows with
            // each page.
            if ("true".equals(flag)) {
                JSONArray jsonArray = jsonObject.getJSONArray("lsesShops");

                for (int i = 0; i<jsonArray.length(); i++) {
                    LsesShops info = new LsesShops();
                    JSONObject jsonObj = (JSONObject) jsonArray.opt(i);

                    // getString throws on any missing key, which ends the loop; shops parsed
                    // before that point stay in lsesShops, but the list is not shown and page does
                    // not advance.
                    info.setId(jsonObj.getString("id"));
                    info.setAddress(jsonObj.getString("address"));
                    info.setParentId(jsonObj.getString("parentId"));
                    info.setName(jsonObj.getString("name"));
                    info.setLsesId(jsonObj.getString("lsesId"));
                    info.setShopImages(jsonObj.getString("shopImages"));
                    info.setActivity(jsonObj.getString("activity"));
                    info.setDetailAddress(jsonObj.getString("detailAddarss"));
                    info.setAvgPrice(jsonObj.getString("avgPrice"));
                    info.setShopType(jsonObj.getString("shopType"));
                    info.setLocationLat(jsonObj.getString("locationLat"));
                    info.setLocationLng(jsonObj.getString("locationLng"));
                    info.setShopPhone(jsonObj.getString("shopPhone"));
                    info.setShopMobile(jsonObj.getString("shopMobile"));
                    info.setDeliveryStartTime(jsonObj.getString("deliveryStartTime"));
                    info.setDeliveryEndTime(jsonObj.getString("deliveryEndTime"));
                    info.setCommentScore(jsonObj.getString("commentScore"));
                    info.setLimitFee(jsonObj.getString("limitFee"));
                    info.setDeliveryFee(jsonObj.getString("deliveryFee"));
                    info.setDeliveryTime(jsonObj.getString("deliveryTime"));
                    // The distance is read from the "location" key.
                    info.setDistance(jsonObj.getString("location"));
                    info.setSaleCount(jsonObj.getString("saleCount"));
                    info.setShopStatus(jsonObj.getString("shopStatus"));
                    info.setShopLayout(jsonObj.getString("shopLayout"));
                    info.setIsMoreThanRange(jsonObj.getString("isMoreThanRange"));

                    activity.lsesShops.add(info);

                }
                // The alternate layout is hidden and the list made visible before showShops
                // redraws it.
                activity.elseLayout.setVisibility(View.GONE);
                activity.shopList.setVisibility(View.VISIBLE);
                activity.showShops();
                // page advances only here, after a successful parse; every failure path leaves it
                // unchanged.
                activity.page++;
            } else if ("false".equals(flag)) {
                // On page 1 a false flag clears lsesShops and swaps the list for the alternate
                // layout; on later pages nothing changes and the loading dialog is not dismissed
                // here.
                if (activity.page == 1) {
                    activity.lsesShops.clear();
                    activity.shopList.setVisibility(View.GONE);
                    activity.elseLayout.setVisibility(View.VISIBLE);
                    activity.loadingDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(VolleyError arg) {
        // A network error leaves lsesShops and page untouched and only dismisses the loading
        // dialog.
        activity.loadingDialog.dismiss();
    }
}
