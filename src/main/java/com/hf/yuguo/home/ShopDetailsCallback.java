/*
 * Builds the shop model for the takeaway details screen from the lsesShop object in the reply. It
 * then loads the shop's activities, hides the no-network layout and renders the shop by type. When
 * parsing fails or the request errors, the no-network layout is shown and the retry button gets a
 * ShopDetailsRetryClickListener bound to this callback.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ShopDetailsCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayDetailsActivity activity;

    ShopDetailsCallback(TakeawayDetailsActivity takeawayDetailsActivity) {
        this.activity = takeawayDetailsActivity;
    }

    public void onSuccess(String str) {
        try {
            // getJSONObject throws JSONException when lsesShop is missing, which sends even a
            // normally returned reply down the no-network path.
            JSONObject getsJSONObject = new JSONObject(str).getJSONObject("lsesShop");
            this.activity.shop = new LsesShops();
            // Every key is read with getString, so one missing field aborts the whole parse. By
            // then the shop field already points at the partly filled model.
            this.activity.shop.setId(getsJSONObject.getString("id"));
            this.activity.shop.setAddress(getsJSONObject.getString("address"));
            this.activity.shop.setName(getsJSONObject.getString("name"));
            this.activity.shop.setShopImages(getsJSONObject.getString("shopImages"));
            this.activity.shop.setActivity(getsJSONObject.getString("activity"));
            // The keys detailAddarss and location (stored through setDistance) must match the
            // server's spelling exactly.
            this.activity.shop.setDetailAddress(getsJSONObject.getString("detailAddarss"));
            this.activity.shop.setAvgPrice(getsJSONObject.getString("avgPrice"));
            this.activity.shop.setShopType(getsJSONObject.getString("shopType"));
            this.activity.shop.setLocationLat(getsJSONObject.getString("locationLat"));
            this.activity.shop.setLocationLng(getsJSONObject.getString("locationLng"));
            this.activity.shop.setDeliveryStartTime(getsJSONObject.getString("deliveryStartTime"));
            this.activity.shop.setDeliveryEndTime(getsJSONObject.getString("deliveryEndTime"));
            this.activity.shop.setLimitFee(getsJSONObject.getString("limitFee"));
            this.activity.shop.setDeliveryFee(getsJSONObject.getString("deliveryFee"));
            this.activity.shop.setDeliveryTime(getsJSONObject.getString("deliveryTime"));
            this.activity.shop.setDistance(getsJSONObject.getString("location"));
            this.activity.shop.setServicePhone(getsJSONObject.getString("servicePhone"));
            this.activity.shop.setCommentScore(getsJSONObject.getString("commentScore"));
            this.activity.shop.setSaleCount(getsJSONObject.getString("saleCount"));
            this.activity.shop.setOperatingLicensesUrl(getsJSONObject.getString("operatingLicensesUrl"));
            // bindShopActivities receives the activity's shared requestQueue. It and
            // showShopByType run only once every shop field has been set.
            this.activity.bindShopActivities(this.activity.requestQueue);
            this.activity.noNetworkLayout.setVisibility(View.GONE);
            this.activity.showShopByType();
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.noNetworkLayout.setVisibility(View.VISIBLE);
            // Each failure attaches a new listener, which replaces any earlier one on the retry
            // button.
            this.activity.retryButton.setOnClickListener(new ShopDetailsRetryClickListener(this));
        }
    }

    public void onError(VolleyError volleyError) {
        this.activity.noNetworkLayout.setVisibility(View.VISIBLE);
        this.activity.retryButton.setOnClickListener(new ShopDetailsRetryClickListener(this));
    }
}
