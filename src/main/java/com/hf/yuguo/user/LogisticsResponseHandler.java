/*
 * Shows the newest tracking entry for an order on OrderDetailsActivity. A "true" reply fills the
 * tracking text and time from the first element of "ligisticsList". Any other reply, and any
 * network error, shows a fixed awaiting-shipment message with an empty time.
 */
package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.TrackInfo;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 加载物流信息回调 */
class LogisticsResponseHandler implements HttpRequestUtils.ResponseCallback {

    final OrderDetailsActivity activity;

    LogisticsResponseHandler(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The success flag is written into activity.orderId, replacing what it held.
            activity.orderId = jsonObject.getString("success");
            if ("true".equals(activity.orderId)) {
                JSONArray array = jsonObject.getJSONArray("ligisticsList");
                TrackInfo trackInfo = new TrackInfo();
                // Only element 0 is read. An empty array throws JSONException here; it is caught,
                // and both views keep their previous text.
                JSONObject objItem = array.getJSONObject(0);
                trackInfo.setContext(objItem.getString("context"));
                trackInfo.setTime(objItem.getString("time"));
                activity.trackingDetailsView.setText(trackInfo.getContext());
                activity.trackingTimeView.setText(trackInfo.getTime());
            } else {
                activity.trackingDetailsView.setText("您的订单已收到，请耐心等待发货。");
                activity.trackingTimeView.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.trackingDetailsView.setText("您的订单已收到，请耐心等待发货。");
        activity.trackingTimeView.setText("");
    }
}
