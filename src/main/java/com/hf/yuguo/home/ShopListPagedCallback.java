/*
 * Loads a page of shops whose entries also carry an activityId. Page 1 starts a new activity.shops
 * list and later pages append to it, after which the list is bound and page advances. A "false"
 * reply on page 1 clears the list, hides the shop list view, shows the empty layout and dismisses
 * the dialog. Parse and network failures show the empty layout with a PagedRetryListener that
 * restarts from page 1.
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
 * 获取商户列表（含活动编号）
 */
class ShopListPagedCallback implements ResponseCallback {
    final HomeDetailsActivity activity;

    ShopListPagedCallback(HomeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msgInfo = jsonObject.getString("success");
            if ("true".equals(msgInfo)) {
                JSONArray jsonAyy = jsonObject.getJSONArray("lsesShops");
                // The null check lets the first response work even if page is above 1 before any
                // list exists. For example, page 1 gets a new list, while page 3 with a list
                // already present appends to it.
                if (activity.page == 1 || activity.shops == null) {
                    activity.shops = new ArrayList<>();
                }
                // Entries go straight into activity.shops, so a JSON error partway through leaves
                // this page's earlier entries in the list.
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
                    shop.setDistance(json.getString("location"));
                    shop.setCouponPay(json.getString("couponPay"));
                    shop.setServicePhone(json.getString("servicePhone"));
                    shop.setSaleCount(json.getString("saleCount"));
                    // This is the only shop callback here that reads activityId; a response
                    // without it fails with JSONException.
                    shop.setActivityId(json.getString("activityId"));
                    activity.shops.add(shop);
                }
                activity.emptyLayout.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.bindShopList();
                // Advanced only after the list is bound, so a failed page does not move the
                // counter.
                activity.page++;
            } else if ("false".equals(msgInfo)) {
                if (activity.page == 1) {
                    // clear() requires activity.shops to be non-null at this point.
                    activity.shops.clear();
                    activity.shopListView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.dialog.dismiss();
            activity.emptyLayout.setVisibility(View.VISIBLE);
            // Each failure sets a new retry listener that owns this callback, replacing the
            // button's previous one.
            activity.emptyButton.setOnClickListener(new PagedRetryListener(this));
        }
    }

    @Override
    public void onError(VolleyError error) {
        // A network failure takes the same path as a parse error.
        activity.dialog.dismiss();
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.emptyButton.setOnClickListener(new PagedRetryListener(this));
    }
}
