/*
 * Chooses the menu layout for the shop details screen from the shop's class. menuType is set to 2
 * when lsesClass.lfesId is "8" and to 1 otherwise, including when success is not "true".
 * showShopContent is then called right away.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ClassCheckCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayDetailsActivity activity;

    ClassCheckCallback(TakeawayDetailsActivity takeawayDetailsActivity) {
        this.activity = takeawayDetailsActivity;
    }

    public void onSuccess(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if ("true".equals(jSONObject.getString("success"))) {
                if ("8".equals(jSONObject.getJSONObject("lsesClass").getString("lfesId"))) {
                    this.activity.menuType = 2;
                    this.activity.showShopContent();
                    return;
                }
                this.activity.menuType = 1;
                this.activity.showShopContent();
                return;
            }
            this.activity.menuType = 1;
            this.activity.showShopContent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onError(VolleyError volleyError) {

    }
}
