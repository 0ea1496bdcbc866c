/*
 * Handles the hotel booking reply: an empty body means the guest data was rejected, return code 0
 * means the booking is held and the payment screen opens with the order id, price and pay way, and
 * any other code, parse error or network error shows a failure toast. Every path closes the
 * loading dialog.
 */
package com.hf.yuguo.home;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.hf.yuguo.pay.SelectPayWayActivity;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HotelPreorderCallback implements HttpRequestUtils.ResponseCallback {

    final DetermineHotelOrderActivity activity;

    HotelPreorderCallback(DetermineHotelOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String body = root.getString("body");
            // body is first read as text so an empty object matches the string {} exactly; any
            // other body is then read again as an object.
            if ("{}".equals(body)) {
                activity.toastHelper.show("数据错误，请核对入驻信息");
                activity.loadingDialog.dismiss();
            } else {
                JSONObject bodyObj = root.getJSONObject("body");
                String returnCode = bodyObj.getString("returnCode");

                if ("0".equals(returnCode)) {
                    activity.toastHelper.show("预订成功，请在15分钟内完成支付");
                    activity.loadingDialog.dismiss();

                    Intent intent = new Intent(activity, SelectPayWayActivity.class);
                    // hotelTag 1 and the fixed productId go to the payment screen; orderSum is
                    // unitPrice, which the room picker sets to the price for all rooms.
                    intent.putExtra("hotelTag", 1);
                    intent.putExtra("orderId", activity.orderId);
                    intent.putExtra("orderSum", activity.unitPrice);
                    intent.putExtra("productId", "hundunHotelOrder");
                    intent.putExtra("paywaytype", activity.payWay);

                    activity.startActivity(intent);
                } else {
                    activity.toastHelper.show("预订失败");
                    activity.loadingDialog.dismiss();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            activity.toastHelper.show("预订失败");
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.toastHelper.show("预订失败");
        activity.loadingDialog.dismiss();
    }
}
