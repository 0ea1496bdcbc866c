/*
 * Reads the user state for the promotion screen and then builds its fragments. A success flag of
 * "true" marks the user signed up and takes headIco from sUserInfo; otherwise headIco is read from
 * the top level. In both cases the three fragments are added to one container, with the sign and
 * personal info fragments hidden, so only the introduce fragment shows.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PromotionInitResponseHandler implements HttpRequestUtils.ResponseCallback {

    final MainPromotionActivity activity;

    PromotionInitResponseHandler(MainPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.getString("success"))) {
                activity.signedUp = true;
                JSONObject object = jsonObject.getJSONObject("sUserInfo");
                activity.tempString = object.getString("headIco");
            } else {
                activity.tempString = jsonObject.getString("headIco");
            }

            // The transaction runs after either branch. A JSONException before this point skips
            // it, so the container stays empty.
            activity.transaction = activity.getSupportFragmentManager().beginTransaction();
            activity.transaction.add(R.id.ktv_fragment_container, activity.introduceFragment, "kif");
            activity.transaction.add(R.id.ktv_fragment_container, activity.signFragment, "ksf");
            activity.transaction.add(R.id.ktv_fragment_container, activity.personalInfoFragment, "kpi");
            activity.transaction.hide(activity.signFragment);
            activity.transaction.hide(activity.personalInfoFragment);
            activity.transaction.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
