/*
 * Handles one page of the home details shop list. A "true" reply appends parsed LsesShops to the
 * activity's shared shops list, shows the list, rebinds it and advances page for the next request.
 * RefreshTask, RetryClickListener and the filter listeners reset shops and page to 1 before asking
 * for a fresh first page. A "false" reply shows the empty layout on page 1 and a toast on later
 * pages. A network error shows the empty layout and arms its retry button.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopListCallback implements HttpRequestUtils.ResponseCallback
{
    /**
     * Also read by RetryClickListener to reach the activity.
     */
    final HomeDetailsActivity activity;

    ShopListCallback(HomeDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The size before this page is kept so a failed parse can roll back. With 20 shops shown
        // and the 4th new entry failing, 3 were added, and subList(20, 23) is cleared, leaving the
        // 20.
        int start = activity.shops.size();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String success = jsonObject.getString("success");
            if ("true".equals(success)) {
                // Every entry must hold all the keys read below. A missing key throws
                // JSONException, which ends the loop, and shops added before it are removed again.
                JSONArray jsonArray = jsonObject.getJSONArray("lsesShops");
                for (int i = 0; i < jsonArray.length(); i++) {
                    LsesShops shops = new LsesShops();
                    JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                    shops.setId(jsonObject2.getString("id"));
                    shops.setAddress(jsonObject2.getString("address"));
                    shops.setName(jsonObject2.getString("name"));
                    shops.setShopImages(jsonObject2.getString("shopImages"));
                    shops.setActivity(jsonObject2.getString("activity"));
                    shops.setCommentScore(jsonObject2.getString("commentScore"));
                    shops.setDetailAddress(jsonObject2.getString("detailAddarss"));
                    shops.setAvgPrice(jsonObject2.getString("avgPrice"));
                    shops.setShopType(jsonObject2.getString("shopType"));
                    shops.setLocationLat(jsonObject2.getString("locationLat"));
                    shops.setLocationLng(jsonObject2.getString("locationLng"));
                    shops.setShopPhone(jsonObject2.getString("shopPhone"));
                    shops.setShopMobile(jsonObject2.getString("shopMobile"));
                    // List entries also need deliveryStartTime, limitFee, deliveryFee, saleCount
                    // and couponPay on top of the common shop keys.
                    shops.setDeliveryStartTime(jsonObject2.getString("deliveryStartTime"));
                    shops.setLimitFee(jsonObject2.getString("limitFee"));
                    shops.setDeliveryFee(jsonObject2.getString("deliveryFee"));
                    // The "location" value fills the distance field.
                    shops.setDistance(jsonObject2.getString("location"));
                    shops.setSaleCount(jsonObject2.getString("saleCount"));
                    shops.setCouponPay(jsonObject2.getString("couponPay"));
                    shops.setServicePhone(jsonObject2.getString("servicePhone"));
                    activity.shops.add(shops);
                }
                activity.emptyLayout.setVisibility(View.GONE);
                activity.shopListView.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.bindShopList();
                // page advances only after a full successful parse, so a failed page keeps the
                // same page number.
                activity.page ++;
            } else if ("false".equals(success)) {
                // On page 1 the list held nothing for this query, so the empty layout replaces it.
                // On later pages the loaded shops stay and only a toast is shown.
                if (activity.page == 1) {
                    activity.shops.clear();
                    activity.shopListView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.dialog.dismiss();
                } else {
                    activity.toaster.show("更多商户接入中...");
                    activity.dialog.dismiss();
                }
            }
        } catch (JSONException jsone) {
            // page is not advanced on this path.
            activity.shops.subList(start, activity.shops.size()).clear();
            activity.dialog.dismiss();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        activity.dialog.dismiss();
        // The retry listener is replaced on each error, so only the latest one is attached.
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.emptyButton.setOnClickListener(new RetryClickListener(this));

    }
}
