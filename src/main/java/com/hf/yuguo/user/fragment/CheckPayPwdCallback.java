/*
 * Reacts to the server's check of the payment password entered in PayPwdPopup. A "true" result
 * closes the popup and asks OrderDetailsActivity to reload the order state. Any other result
 * clears the input and shows the wrong-password text so the user can retype.
 */
package com.hf.yuguo.user.fragment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CheckPayPwdCallback implements HttpRequestUtils.ResponseCallback {
    final PayPwdPopup popup;

    CheckPayPwdCallback(PayPwdPopup popup) {
        this.popup = popup;
    }

    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.getString("success"))) {
                this.popup.popupWindow.dismiss();
                popup.orderActivity.loadOrderState();
            } else {
                // Clearing the field makes the user enter the password again from scratch, while
                // the popup stays open.
                this.popup.pwdInput.setText("");
                this.popup.wrongPwdText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public void onError(VolleyError volleyError) {
        Toast.makeText(popup.orderActivity, "请检查当前网络设置", Toast.LENGTH_SHORT).show();
    }
}
