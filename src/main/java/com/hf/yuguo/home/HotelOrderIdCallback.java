/*
 * Receives the id of a new hotel order: a true success flag stores the id on the activity and then
 * gathers guest details, and any other flag, parse failure or network error shows a failure toast
 * and closes the loading dialog.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HotelOrderIdCallback implements HttpRequestUtils.ResponseCallback {

    final DetermineHotelOrderActivity activity;

    HotelOrderIdCallback(DetermineHotelOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String success = root.getString("success");
            if ("true".equals(success)) {
                // orderId is stored before collecting guests; the booking reply later passes this
                // same field to the payment screen.
                activity.orderId = root.getString("orderId");
                activity.collectGuests();
            } else {
                activity.toastHelper.show("订单生成失败");
                activity.loadingDialog.dismiss();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            activity.toastHelper.show("订单生成失败");
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.toastHelper.show("订单生成失败");
        activity.loadingDialog.dismiss();
    }
}
