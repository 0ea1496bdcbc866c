/*
 * Opens the goods detail screen for one row of a GoodsDetailsAdapter and passes that row's goods
 * id under "goodsId".
 */
package com.hf.yuguo.sort.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.shopcart.GoodsDetailsActivity;

class  DetailsClickListener implements View.OnClickListener {
	final GoodsDetailsAdapter adapter;
	final int position;

	DetailsClickListener(GoodsDetailsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(adapter.context, GoodsDetailsActivity.class);
		// The list is read when the click happens, so position indexes the adapter's list as it is
		// then, not as it was when the row was bound.
		intent.putExtra("goodsId", adapter.goodsList.get(position).getGoodsId());
		// Lets the start succeed even when adapter.context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
