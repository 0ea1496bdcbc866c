/*
 * Handles the reply for one page of the favourite-goods list and writes the result into
 * MyCollectionGoodsActivity's fields. A "false" reply empties the five parallel goods arrays, then
 * shows either an all-loaded message (later pages) or the empty-favourites layout (page 1). A
 * "true" reply fills the arrays, has the activity rebuild its list and advances pageIndex. onError
 * shows the no-network layout and binds the retry button to a CollectionRetryClickListener over
 * this handler.
 */
package com.hf.yuguo.user;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.OrderDetails;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 加载产品收藏列表回调 */
class CollectionGoodsResponseHandler implements HttpRequestUtils.ResponseCallback {

    /**
     * CollectionRetryClickListener reaches the screen through this field.
     */
    final MyCollectionGoodsActivity activity;

    CollectionGoodsResponseHandler(MyCollectionGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The success flag is kept in activity.urlString. A value other than "true" or "false"
            // changes no arrays or views.
            activity.urlString = jsonObject.getString("success");
            if ("false".equals(activity.urlString)) {
                activity.goodsIds = new String[0];
                activity.goodsNames = new String[0];
                activity.goodsPrices = new String[0];
                activity.goodsImageUrls = new String[0];
                activity.goodsExtras = new String[0];
                // On page 1 an empty reply means the user has no favourites. On any later page it
                // only means the end of the list was reached.
                if (activity.pageIndex != 1) {
                    activity.loadingDialog.show("已加载完毕");
                } else {
                    activity.noNetLayout.setVisibility(View.GONE);
                    activity.emptyGoodsLayout.setVisibility(View.VISIBLE);
                    activity.goShoppingButton.setOnClickListener(activity.new BackToMainClickListener());
                }
            } else if ("true".equals(activity.urlString)) {
                activity.noNetLayout.setVisibility(View.GONE);
                activity.emptyGoodsLayout.setVisibility(View.GONE);
                JSONArray goodsArray = jsonObject.getJSONArray("collectList");
                int len = goodsArray.length();
                // The arrays are parallel: index i of each holds one field of the same item. For
                // example, three items give five arrays of length 3.
                activity.goodsIds = new String[len];
                activity.goodsNames = new String[len];
                activity.goodsPrices = new String[len];
                activity.goodsImageUrls = new String[len];
                activity.goodsExtras = new String[len];
                for (int i = 0; i < len; i++) {
                    OrderDetails goods = new OrderDetails();
                    JSONObject item = (JSONObject) goodsArray.opt(i);
                    goods.setId(item.getString("id"));
                    goods.setName(item.getString("name"));
                    goods.setAppPrice(item.getString("appPrice"));
                    goods.setImg(item.getString("img"));
                    goods.setCollectTime(item.getString("collectTime"));
                    activity.goodsIds[i] = goods.getId();
                    activity.goodsNames[i] = goods.getName();
                    activity.goodsPrices[i] = goods.getAppPrice();
                    // The stored image path is prefixed with a fixed image host to form a full
                    // URL.
                    activity.goodsImageUrls[i] = "https://cdn.example/" + goods.getImg();
                    activity.goodsExtras[i] = goods.getCollectTime();
                }
                // The arrays must be filled before fillGoodsList runs. pageIndex moves on only
                // after a successful page, for example from 1 to 2.
                activity.fillGoodsList();
                activity.pageIndex++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.noNetLayout.setVisibility(View.VISIBLE);
        activity.emptyGoodsLayout.setVisibility(View.GONE);
        activity.goodsListView.setVisibility(View.GONE);
        activity.retryButton.setOnClickListener(new CollectionRetryClickListener(this));
    }
}
