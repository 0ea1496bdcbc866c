/*
 * Parses the ad-list response for the takeaway screen. Each entry of the "mobileAd138" array
 * becomes an ADInfo that is appended to the activity's adInfos, and then the activity is asked to
 * build its banners.
 */
package com.hf.yuguo.home;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.CycleViewpager.ADInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdListCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayActivity activity;

    AdListCallback(TakeawayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            // The flag is compared as the string "true"; any other value skips parsing and leaves
            // the banners unbuilt.
            if ("true".equals(jsonObject.getString("success"))) {
                JSONArray jsonArray = jsonObject.getJSONArray("mobileAd138");

                for (int i = 0; i<jsonArray.length(); i++) {
                    ADInfo info = new ADInfo();
                    JSONObject obj = (JSONObject) jsonArray.opt(i);

                    info.setAdId(obj.getString("adId"));
                    // Image and link paths arrive relative and are joined onto fixed host
                    // prefixes.
                    info.setImageUrl("https://cdn.example/" + obj.getString("imageUrl"));
                    info.setLinkUrl("https://www.app.example/" + obj.getString("adUrl"));

                    activity.adInfos.add(info);
                }

                // Called once, after the loop, so banners are built from the whole list; a
                // JSONException in any entry skips this call, and entries added before it stay in
                // adInfos.
                activity.buildBanners();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError arg) {}
}
