/*
 * Parses the lsesShop array of a shop query response into a new list and passes it to
 * shopAdapter.setShops on PaymentResultActivity. The key here is lsesShop, unlike lsesShops, which
 * the pay-screen listeners read. The adapter gets the list only when success is "true" and every
 * shop parses. A bad field prints a stack trace and hands nothing over, and onError does nothing.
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
 * Handles the shop query response and hands the shops to the payment result screen's adapter.
 */
class ShopResultListener implements HttpRequestUtils.ResponseCallback {
    final PaymentResultActivity paymentResultActivity;

    ShopResultListener(PaymentResultActivity paymentResultActivity) {
        this.paymentResultActivity = paymentResultActivity;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject json = new JSONObject(data);
            String success = json.getString("success");
            if ("true".equals(success)) {
                JSONArray jsonArray = json.getJSONArray("lsesShop");
                // A new list is built for each response, and it is not appended to any activity
                // list.
                List<LsesShops> lists = new ArrayList<LsesShops>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    LsesShops item = new LsesShops();
                    JSONObject jo = (JSONObject) jsonArray.opt(i);
                    item.setId(jo.getString("id"));
                    item.setAddress(jo.getString("address"));
                    item.setName(jo.getString("name"));
                    item.setShopImages(jo.getString("shopImages"));
                    item.setActivity(jo.getString("activity"));
                    // The key is read exactly as detailAddarss. A shop without it makes getString
                    // throw and stops the whole list.
                    item.setDetailAddress(jo.getString("detailAddarss"));
                    item.setAvgPrice(jo.getString("avgPrice"));
                    item.setShopType(jo.getString("shopType"));
                    item.setLocationLat(jo.getString("locationLat"));
                    item.setLocationLng(jo.getString("locationLng"));
                    item.setShopPhone(jo.getString("shopPhone"));
                    item.setShopMobile(jo.getString("shopMobile"));
                    item.setDistance(jo.getString("location"));
                    // Among these parsers, only this one reads servicePhone, so a response without
                    // that key fails here.
                    item.setServicePhone(jo.getString("servicePhone"));
                    item.setCommentScore(jo.getString("commentScore"));
                    lists.add(item);
                }
                // This line is reached only after the loop finishes, so a partial list is never
                // passed on.
                paymentResultActivity.shopAdapter.setShops(lists);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
