/*
 * Loads the first page of shops for HomeDetailsActivity. activity.shops is replaced with the
 * parsed lsesShops entries, which are then bound, and page advances. A "false" reply on page 1
 * dismisses the loading dialog, hides the refresh, list, map-switch and search-switch views and
 * shows the empty layout. Parse and network failures both dismiss the dialog and show the empty
 * layout. They also arm its button with a FirstPageRetryListener, which clears the shops and
 * reloads from page 1.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商户列表第一页
 */
class ShopListFirstPageCallback implements ResponseCallback {
    final HomeDetailsActivity activity;

    ShopListFirstPageCallback(HomeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msgInfo = jsonObject.getString("success");
            if ("true".equals(msgInfo)) {
                JSONArray jsonAyy = jsonObject.getJSONArray("lsesShops");
                // Replaced, not appended, so the list holds only this response's shops whatever
                // the page number.
                activity.shops = new ArrayList<>();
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
                    shop.setCommentScore(json.getString("commentScore"));
                    shop.setShopType(json.getString("shopType"));
                    shop.setShopPhone(json.getString("shopPhone"));
                    shop.setLocationLat(json.getString("locationLat"));
                    shop.setLocationLng(json
                            .getString("locationLng"));
                    shop.setShopMobile(json.getString("shopMobile"));
                    shop.setDeliveryStartTime(json
                            .getString("deliveryStartTime"));
                    shop.setLimitFee(json.getString("limitFee"));
                    shop.setDeliveryFee(json
                            .getString("deliveryFee"));
                    // The distance value is read from the "location" key.
                    shop.setDistance(json.getString("location"));
                    shop.setCouponPay(json.getString("couponPay"));
                    shop.setServicePhone(json.getString("servicePhone"));
                    shop.setSaleCount(json.getString("saleCount"));
                    activity.shops.add(shop);
                }
                activity.emptyLayout.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.bindShopList();
                // Advanced only after data is bound; for example, after page 1 loads, the next
                // request uses page 2.
                activity.page++;
            } else if ("false".equals(msgInfo)) {
                // Only the first page treats "false" as empty; a later page returning "false"
                // leaves the current list on screen.
                if (activity.page == 1) {
                    activity.dialog.dismiss();
                    activity.refreshView.setVisibility(View.GONE);
                    activity.shopListView.setVisibility(View.GONE);
                    activity.switchMapLayout.setVisibility(View.GONE);
                    activity.switchSearchLayout.setVisibility(View.GONE);
                    if (activity.page == 1) {
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.dialog.dismiss();
            activity.emptyLayout.setVisibility(View.VISIBLE);
            // The retry listener gets this callback as owner, which gives it the activity; each
            // failure replaces the button's previous listener.
            activity.emptyButton.setOnClickListener(new FirstPageRetryListener(this));
        }
    }

    @Override
    public void onError(VolleyError error) {
        // A network failure takes the same path as a parse error.
        activity.dialog.dismiss();
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.emptyButton.setOnClickListener(new FirstPageRetryListener(this));
    }
}
