/*
 * Expands a shop row's activities when tapped: it hides the summary line and the grid, then shows
 * the full activity list held by the same row holder.
 */
package com.hf.yuguo.home.adapter;

import android.view.View;

class ActivityToggleListener implements View.OnClickListener {
	final TakeawayShopListAdapter adapter;
	final TakeawayShopListAdapter.ShopViewHolder holder;

	ActivityToggleListener(TakeawayShopListAdapter adapter, TakeawayShopListAdapter.ShopViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		holder.activityLayout.setVisibility(View.GONE);
		holder.activityGridView.setVisibility(View.GONE);
		holder.activityListView.setVisibility(View.VISIBLE);
	}
}
