/*
 * Loads a shop's details from the server reply into a new LsesShops object on DrinkTeaActivity,
 * then has the activity build its fragments. Every field is copied as a string from the lsesShop
 * object, and initFragments runs only after all of them are set and only on a true success flag.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ShopDetailCallback implements HttpRequestUtils.ResponseCallback {

    final DrinkTeaActivity activity;

    ShopDetailCallback(DrinkTeaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String success = root.getString("success");
            if ("true".equals(success)) {
                // Each getString below throws if its key is absent, so one missing field drops the
                // reply into the catch, initFragments never runs and activity.shop stays partly
                // filled.
                JSONObject shopObj = root.getJSONObject("lsesShop");
                // A fresh object replaces any earlier shop, so a repeated reply does not mix old
                // and new values.
                activity.shop = new LsesShops();
                activity.shop.setId(shopObj.getString("id"));
                activity.shop.setAddress(shopObj.getString("address"));
                activity.shop.setName(shopObj.getString("name"));
                activity.shop.setShopImages(shopObj.getString("shopImages"));
                activity.shop.setActivity(shopObj.getString("activity"));
                // The key is matched exactly as written, detailAddarss.
                activity.shop.setDetailAddress(shopObj.getString("detailAddarss"));
                activity.shop.setAvgPrice(shopObj.getString("avgPrice"));
                activity.shop.setShopType(shopObj.getString("shopType"));
                activity.shop.setShopLayout(shopObj.getString("shopLayout"));
                activity.shop.setTotalPoint(shopObj.getString("totalPoint"));
                activity.shop.setHoldPoint(shopObj.getString("holdPoint"));
                activity.shop.setLocationLat(shopObj.getString("locationLat"));
                activity.shop.setLocationLng(shopObj.getString("locationLng"));
                activity.shop.setDeliveryStartTime(shopObj.getString("deliveryStartTime"));
                activity.shop.setDeliveryEndTime(shopObj.getString("deliveryEndTime"));
                activity.shop.setLimitFee(shopObj.getString("limitFee"));
                activity.shop.setDeliveryFee(shopObj.getString("deliveryFee"));
                activity.shop.setDeliveryTime(shopObj.getString("deliveryTime"));
                // The distance field is filled from the location key.
                activity.shop.setDistance(shopObj.getString("location"));
                activity.shop.setShopPhone(shopObj.getString("shopPhone"));
                activity.shop.setShopMobile(shopObj.getString("shopMobile"));
                activity.shop.setServicePhone(shopObj.getString("servicePhone"));

                activity.initFragments();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
