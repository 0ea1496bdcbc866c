/*
 * Loads the share title, text, link and image path into GoodsDetailsActivity when the response's
 * success flag is "true". The flag itself is kept in the activity's note field.
 */
package com.hf.yuguo.shopcart;

import android.util.Log;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 商品详情分享信息加载回调
 */
class GoodsDetailsInfoCallback implements HttpRequestUtils.ResponseCallback {

    final GoodsDetailsActivity activity;
    /**
     * The request parameters, kept only so that one entry can be logged after a successful reply.
     */
    final Map params;

    GoodsDetailsInfoCallback(GoodsDetailsActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onSuccess(String responseInfo) {
        try {
            JSONObject jsonObjectRoot = new JSONObject(responseInfo);
            activity.note = jsonObjectRoot.getString("success");
            if ("true".equals(activity.note)) {
                activity.shareTitle = jsonObjectRoot.getString("title");
                activity.shareText = jsonObjectRoot.getString("content");
                activity.shareUrlPath = jsonObjectRoot.getString("url");
                activity.shareImagePath = jsonObjectRoot.getString("image");
                // Runs after all four share fields are set, so a failure in this call cannot undo
                // them; the exception is swallowed below.
                Log.e("GoodsDetailsActivity", (String) params.get("yuguo_date_669"));
            }
        } catch (Exception e) {
            // 忽略解析异常
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
