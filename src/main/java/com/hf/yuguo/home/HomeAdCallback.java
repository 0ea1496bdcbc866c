/*
 * Fills the home banner from a mobileAd response. Each entry becomes an ADInfo with host-prefixed
 * image and link URLs and is appended to activity.adInfos. Then the banner layout is shown and
 * showBanner() renders it. Any flag other than "true" hides the banner.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils.ResponseCallback;
import com.hf.yuguo.view.CycleViewpager.ADInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取首页轮播图
 */
class HomeAdCallback implements ResponseCallback {
    final HomeDetailsActivity activity;

    HomeAdCallback(HomeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msgInfo = jsonObject.getString("success");
            if ("true".equals(msgInfo)) {
                JSONArray jsonAyy = jsonObject.getJSONArray("mobileAd");
                for (int i = 0; i < jsonAyy.length(); i++) {
                    ADInfo adInfo = new ADInfo();
                    JSONObject json = (JSONObject) jsonAyy.opt(i);
                    adInfo.setAdId(json.getString("adId"));
                    adInfo.setImageUrl("https://images.shop.example/"+json.getString("imageUrl"));
                    adInfo.setLinkUrl("https://www.mall.example/"+json.getString("adUrl"));
                    adInfo.setGoType(json.getString("goType"));
                    adInfo.setDescription(json.getString("adDetailDesc"));
                    // Appended, not replaced, so a second successful response adds its ads after
                    // the earlier ones.
                    activity.adInfos.add(adInfo);
                }
                activity.viewPagerLayout.setVisibility(View.VISIBLE);
                activity.showBanner();
            } else {
                activity.viewPagerLayout.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            // A JSON error partway through keeps the ads parsed so far in adInfos, but neither
            // shows nor hides the banner.
            e.printStackTrace();
        }
    }

    /**
     * Network errors leave the banner's visibility unchanged.
     */
    @Override
    public void onError(VolleyError error) {

    }
}
