/*
 * Handles the sign-up reply. On success it marks the activity as signed up, shows a toast, and in
 * one transaction shows the personal info fragment and hides the sign and introduce fragments. Any
 * other reply shows a failure toast. A JSON error only prints the stack trace.
 */
package com.hf.yuguo.home.fragment;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SignUpResponseHandler implements HttpRequestUtils.ResponseCallback {
    final KtvSignFragment fragment;

    SignUpResponseHandler(KtvSignFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onSuccess(String response) {
        try {
            if ("true".equals(new JSONObject(response).getString("success"))) {
                fragment.activity.signedUp = true;
                fragment.toaster.show("报名成功！");
                // The transaction is stored on the fragment's field before being filled and
                // committed.
                fragment.fragmentTransaction = fragment.activity.getSupportFragmentManager().beginTransaction();
                fragment.fragmentTransaction.show(fragment.activity.personalInfoFragment);
                fragment.activity.personalInfoFragment.onHiddenChanged(true);
                fragment.fragmentTransaction.hide(fragment.activity.signFragment);
                fragment.fragmentTransaction.hide(fragment.activity.introduceFragment);
                fragment.fragmentTransaction.commit();
                // Returning here skips the failure toast below.
                return;
            }
            fragment.toaster.show("提交失败，请稍后重试");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
