/*
 * Opens the goods details screen for the goods id captured when the row was bound, using the
 * adapter's context and a new-task flag.
 */
package com.hf.yuguo.user.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.shopcart.GoodsDetailsActivity;

class GoodsDetailsClickListener implements View.OnClickListener {
	final OrderGoodsAdapter adapter;
	final String goodsId;

	GoodsDetailsClickListener(OrderGoodsAdapter adapter, String goodsId) {
		this.adapter = adapter;
		this.goodsId = goodsId;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, GoodsDetailsActivity.class);
		// Only goodsId is passed; the details screen gets no order information.
		intent.putExtra("goodsId", goodsId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
