/*
 * Parses one page of shop results into LsesShops objects and appends them to home.shops. It then
 * redraws the list and advances home.pageIndex. Nothing happens unless success is exactly "true".
 * A JSON error mid-page leaves the shops already read in the list, with no redraw and no page
 * advance.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页店铺列表请求回调
 */
class ShopsCallback implements HttpRequestUtils.ResponseCallback {
    final TabActivityHome home;

    ShopsCallback(TabActivityHome home) {
        this.home = home;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject allJson = new JSONObject(response);
            String ok = allJson.getString("success");
            if ("true".equals(ok)) {
                JSONArray lsesShops = allJson.getJSONArray("lsesShops");
                // Results are appended. ReloadTask starts a new list and the sort listener clears it,
                // both resetting pageIndex before a new query.
                for (int i = 0; i < lsesShops.length(); i++) {
                    LsesShops gs = new LsesShops();
                    JSONObject json = (JSONObject) lsesShops.opt(i);
                    // Every key must be present; getString also turns non-string values into text,
                    // so a numeric avgPrice of 25 is stored as "25".
                    gs.setId(json.getString("id"));
                    gs.setAddress(json.getString("address"));
                    gs.setLsesId(json.getString("lsesId"));
                    gs.setParentId(json.getString("parentId"));
                    gs.setName(json.getString("name"));
                    gs.setShopImages(json.getString("shopImages"));
                    gs.setActivity(json.getString("activity"));
                    // The key is read as spelled, detailAddarss.
                    gs.setDetailAddress(json.getString("detailAddarss"));
                    gs.setAvgPrice(json.getString("avgPrice"));
                    gs.setShopType(json.getString("shopType"));
                    gs.setLocationLat(json.getString("locationLat"));
                    gs.setLocationLng(json.getString("locationLng"));
                    gs.setShopPhone(json.getString("shopPhone"));
                    gs.setShopMobile(json.getString("shopMobile"));
                    gs.setDeliveryStartTime(json.getString("deliveryStartTime"));
                    gs.setDeliveryEndTime(json.getString("deliveryEndTime"));
                    gs.setCommentScore(json.getString("commentScore"));
                    gs.setLimitFee(json.getString("limitFee"));
                    gs.setDeliveryFee(json.getString("deliveryFee"));
                    gs.setDeliveryTime(json.getString("deliveryTime"));
                    // The distance comes from the location key, separate from locationLat and
                    // locationLng.
                    gs.setDistance(json.getString("location"));
                    gs.setSaleCount(json.getString("saleCount"));
                    gs.setShopStatus(json.getString("shopStatus"));
                    gs.setShopLayout(json.getString("shopLayout"));
                    gs.setIsMoreThanRange(json.getString("isMoreThanRange"));
                    home.shops.add(gs);
                }
                home.showShops();
                // Incremented after every successful reply, even one with no shops, e.g. from 1 to
                // 2 after the first page.
                home.pageIndex = home.pageIndex + 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors leave shops and pageIndex unchanged.
     */
    @Override
    public void onError(VolleyError error) {
    }
}
