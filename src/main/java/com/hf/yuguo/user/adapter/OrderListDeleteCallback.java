/*
 * Removes an order from OrderListAdapter once the server confirms its deletion with success
 * "true".
 */
package com.hf.yuguo.user.adapter;

import com.android.volley.VolleyError;
import com.hf.yuguo.utils.HttpRequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderListDeleteCallback implements HttpRequestUtils.ResponseCallback {

	final OrderListAdapter adapter;
	final Object item;

	OrderListDeleteCallback(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		// The order object is captured at construction and removed by equality, not by position,
		// so the right row goes even if positions shift before the reply arrives.
		this.item = adapter.orders.get(position);
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject object = new JSONObject(response);
			if ("true".equals(object.getString("success"))) {
				adapter.orders.remove(item);
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		
	}

}
