/*
 * Updates the cart badge on the goods details screen from the server's carCount. The badge is
 * shown when success is "true" and hidden otherwise.
 */
package com.hf.yuguo.shopcart;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车数量加载回调，数量最多显示 99
 */
class GoodsCartCountCallback implements HttpRequestUtils.ResponseCallback {

    final GoodsDetailsActivity activity;

    GoodsCartCountCallback(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo) {
        try {
            JSONObject jsonObjectRoot = new JSONObject(responseInfo);
            if ("true".equals(jsonObjectRoot.getString("success"))) {
                activity.cartRedPoint.show();
                // The count is kept in the activity's currentPage field and capped: 150 becomes
                // 99, while 42 stays 42.
                activity.currentPage = jsonObjectRoot.getInt("carCount");
                if (activity.currentPage > 99)
                    activity.currentPage = 99;
                activity.cartRedPoint.setContent(activity.currentPage);
            } else {
                activity.cartRedPoint.hide();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A network failure leaves the badge as it was.
     */
    @Override
    public void onError(VolleyError error) {
    }
}
