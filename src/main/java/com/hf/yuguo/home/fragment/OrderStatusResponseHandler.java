/*
 * Parses an order status reply into a new shopList. Each entry holds the status, pay way, total,
 * groupReList and a numeric ostatus. The handler then calls applyOrderStatus so the fragment can
 * show them. Nothing happens when success is not "true" or the request fails.
 */
package com.hf.yuguo.home.fragment;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusResponseHandler implements HttpRequestUtils.ResponseCallback {
    final LifeServiceOrderStatusFragment fragment;

    OrderStatusResponseHandler(LifeServiceOrderStatusFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray array = jsonObject.getJSONArray("shopsInfo");
                // The list is replaced before parsing. A JSON error midway leaves a partial list
                // and skips applyOrderStatus.
                fragment.shopList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    LsesShops shop = new LsesShops();
                    JSONObject object = (JSONObject) array.opt(i);
                    shop.setOrderStatus(object.getString("orderStatus"));
                    shop.setPayWay(object.getString("payWay"));
                    shop.setTotalMoney(object.getString("totalMoney"));
                    shop.setGroupReList(object.getString("groupReList"));
                    // ostatus arrives as text and is parsed to int.
                    shop.setOstatus(Integer.parseInt(object.getString("ostatus")));
                    fragment.shopList.add(shop);
                }
                // Runs only after every entry is parsed.
                fragment.applyOrderStatus();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Network errors leave shopList and the screen as they were.
     */
    @Override
    public void onError(VolleyError error) {
    }
}
