/*
 * Appends the next page of shops in HomeDetailsActivity. shopsList entries are parsed into
 * LsesShops, added after the existing activity.shops and bound with bindShopList(), and then the
 * page counter advances. A non-"true" reply shows the empty layout only while still on page 1, so
 * running out of later pages keeps the list visible.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取商户列表并追加到当前列表
 */
class ShopListAppendCallback implements ResponseCallback {

    final HomeDetailsActivity activity;

    ShopListAppendCallback(HomeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msgInfo = jsonObject.getString("success");
            if ("true".equals(msgInfo)) {
                JSONArray jsonAyy = jsonObject.getJSONArray("shopsList");
                // Parsed into a local list first, so a JSON error partway through adds none of
                // this page's shops.
                List<LsesShops> parsed = new ArrayList<LsesShops>();
                for (int i = 0; i < jsonAyy.length(); i++) {
                    LsesShops shop = new LsesShops();
                    JSONObject json = (JSONObject) jsonAyy.opt(i);
                    shop.setId(json.getString("id"));
                    shop.setAddress(json.getString("address"));
                    shop.setName(json.getString("name"));
                    shop.setShopImages(json.getString("shopImages"));
                    shop.setActivity(json.getString("activity"));
                    shop.setDetailAddress(json
                            .getString("detailAddarss"));
                    shop.setAvgPrice(json.getString("avgPrice"));
                    shop.setShopType(json.getString("shopType"));
                    shop.setCommentScore(json.getString("commentScore"));
                    shop.setLocationLat(json.getString("locationLat"));
                    shop.setLocationLng(json
                            .getString("locationLng"));
                    shop.setDeliveryStartTime(json
                            .getString("deliveryStartTime"));
                    shop.setLimitFee(json.getString("limitFee"));
                    shop.setDeliveryFee(json
                            .getString("deliveryFee"));
                    // The distance value is read from the "location" key.
                    shop.setDistance(json.getString("location"));
                    shop.setServicePhone(json.getString("servicePhone"));
                    shop.setCouponPay(json.getString("couponPay"));
                    parsed.add(shop);
                }
                // activity.shops must already exist; this callback never creates it.
                activity.shops.addAll(parsed);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.bindShopList();
                // Advanced only after data is bound; for example, once page 2 is loaded the
                // counter becomes 3.
                activity.page++;
            } else if (activity.page == 1) {
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // Parse errors, like network errors in the empty onError, leave the list and the page
            // counter unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
