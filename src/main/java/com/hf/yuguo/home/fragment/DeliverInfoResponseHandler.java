/*
 * Parses the delivery-person reply and stores the nickname and phone from "dsDeliver" in the
 * fragment's hint fields. It then redraws the status list.
 */
package com.hf.yuguo.home.fragment;

import android.util.Log;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DeliverInfoResponseHandler implements HttpRequestUtils.ResponseCallback {
    final LifeServiceOrderStatusFragment fragment;

    DeliverInfoResponseHandler(LifeServiceOrderStatusFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject dataObject = new JSONObject(response);
            JSONObject infoObject = dataObject.getJSONObject("dsDeliver");
            fragment.adapterHintOne = infoObject.getString("nickName");
            fragment.adapterHintTwo = infoObject.getString("telPhone");
            // Runs only after both hints are set; a missing key throws JSONException, which is
            // logged and leaves the list undrawn.
            fragment.showStatusList();
        } catch (JSONException e) {
            Log.e("onSuccess: ", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Network errors are ignored, and the hints keep their previous values.
     */
    @Override
    public void onError(VolleyError error) {
    }
}
