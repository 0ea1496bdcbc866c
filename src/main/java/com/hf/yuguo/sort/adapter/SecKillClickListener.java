/*
 * Opens the detail screen for a flash-sale item and passes its goods id as "goodsId"; the item is
 * looked up in the adapter's list at click time.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.shopcart.GoodsDetailsActivity;

class  SecKillClickListener implements View.OnClickListener {
	final SecKillAdapter adapter;
	final int position;

	SecKillClickListener(SecKillAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(adapter.context, GoodsDetailsActivity.class);
		intent.putExtra("goodsId", adapter.items.get(position).getGoodsId());
		// No new-task flag is added, so this relies on adapter.context being an Activity context.
		adapter.context.startActivity(intent);
	}
}
