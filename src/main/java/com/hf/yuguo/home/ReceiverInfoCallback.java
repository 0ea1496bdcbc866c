/*
 * Copies the receiver's name, phone, address and ID from the response into
 * MilkDeterMineOrderActivity and then calls refreshAddress. Fields are assigned in order, so a
 * missing key skips refreshAddress and leaves only the earlier fields updated.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONObject;

class ReceiverInfoCallback implements HttpRequestUtils.ResponseCallback {
    final MilkDeterMineOrderActivity activity;

    ReceiverInfoCallback(MilkDeterMineOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        try {
            JSONObject json = new JSONObject(jsonResponse);
            activity.receiverName = json.getString("receiverName");
            activity.receiverPhone = json.getString("receiverMobilPhone");
            activity.receiverAddress = json.getString("receiverAreaDetail");
            activity.receiverId = json.getString("receiverId");
            this.activity.refreshAddress();
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
