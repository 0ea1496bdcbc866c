/*
 * Parses one page of category goods into the activity's goods list and switches between the list,
 * empty and network-error views. On a true result the raw array is also kept in sortJson, the list
 * is refreshed and the page advances. On a false result only the empty view or a finished message
 * changes. A network error wires the retry button to a ReloadClickListener that reloads the
 * category from page one.
 */
package com.hf.yuguo.sort;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.GoodsList;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 分类商品列表加载响应 */
class GoodsReloadCallback implements HttpRequestUtils.ResponseCallback
{
    final SortDetailsActivity activity;

    GoodsReloadCallback(SortDetailsActivity activity0) {
	activity = activity0;
    }

    @Override
    public void onSuccess(String response) {

	try {
	    JSONObject mjsonObject = new JSONObject(response);

	    String result = mjsonObject.getString("success");
	    if (result.equals("true")) {
		activity.emptyLayout.setVisibility(View.GONE);
		activity.networkErrorLayout.setVisibility(View.GONE);
		activity.goodsListView.setVisibility(View.VISIBLE);
		// The raw array is kept in sortJson, and it is also converted into GoodsList rows that are
		// appended to goodsList.
		activity.sortJson = mjsonObject.getJSONArray("goodsList");
		activity.leftMoney = mjsonObject.getString("leftMoney");
		activity.rightMoney = mjsonObject.getString("rightMoney");
		for (int i = 0; i < activity.sortJson.length(); i++) {
		    GoodsList goods = new GoodsList();
		    JSONObject jsonObject = (JSONObject) activity.sortJson
			    .opt(i);

		    // A missing field throws here. Rows parsed before it stay in goodsList, while the
		    // refresh, the page increment and the filterJson update are skipped.
		    goods.setGoodsId(jsonObject.getString("goodsId"));
		    goods.setName(jsonObject.getString("name"));
		    goods.setAppPrice(jsonObject.getString("appPrice"));
		    goods.setCommentRate(jsonObject.getString("commentRate"));
		    goods.setCommentPeoCount(jsonObject.getString("commentPeoCount"));
		    goods.setImageUrl(jsonObject.getString("imageUrl"));
		    activity.goodsList.add(goods);
		}
		activity.refreshGoodsList();
		// page advances only when items arrived. Unlike the keyword search callback, a false
		// result leaves it unchanged.
		activity.page++;
	    } else if (result.equals("false")) {
		if (activity.page == 1) {
		    activity.emptyLayout.setVisibility(View.VISIBLE);
		    activity.networkErrorLayout.setVisibility(View.GONE);
		} else {
		    activity.activityHelper.show("已加载完毕");
		}
		activity.goodsAdapter.notifyDataSetChanged();
	    }
	    // This runs for either result value. If the key is absent, the exception skips it and
	    // filterJson keeps its old value.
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
	activity.retryButton.setOnClickListener(new ReloadClickListener(this));
    }
}
