/*
 * Opens ApplyAfterSaleActivity for one goods row. The row's orderId and goodsId are read from the
 * adapter's goods list at click time and passed as extras.
 */
package com.hf.yuguo.user.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.model.MallGoodsVo;
import com.hf.yuguo.user.ApplyAfterSaleActivity;

class ApplyAfterSaleClickListener implements View.OnClickListener{

	final AfterSaleGoodsAdapter adapter;
	final int position;

	ApplyAfterSaleClickListener(AfterSaleGoodsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.context, ApplyAfterSaleActivity.class);
		// position is captured at bind time, but the list is only read on click, so it must still
		// contain that index.
		intent.putExtra("orderId", adapter.goods.get(position).getOrderId());
		intent.putExtra("goodsId", adapter.goods.get(position).getGoodsId());
		// NEW_TASK lets startActivity work from an adapter context that may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
