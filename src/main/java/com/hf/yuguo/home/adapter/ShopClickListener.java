/*
 * Opens TakeawayDetailsActivity for the shop at one fixed position. It passes that shop's id,
 * parentId, lsesId, status and isMoreThanRange value, plus the adapter's userId, location and
 * address, as extras.
 */
package com.hf.yuguo.home.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.home.TakeawayDetailsActivity;

class ShopClickListener implements View.OnClickListener {
	final TakeawayShopListAdapter adapter;
	final int position;

	ShopClickListener(TakeawayShopListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The position is read only when the row is tapped, so the adapter's list must still hold
		// a shop at that index.
		Intent intent = new Intent(adapter.context, TakeawayDetailsActivity.class);
		intent.putExtra("shopId",
				adapter.shops.get(position).getId());
		intent.putExtra("id", adapter.userId);
		intent.putExtra("parentId",
				adapter.shops.get(position).getParentId());
		intent.putExtra("lsesId",
				adapter.shops.get(position).getLsesId());
		intent.putExtra("shopStatus",
				adapter.shops.get(position).getShopStatus());
		intent.putExtra("isMoreThanRange",
				adapter.shops.get(position).getIsMoreThanRange());
		intent.putExtra("geoLat", adapter.geoLat);
		intent.putExtra("geoLng", adapter.geoLng);
		intent.putExtra("address", adapter.address);
		// FLAG_ACTIVITY_NEW_TASK lets the adapter's context start the activity even when that
		// context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
