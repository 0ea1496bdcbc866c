/*
 * Turns the recommended-shops reply for the shopping cart screen into LsesShops and hands them to
 * the activity's recommendAdapter. Only a reply whose "success" string equals "true" is read. Its
 * "lsesShop" array is copied element by element into a fresh list, which reaches setShops once the
 * loop ends. Any other reply, a network error or a JSONException leaves the adapter as it was.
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

/**
 * 购物车页推荐店铺列表请求回调
 */
class ShoppingCartShopListCallback implements HttpRequestUtils.ResponseCallback {
    final ShoppingCartActivity activity;

    ShoppingCartShopListCallback(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject allJson = new JSONObject(response);
            String ok = allJson.getString("success");
            if ("true".equals(ok)) {

                JSONArray lsesShop = allJson.getJSONArray("lsesShop");
                List<LsesShops> list = new ArrayList<LsesShops>();

                // Every key below must be present. One missing key throws, aborts the whole loop,
                // and skips setShops.
                for (int i = 0; i < lsesShop.length(); i++) {
                    LsesShops gs = new LsesShops();
                    // A non-object element makes this cast throw ClassCastException, which the
                    // JSONException catch below does not handle.
                    JSONObject json = (JSONObject) lsesShop.opt(i);
                    gs.setId(json.getString("id"));
                    gs.setAddress(json.getString("address"));
                    gs.setName(json.getString("name"));
                    gs.setShopImages(json.getString("shopImages"));
                    gs.setActivity(json.getString("activity"));
                    gs.setDetailAddress(json.getString("detailAddarss"));
                    gs.setAvgPrice(json.getString("avgPrice"));
                    gs.setShopType(json.getString("shopType"));
                    gs.setLocationLat(json.getString("locationLat"));
                    gs.setLocationLng(json.getString("locationLng"));
                    gs.setShopPhone(json.getString("shopPhone"));
                    gs.setShopMobile(json.getString("shopMobile"));
                    // The distance is read from the "location" key.
                    gs.setDistance(json.getString("location"));
                    list.add(gs);
                }
                // The list goes to the adapter in one call, so the adapter gets either every
                // parsed shop or none of them.
                activity.recommendAdapter.setShops(list);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
