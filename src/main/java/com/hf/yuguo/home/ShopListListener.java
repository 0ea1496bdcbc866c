/*
 * Parses one page of the lsesShops response and appends every shop to PayOnlineActivity.shopList
 * without filtering. A successful response shows the list, hides the empty and no-data layouts,
 * calls showShopList and advances page. A failed first page clears the list and shows the empty
 * layout. On a network error the no-data layout appears and its button gets a
 * ShopListRetryListener, which reloads from page 1.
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
 * Handles the shop list response.
 */
class ShopListListener implements HttpRequestUtils.ResponseCallback {
    final PayOnlineActivity payOnlineActivity;

    ShopListListener(PayOnlineActivity payOnlineActivity) {
        this.payOnlineActivity = payOnlineActivity;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // Only the exact text "true" counts as success. A failure on a later page changes
            // nothing, so the shops already listed stay.
            if ("true".equals(String.valueOf(json.getString("success")))) {
                JSONArray jsonArray = json.getJSONArray("lsesShops");
                // An empty lsesShops array still goes through the success branch, so page advances
                // even though nothing was added.
                for (int i = 0; i < jsonArray.length(); i++) {
                    LsesShops item = new LsesShops();
                    // A missing field throws JSONException, which only closes the loading dialog.
                    // Shops parsed so far stay in shopList and page does not advance.
                    JSONObject jo = (JSONObject) jsonArray.opt(i);
                    item.setId(jo.getString("id"));
                    item.setAddress(jo.getString("address"));
                    item.setName(jo.getString("name"));
                    item.setShopImages(jo.getString("shopImages"));
                    item.setActivity(jo.getString("activity"));
                    item.setCommentScore(jo.getString("commentScore"));
                    // The key is read exactly as detailAddarss, so a response without that key
                    // makes getString throw for the shop.
                    item.setDetailAddress(jo.getString("detailAddarss"));
                    item.setAvgPrice(jo.getString("avgPrice"));
                    item.setShopType(jo.getString("shopType"));
                    item.setLocationLat(jo.getString("locationLat"));
                    item.setLocationLng(jo.getString("locationLng"));
                    item.setShopPhone(jo.getString("shopPhone"));
                    item.setShopMobile(jo.getString("shopMobile"));
                    item.setDeliveryStartTime(jo.getString("deliveryStartTime"));
                    item.setLimitFee(jo.getString("limitFee"));
                    item.setDeliveryFee(jo.getString("deliveryFee"));
                    // The distance value comes from the location field.
                    item.setDistance(jo.getString("location"));
                    item.setSaleCount(jo.getString("saleCount"));
                    item.setCouponPay(jo.getString("couponPay"));
                    payOnlineActivity.shopList.add(item);

                }
                payOnlineActivity.shopListView.setVisibility(View.VISIBLE);
                payOnlineActivity.emptyLayout.setVisibility(View.GONE);
                payOnlineActivity.noDataLayout.setVisibility(View.GONE);
                payOnlineActivity.showShopList();
                // page is the next page to request, and it moves only after the whole page has
                // parsed.
                payOnlineActivity.page++;
            } else {
                // Only a failure on page 1 clears the list and shows the empty layout. Later pages
                // leave the screen and the loading dialog as they are.
                if (payOnlineActivity.page == 1) {
                    payOnlineActivity.shopList.clear();
                    payOnlineActivity.shopListView.setVisibility(View.GONE);
                    payOnlineActivity.emptyLayout.setVisibility(View.VISIBLE);
                    payOnlineActivity.loadingDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            // Layouts are left as they were, and showShopList is not called on this path.
            payOnlineActivity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // onError keeps shopList and page. The retry listener set here replaces any earlier click
        // listener on noDataButton.
        payOnlineActivity.loadingDialog.dismiss();
        payOnlineActivity.noDataLayout.setVisibility(View.VISIBLE);
        payOnlineActivity.noDataButton.setOnClickListener(new ShopListRetryListener(this));
    }
}
