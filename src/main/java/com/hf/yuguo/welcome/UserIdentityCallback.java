/*
 * Handles the reply to the splash screen's identity request. On success it parses the body as JSON
 * and stores its userId field under msgId in the user preferences.
 */
package com.hf.yuguo.welcome;

import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserIdentityCallback implements HttpRequestUtils.ResponseCallback {
    final SplashActivity splashActivity;

    UserIdentityCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject response = new JSONObject(s);
            SharedPreferences.Editor edit = splashActivity.userPrefs.edit();
            // A non-JSON body or missing field throws before commit, so nothing is stored; network
            // errors are ignored too.
            edit.putString("msgId", response.getString("userId"));
            edit.commit();
        } catch (JSONException e) {}
    }

    @Override
    public void onError(VolleyError volleyError) {}
}
