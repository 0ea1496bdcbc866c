/*
 * Turns the lsesShop array of a successful shop response into LsesShops and hands the whole list
 * to the grid adapter of LifeParkingActivity. Unlike HotelListResponseHandler, it reads no
 * commentScore, servicePhone or remark, so those fields are left unset here. A success flag other
 * than "true" leaves the grid unchanged, and request errors are ignored.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopListResponseHandler implements HttpRequestUtils.ResponseCallback {

    final LifeParkingActivity activity;

    ShopListResponseHandler(LifeParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray status = jsonObject.getJSONArray("lsesShop");
                List<LsesShops> shops = new ArrayList<LsesShops>();
                for (int i = 0; i < status.length(); i++) {
                    LsesShops shop = new LsesShops();
                    JSONObject ima = (JSONObject) status.opt(i);
                    shop.setId(ima.getString("id"));
                    shop.setAddress(ima.getString("address"));
                    shop.setName(ima.getString("name"));
                    shop.setShopImages(ima.getString("shopImages"));
                    shop.setActivity(ima.getString("activity"));
                    // The key must be spelled detailAddarss exactly, or getString throws and no
                    // shop from this response reaches the grid.
                    shop.setDetailAddress(ima.getString("detailAddarss"));
                    shop.setAvgPrice(ima.getString("avgPrice"));
                    shop.setShopType(ima.getString("shopType"));
                    shop.setLocationLat(ima.getString("locationLat"));
                    shop.setLocationLng(ima.getString("locationLng"));
                    shop.setShopPhone(ima.getString("shopPhone"));
                    shop.setShopMobile(ima.getString("shopMobile"));
                    // The distance field comes from the "location" key.
                    shop.setDistance(ima.getString("location"));
                    shops.add(shop);
                }
                // setShops receives a fresh list, which is empty when lsesShop has no elements. A
                // JSONException before this line leaves the grid as it was.
                activity.gridAdapter.setShops(shops);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
