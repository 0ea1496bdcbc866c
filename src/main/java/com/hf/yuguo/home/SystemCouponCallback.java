/*
 * Turns the system coupon response into the coupon dialog. Success "true" passes startTime,
 * expireTime and useDes to CouponDialogHelper.showCouponDialog. "false" passes three empty
 * strings, so the dialog shows the couponcollection_new_no image. Other values show nothing, and
 * so does a JSONException.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SystemCouponCallback implements HttpRequestUtils.ResponseCallback {
    final CouponDialogHelper helper;

    SystemCouponCallback(CouponDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        try {
            JSONObject json = new JSONObject(jsonResponse);
            String success = json.getString("success");
            if ("true".equals(success)) {
                String startTime = json.getString("startTime");
                String expireTime = json.getString("expireTime");
                String description = json.getString("useDes");
                this.helper.showCouponDialog(startTime, expireTime, description);
            } else if ("false".equals(success)) {
                this.helper.showCouponDialog("", "", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
