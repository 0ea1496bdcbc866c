/*
 * Reads from the reply whether the user counts as new and stores it on ActivityDetailsActivity.
 * newUser "1" sets isFirstOrder and shows firstOrderLayout. "0" clears the flag but leaves the
 * layout's visibility as it was. Any other value, or a success value other than "true", changes
 * nothing.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取是否为新用户（首单立减）的回调
 */
class NewUserCallback implements HttpRequestUtils.ResponseCallback{

    final ActivityDetailsActivity activity;

    NewUserCallback(ActivityDetailsActivity acticity) {
        this.activity = acticity;
    }

    @Override
    public void onSuccess(final String jsonStr) {
        try {
            JSONObject datasObj = new JSONObject(jsonStr);
            // A missing success or newUser key throws JSONException, which is only printed.
            String success = datasObj.getString("success");
            if(success.equals("true")){
                String newUser = datasObj.getString("newUser");
                if("1".equals(newUser)){
                    //新用户，显示首单立减
                    activity.isFirstOrder = true;
                    activity.firstOrderLayout.setVisibility(View.VISIBLE);
                }else if("0".equals(newUser)){
                    activity.isFirstOrder = false;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
