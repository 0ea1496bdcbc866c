/*
 * On an express-button click, records the row index in OrderDetailsActivity's static
 * selectedGoodsIndex. It then posts a signed logistics query with the user, order and goods ids,
 * and LogisticsResponseCallback writes the result into the adapter's shared logistics views.
 */
package com.hf.yuguo.user.adapter;

import android.view.View;

import com.hf.yuguo.user.OrderDetailsActivity;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

class LogisticsClickListener implements View.OnClickListener {

	final OrderGoodsAdapter adapter;
	final int position;
	final String orderId, goodsId;

	LogisticsClickListener(OrderGoodsAdapter adapter, int position, String orderId, String goodsId) {
		this.adapter = adapter;
		this.position = position;
		this.orderId = orderId;
		this.goodsId = goodsId;
	}

	@Override
	public void onClick(View view) {
		// The index is set before sending, so it already names the clicked row when the reply
		// arrives.
		OrderDetailsActivity.selectedGoodsIndex = position;
		sendLogisticsRequest();
	}

	private void sendLogisticsRequest() {
		// buildSignedParams supplies the base map, and the three ids are added on top of it.
		Map params = HttpRequestUtils.buildSignedParams();
		params.put("userId", adapter.userId);
		params.put("orderId", orderId);
		params.put("goodsId", goodsId);
		HttpRequestUtils.postRequest(adapter.requestQueue, "https://api.shop.example/order/getLogisticsForApp.do", (HashMap) params,
				new LogisticsResponseCallback(this));
	}
}
