/*
 * Handles the reply to a shop's discount check. An empty activityid shows a toast that the shop
 * has no discounted payment. Otherwise the prices and activity details are passed to
 * PreferentialPayActivity. Failed requests and JSON errors open nothing.
 */
package com.hf.yuguo.home;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠活动查询请求回调
 */
class PreferentialCheckCallback implements HttpRequestUtils.ResponseCallback {
    final TabActivityHome home;

    PreferentialCheckCallback(TabActivityHome home) {
        this.home = home;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject allJson = new JSONObject(response);
            String activityId = allJson.getString("activityid");
            // Only an empty string means no activity; a missing key throws JSONException and
            // nothing is shown.
            if ("".equals(activityId)) {
                home.toaster.show("当前商家暂无优惠买单");
            } else {
                // Prices arrive as strings and are parsed to doubles, e.g. "19.90" becomes 19.9; a
                // non-numeric value throws NumberFormatException, which propagates out of
                // onSuccess.
                double mrp = Double.parseDouble(allJson.getString("retailPrice"));
                double actPrice = Double.parseDouble(allJson.getString("activityPrice"));

                Intent preferIntent = new Intent(home, PreferentialPayActivity.class);
                preferIntent.putExtra("activityType", allJson.getString("activityType"));
                preferIntent.putExtra("retailPrice", mrp);
                preferIntent.putExtra("activityPrice", actPrice);
                preferIntent.putExtra("shopId", allJson.getString("shopId"));
                // The key is lower-case activityid in the reply but is passed on as activityId.
                preferIntent.putExtra("activityId", allJson.getString("activityid"));
                preferIntent.putExtra("name", allJson.getString("name"));
                preferIntent.putExtra("messagePreferential", "优惠买单");
                home.startActivity(preferIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
