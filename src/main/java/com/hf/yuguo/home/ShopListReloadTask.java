package com.hf.yuguo.home;

class ShopListReloadTask implements Runnable {
		final CollectionHotelActivity activity;

		ShopListReloadTask(CollectionHotelActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.shops.clear();
			activity.page = 1;
			activity.loadShops();
			activity.refreshView.onHeaderRefreshComplete();
		}
	}
