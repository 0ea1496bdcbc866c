/*
 * Parses one page of the detailed lsesShops response and appends each shop to
 * PayOnlineActivity.shopList. This response carries extra fields such as parentId, lsesId,
 * delivery times, shopStatus, shopLayout and isMoreThanRange. A "true" success advances page, and
 * a "false" success on page 1 clears the list and closes the loading dialog. After either case,
 * and for any other success value, every listed shop is logged and showShopList is called. Unlike
 * the other shop listeners, it changes no layout visibility and sets up no retry.
 */
package com.hf.yuguo.home;

import android.util.Log;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the detailed shop list response and refreshes the list.
 */
class ShopSyncListener implements HttpRequestUtils.ResponseCallback {
    final PayOnlineActivity payOnlineActivity;

    ShopSyncListener(PayOnlineActivity payOnlineActivity) {
        this.payOnlineActivity = payOnlineActivity;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject json = new JSONObject(data);
            String success = json.getString("success");
            if ("true".equals(success)) {
                JSONArray jsonArray = json.getJSONArray("lsesShops");
                for (int i = 0; i < jsonArray.length(); i++) {
                    LsesShops item = new LsesShops();
                    // A missing field throws at once. Shops from this page that were appended
                    // before it stay in shopList, and page does not advance.
                    JSONObject jo = (JSONObject) jsonArray.opt(i);
                    item.setId(jo.getString("id"));
                    item.setAddress(jo.getString("address"));
                    item.setParentId(jo.getString("parentId"));
                    item.setName(jo.getString("name"));
                    item.setLsesId(jo.getString("lsesId"));
                    item.setShopImages(jo.getString("shopImages"));
                    item.setActivity(jo.getString("activity"));
                    // The key is read exactly as detailAddarss, so a shop without it throws.
                    item.setDetailAddress(jo.getString("detailAddarss"));
                    item.setAvgPrice(jo.getString("avgPrice"));
                    item.setShopType(jo.getString("shopType"));
                    item.setLocationLat(jo.getString("locationLat"));
                    item.setLocationLng(jo.getString("locationLng"));
                    item.setShopPhone(jo.getString("shopPhone"));
                    item.setShopMobile(jo.getString("shopMobile"));
                    item.setDeliveryStartTime(jo.getString("deliveryStartTime"));
                    item.setDeliveryEndTime(jo.getString("deliveryEndTime"));
                    item.setCommentScore(jo.getString("commentScore"));
                    item.setLimitFee(jo.getString("limitFee"));
                    item.setDeliveryFee(jo.getString("deliveryFee"));
                    item.setDeliveryTime(jo.getString("deliveryTime"));
                    // The distance value comes from the location field.
                    item.setDistance(jo.getString("location"));
                    item.setSaleCount(jo.getString("saleCount"));
                    item.setShopStatus(jo.getString("shopStatus"));
                    item.setShopLayout(jo.getString("shopLayout"));
                    item.setIsMoreThanRange(jo.getString("isMoreThanRange"));
                    payOnlineActivity.shopList.add(item);
                }
                // page advances even when the lsesShops array is empty.
                payOnlineActivity.page++;
            } else if ("false".equals(success) && payOnlineActivity.page == 1) {
                payOnlineActivity.shopList.clear();
                payOnlineActivity.loadingDialog.dismiss();
            }

            // Logs every shop in the list, not only this page, with one line per shop under tag
            // TAG on each response.
            for (int j = 0; j < payOnlineActivity.shopList.size(); ++j) {
                Log.i("TAG", payOnlineActivity.shopList.get(j).toString());
            }

            payOnlineActivity.showShopList();
        } catch (JSONException e) {
            // showShopList is skipped on this path.
            e.printStackTrace();
            payOnlineActivity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Network errors only close the dialog. shopList and page stay the same, and no retry is
        // offered.
        payOnlineActivity.loadingDialog.dismiss();
    }
}
