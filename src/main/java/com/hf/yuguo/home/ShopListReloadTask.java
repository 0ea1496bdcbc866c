/*
 * Reloads the shop list from the first page when the user pulls to refresh.
 */
package com.hf.yuguo.home;

import android.widget.BaseAdapter;

class ShopListReloadTask implements Runnable {
		final CollectionHotelActivity activity;

		ShopListReloadTask(CollectionHotelActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The list is cleared, and the adapter is told at once, so the view does not keep
			// drawing items that are gone until the reload arrives.
			activity.shops.clear();
			if (activity.hotelListView.getAdapter() != null) {
				((BaseAdapter) activity.hotelListView.getAdapter()).notifyDataSetChanged();
			}
			// page must be back at 1 before loadShops. ShopListLoadCallback shows the empty view
			// only for page 1 and increments the page from this value.
			activity.page = 1;
			activity.loadShops();
			activity.refreshView.onHeaderRefreshComplete();
		}
	}
