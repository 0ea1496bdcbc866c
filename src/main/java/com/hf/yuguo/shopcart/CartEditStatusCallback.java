/*
 * Records the success flag of a cart status update by writing it into
 * TabActivityShopcartEdit.userIdText; nothing else on the screen changes.
 */
package com.hf.yuguo.shopcart;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车编辑状态更新回调
 */
class CartEditStatusCallback implements HttpRequestUtils.ResponseCallback {

    final TabActivityShopcartEdit activity;

    CartEditStatusCallback(TabActivityShopcartEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        try {
            JSONObject jsonObjectRoot = new JSONObject(responseInfo);
            // A response without a success field throws here and leaves userIdText at its previous
            // value.
            activity.userIdText = jsonObjectRoot.getString("success");// success:true or false
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
