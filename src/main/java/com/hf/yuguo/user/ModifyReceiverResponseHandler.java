package com.hf.yuguo.user;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 修改收货地址回调 */
class ModifyReceiverResponseHandler implements HttpRequestUtils.ResponseCallback {

    final ModReceiverActivity activity;

    ModifyReceiverResponseHandler(ModReceiverActivity activity) {
        this.activity = activity;
    }

    /**
     * The screen closes once a success field is read, unless its value is false. An unparseable
     * response keeps the screen open.
     */
    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            activity.success = json.getString("success");
            if ("false".equalsIgnoreCase(activity.success)) {
                return;
            }
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A network error leaves the screen open with no message.
     */
    @Override
    public void onError(VolleyError error) {}
}
