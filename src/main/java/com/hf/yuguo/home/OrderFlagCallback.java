/*
 * Checks whether the chosen receiver is inside the shop's delivery range. Success "true" clears
 * deliveryOutOfRange; any other value sets it and shows the server's err_msg as a toast. After a
 * parse or network failure the flag keeps its earlier value.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderFlagCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayDetermineOrderActivity activity;

    OrderFlagCallback(TakeawayDetermineOrderActivity takeawayDetermineOrderActivity) {
        this.activity = takeawayDetermineOrderActivity;
    }

    public void onSuccess(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if ("true".equals(jSONObject.getString("success"))) {
                this.activity.deliveryOutOfRange = false;
                return;
            }
            this.activity.deliveryOutOfRange = true;
            // If err_msg is missing, getString throws after the flag is already set true, so no
            // toast appears.
            this.activity.toaster.show(jSONObject.getString("err_msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onError(VolleyError volleyError) {

    }
}
