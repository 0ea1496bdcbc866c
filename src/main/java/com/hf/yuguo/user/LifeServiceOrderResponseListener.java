/*
 * Turns a reply of life service orders into LsesShops entries appended to the activity's
 * orderList, records the per-status order counts, and then asks the activity to display them. On a
 * network error it shows the error view instead of the list and empty views. It also wires the
 * retry button to reload from page one through LifeServiceOrderRetryListener.
 */
package com.hf.yuguo.user;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LifeServiceOrderResponseListener implements HttpRequestUtils.ResponseCallback {

	final UserLifeServiceOrderActivity activity;


	LifeServiceOrderResponseListener(UserLifeServiceOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {

		try {
			JSONObject jsonObject = new JSONObject(response);
			// Only a "true" reply switches to the list and adds rows. showOrders still runs for
			// any other value, so the activity decides what to show then.
			if (jsonObject.getString("success").equals("true")) {

				activity.errorView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.GONE);
				activity.orderListView.setVisibility(View.VISIBLE);

				JSONArray array = jsonObject.getJSONArray("userOrder");
				// Rows are appended, not replaced, so earlier pages stay in the list. The refresh
				// task is what clears it before page one. A missing key in any entry throws, which
				// skips the remaining rows, the counts and showOrders.
				for (int i = 0; i < array.length(); i ++) {

					LsesShops shops = new LsesShops();
					JSONObject object = (JSONObject) array.opt(i);

					shops.setOrderId(object.getString("orderId"));
					shops.setId(object.getString("shopId"));
					shops.setName(object.getString("shopsName"));
					shops.setShopImages(object.getString("imgUrl"));
					shops.setTotalMoney(object.getString("totalMoney"));
					shops.setCreateTime(object.getString("createTime"));
					shops.setOrderStatus(object.getString("orderStatus"));
					shops.setOrderType(object.getString("orderType"));
					shops.setValidateCode(object.getString("validateCode"));
					shops.setValidateStatus(object.getString("validateStatus"));
					shops.setValidateDate(object.getString("validateDate"));
					shops.setPayWay(object.getString("payWay"));
					shops.setOstatus(object.getInt("ostatus"));
					shops.setGroupReList(object.getString("groupReList"));
					shops.setServicePhone(object.getString("telPhone"));
					activity.orderList.add(shops);
				}

				// The keys map to tabs by name: "obLigationCount" feeds unpaidCount and
				// "receiptCount" feeds underwayCount.
				activity.unpaidCount = jsonObject.getInt("obLigationCount");
				activity.allCount = jsonObject.getInt("allCount");
				activity.underwayCount = jsonObject.getInt("receiptCount");
				activity.completeCount = jsonObject.getInt("completeCount");
			}

			activity.showOrders();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {

		activity.loadingDialog.dismiss();
		activity.errorView.setVisibility(View.VISIBLE);
		activity.orderListView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.GONE);
		activity.retryButton.setOnClickListener(new LifeServiceOrderRetryListener(this));
	}
}
