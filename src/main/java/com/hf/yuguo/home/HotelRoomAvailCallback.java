/*
 * Checks room availability before booking: result code 1 builds the booking JSON and submits the
 * order, any other code reports no rooms, and parse or network failures show their own toasts and
 * close the loading dialog.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HotelRoomAvailCallback implements HttpRequestUtils.ResponseCallback {

    final DetermineHotelOrderActivity activity;

    HotelRoomAvailCallback(DetermineHotelOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            JSONObject body = root.getJSONObject("body");
            body.getString("availQuantity");
            String returnCode = body.getString("resultCode");

            // The code comes from the resultCode key despite the local name; only the exact string
            // 1 counts as available.
            if ("1".equals(returnCode)) {
                activity.buildHunDunOrderJson();
                activity.submitOrder();
            } else {
                activity.toastHelper.show("暂无房间");
                activity.loadingDialog.dismiss();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            activity.toastHelper.show("查询房间失败");
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.toastHelper.show("网络连接失败");
        activity.loadingDialog.dismiss();
    }
}
