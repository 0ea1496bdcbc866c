/*
 * Copies the delivery window, receiver contact, receiver id and pay-way list from the server reply
 * into the order activity's fields, then asks the activity to refresh its address and pay-way
 * display.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DeliveryInfoCallback implements HttpRequestUtils.ResponseCallback {

    final DetermineOrderActivity activity;

    DeliveryInfoCallback(DetermineOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String success = root.getString("success");
            if ("true".equals(success)) {
                activity.startTime = root.getString("deliveryStartTime");
                activity.endTime = root.getString("deliveryEndTime");
                activity.receiverName = root.getString("receiverName");
                activity.receiverMobile = root.getString("receiverMobilPhone");
                activity.receiverAddress = root.getString("receiverAreaDetail");
                activity.receiverId = root.getString("receiverId");
                activity.payWays = root.getString("payWayList");
            }
            // This runs even when success is not true, redrawing from whatever the fields held
            // before; a missing key in the success branch throws first and skips the refresh.
            activity.updateAddressAndPayWay();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
