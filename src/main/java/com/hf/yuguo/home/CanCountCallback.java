/*
 * Parses a reply carrying a canCount value and reads it when success is "true". Neither method
 * writes anything to the order activity.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CanCountCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayDetermineOrderActivity activity;

    CanCountCallback(TakeawayDetermineOrderActivity takeawayDetermineOrderActivity) {
        this.activity = takeawayDetermineOrderActivity;
    }

    public void onSuccess(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if ("true".equals(jSONObject.getString("success"))) {
                // getString throws JSONException if canCount is absent; the catch below logs that
                // exception.
                jSONObject.getString("canCount");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onError(VolleyError volleyError) {

    }
}
