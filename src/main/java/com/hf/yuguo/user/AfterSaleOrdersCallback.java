package com.hf.yuguo.user;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one page of after-sale orders into the activity's parallel arrays and lists them; a
 * network error shows the retry view, whose button (this) loads again.
 */
class AfterSaleOrdersCallback implements HttpRequestUtils.ResponseCallback, View.OnClickListener {
	final AfterSaleOrdersActivity activity;

	AfterSaleOrdersCallback(AfterSaleOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// "false" means no (more) orders: empty arrays show the empty view on page 1.
			JSONArray orders = "true".equals(jsonObject.getString("success"))
					? jsonObject.getJSONArray("userOrder") : new JSONArray();
			int len = orders.length();
			activity.orderIds = new String[len];
			activity.orderTimes = new String[len];
			activity.orderStatuses = new String[len];
			activity.totalMoneys = new String[len];
			activity.goodsInfos = new String[len];
			for (int i = 0; i < len; i++) {
				JSONObject order = orders.getJSONObject(i);
				activity.orderIds[i] = order.getString("orderId");
				activity.orderTimes[i] = order.getString("createTime");
				activity.orderStatuses[i] = order.getString("orderStatus");
				activity.totalMoneys[i] = order.getString("totalMoney");
				activity.goodsInfos[i] = order.getString("goodsInfoList");
			}
			activity.errorView.setVisibility(View.GONE);
			activity.populateOrderList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.orderList.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.VISIBLE);
		activity.retryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		activity.errorView.setVisibility(View.GONE);
		activity.reload();
	}
}
