/*
 * Fills the order tracking screen from the logistics reply: the carrier name, the tracking number,
 * and one TrackInfo per step appended to trackList. A non-"true" reply or a network error shows
 * the empty view and hides the list.
 */
package com.hf.yuguo.user;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.TrackInfo;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderTrackingResponseListener implements HttpRequestUtils.ResponseCallback {

    final OrderTrackingActivity activity;


    OrderTrackingResponseListener(OrderTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            activity.trackingNote = jsonObject.getString("success");
            if ("true".equals(activity.trackingNote)) {

                activity.carrierView.setText(jsonObject.getString("logisticsCoName"));
                activity.trackingNumberView.setText(jsonObject.getString("logisticsNumber"));

                JSONArray array = jsonObject.getJSONArray("ligisticsList");
                // Steps keep the order of the "ligisticsList" array. They are appended to
                // trackList, so a second reply adds its steps after the first reply's.
                for (int i = 0; i < array.length(); i ++) {

                    TrackInfo info = new TrackInfo();
                    JSONObject o = (JSONObject) array.opt(i);
                    info.setContext(o.getString("context"));
                    info.setTime(o.getString("time"));
                    activity.trackList.add(info);
                }

                activity.emptyView.setVisibility(View.GONE);
            } else {

                activity.emptyView.setVisibility(View.VISIBLE);
                activity.trackListView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // showTrackList sits after the try block, so it runs on success, on a non-"true" reply and
        // after a parse error, but never from onError.
        activity.showTrackList();
    }

    @Override
    public void onError(VolleyError error) {

        activity.emptyView.setVisibility(View.VISIBLE);
        activity.trackListView.setVisibility(View.GONE);
    }
}
