/*
 * Parses one page of keyword or barcode search results, appends the items to the activity's goods
 * list and chooses which of the list, empty and network-error views is visible. After parsing, the
 * page counter advances and the filter array is stored. On a network error the retry button is
 * wired to a RetryClickListener, which restarts the search from page one.
 */
package com.hf.yuguo.sort;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.GoodsList;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 商品列表加载响应 */
class GoodsListCallback implements HttpRequestUtils.ResponseCallback
{
    final SortDetailsActivity activity;

    GoodsListCallback(SortDetailsActivity activity0) {
	activity = activity0;
    }

    @Override
    public void onSuccess(String response) {
	try {
	    JSONObject mjsonObject = new JSONObject(response);
	    String result = mjsonObject.getString("success");
	    if (result.equals("false")) {
		// Only a first page with no items shows the empty view. A false result on a later page
		// leaves the pages already loaded on screen and shows a finished message.
		if (activity.page == 1) {
		    activity.emptyLayout.setVisibility(View.VISIBLE);
		    activity.networkErrorLayout.setVisibility(View.GONE);
		} else {
		    activity.activityHelper.show("已加载完毕");
		}
	    } else if (result.equals("true")) {
		activity.emptyLayout.setVisibility(View.GONE);
		activity.networkErrorLayout.setVisibility(View.GONE);
		activity.goodsListView.setVisibility(View.VISIBLE);
		// Rows are appended rather than replacing earlier pages, so a fresh search must clear
		// goodsList and reset page first, as RetryClickListener does.
		activity.leftMoney = mjsonObject.getString("leftMoney");
		activity.rightMoney = mjsonObject.getString("rightMoney");
		JSONArray jsonArray = mjsonObject.getJSONArray("goodsList");
		for (int i = 0; i < jsonArray.length(); i++) {
		    GoodsList goods = new GoodsList();
		    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);

		    goods.setGoodsId(jsonObject.getString("goodsId"));
		    goods.setName(jsonObject.getString("name"));
		    goods.setAppPrice(jsonObject.getString("appPrice"));
		    goods.setCommentRate(jsonObject.getString("commentRate"));
		    goods.setCommentPeoCount(jsonObject.getString("commentPeoCount"));
		    goods.setImageUrl(jsonObject.getString("imageUrl"));
		    activity.goodsList.add(goods);
		}
	    }
	    // These three steps also run after a false result, so page still grows by one. If
	    // fourStageClassList is missing, the exception skips the assignment and filterJson keeps
	    // its old value.
	    activity.refreshGoodsList();
	    activity.page++;
	    activity.filterJson = mjsonObject.getJSONArray("fourStageClassList");

	} catch (JSONException e) {
	    e.printStackTrace();
	}

    }

    @Override
    public void onError(VolleyError error) {
	activity.networkErrorLayout.setVisibility(View.VISIBLE);
	activity.goodsListView.setVisibility(View.GONE);
	activity.emptyLayout.setVisibility(View.GONE);
	activity.retryButton.setOnClickListener(new RetryClickListener(this));
    }
}
