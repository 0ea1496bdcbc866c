/*
 * Writes the comment counts from a count reply into the three filter buttons of
 * TakeawayEvaluateFragment: all, text only and with images. Each label is a word followed by the
 * count in parentheses, so a levelAll of "12" gives 全部(12).
 */
package com.hf.yuguo.home.fragment;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONObject;

class EvaluateCountCallback implements HttpRequestUtils.ResponseCallback {
    final TakeawayEvaluateFragment fragment;

    EvaluateCountCallback(TakeawayEvaluateFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.getString("success"))) {
                String levelAll = jsonObject.getString("levelAll");
                String levelNT = jsonObject.getString("levelNT");
                String levelTp = jsonObject.getString("levelTp");
                this.fragment.allButton.setText("全部(" + levelAll + ")");
                this.fragment.commentButton.setText("只文字(" + levelNT + ")");
                this.fragment.mapButton.setText("有图(" + levelTp + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Network errors, like parse failures, leave the buttons' existing labels in place.
     */
    public void onError(VolleyError error) {
    }
}
