/*
 * Reacts to the hotel order-generation reply: a true success flag shows a success toast and calls
 * the next submission step, while a false flag, malformed JSON or network error each show a
 * failure toast and close the loading dialog.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HotelOrderGenCallback implements HttpRequestUtils.ResponseCallback {

    final DetermineHotelOrderActivity activity;

    HotelOrderGenCallback(DetermineHotelOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String success = root.getString("success");
            if ("true".equals(success)) {
                activity.toastHelper.show("订单生成成功");
                // Unlike every failure path, this one leaves the loading dialog showing.
                activity.submitHunDunOrder();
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
