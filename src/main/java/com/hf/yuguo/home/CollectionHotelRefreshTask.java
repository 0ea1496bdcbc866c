package com.hf.yuguo.home;

import com.hf.yuguo.utils.NetworkUtils;

/**
	 * Loads more shops when the network is available and ends the footer refresh.
	 */
	class CollectionHotelRefreshTask implements Runnable {
		final CollectionHotelActivity activity;

		CollectionHotelRefreshTask(CollectionHotelActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (NetworkUtils.isNetworkAvailable(activity, true)) {
				activity.loadShops();
				activity.refreshView.onFooterRefreshComplete();
			} else {
				activity.refreshView.onFooterRefreshComplete();
			}
		}
	}
