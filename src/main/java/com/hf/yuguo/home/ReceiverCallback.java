/*
 * Loads the user's saved receivers into the order screen. With success "true", each entry in
 * userReceivers overwrites the receiver fields, so the last entry is the one shown.
 * checkDeliveryRange then runs, and the filled-address layout replaces the empty one. Any other
 * success value shows the empty-address layout; parse and network failures change nothing.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReceiverCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayDetermineOrderActivity activity;

    ReceiverCallback(TakeawayDetermineOrderActivity takeawayDetermineOrderActivity) {
        this.activity = takeawayDetermineOrderActivity;
    }

    public void onSuccess(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if ("true".equals(jSONObject.getString("success"))) {
                JSONArray jSONArray = jSONObject.getJSONArray("userReceivers");
                // If userReceivers is empty the loop does nothing, yet the filled layout below is
                // still shown with whatever receiver values the activity already held.
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = (JSONObject) jSONArray.opt(i);
                    this.activity.receiverName = jSONObject2.getString("receiver");
                    this.activity.receiverPhone = jSONObject2.getString("mobilPhone");
                    // The area field is kept in pendingCode and later shown directly in front of
                    // detailAddress, with no separator.
                    this.activity.pendingCode = jSONObject2.getString("area");
                    this.activity.receiverAddress = jSONObject2.getString("detailAddress");
                    this.activity.receiverId = jSONObject2.getString("receiverId");
                }
                // The range check runs after every receiver field has been assigned.
                this.activity.checkDeliveryRange();
                this.activity.addressNullLayout.setVisibility(View.GONE);
                this.activity.addressOnlineLayout.setVisibility(View.VISIBLE);
                this.activity.receiverNameText.setText(this.activity.receiverName);
                this.activity.receiverPhoneText.setText(this.activity.receiverPhone);
                this.activity.receiverAddressText.setText(this.activity.pendingCode + this.activity.receiverAddress);
                return;
            }
            this.activity.addressOnlineLayout.setVisibility(View.GONE);
            this.activity.addressNullLayout.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onError(VolleyError volleyError) {

    }
}
