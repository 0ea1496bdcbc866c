/*
 * Turns one page of the user's after-sale orders into five parallel arrays on the activity, all
 * indexed alike, then calls updateOrderList to show them. The activity's page counter drives the
 * flow: a non-"true" reply on page 1 shows the empty layout, and on a later page it shows a
 * finished-loading toast. A page that is listed advances page by one, so the next pull-up asks for
 * the page after it.
 */
package com.hf.yuguo.user;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one page of after-sale goods into the activity's parallel arrays and appends them to the
 * list; page 1 replaces the rows shown before.
 */
class ApplyFollowUpListCallback implements HttpRequestUtils.ResponseCallback {
	final ApplyFollowUpListActivity activity;

	ApplyFollowUpListCallback(ApplyFollowUpListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Returning early leaves page unchanged, so another pull-up asks for the same page
			// again.
			if (!"true".equals(jsonObject.getString("success"))) {
				if (activity.page == 1) {
					activity.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(activity, "已加载完毕", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			JSONArray orders = jsonObject.getJSONArray("userOrder");
			int len = orders.length();
			activity.orderIds = new String[len];
			activity.orderTimes = new String[len];
			activity.orderStatuses = new String[len];
			activity.totalMoneys = new String[len];
			activity.goodsInfoLists = new String[len];
			for (int i = 0; i < len; i++) {
				JSONObject order = orders.getJSONObject(i);
				activity.orderIds[i] = order.getString("orderId");
				activity.orderTimes[i] = order.getString("createTime");
				activity.orderStatuses[i] = order.getString("orderStatus");
				activity.totalMoneys[i] = order.getString("totalMoney");
				activity.goodsInfoLists[i] = order.getString("goodsInfoList");
			}
			// Only the first page clears orderRecords and orderMaps. Later pages leave them alone,
			// so rows from earlier pages stay.
			if (activity.page == 1) {
				activity.orderRecords.clear();
				activity.orderMaps.clear();
			}
			activity.emptyLayout.setVisibility(View.GONE);
			activity.updateOrderList();
			activity.page++;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_SHORT).show();
	}
}
