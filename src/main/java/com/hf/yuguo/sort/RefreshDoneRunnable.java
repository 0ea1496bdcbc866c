package com.hf.yuguo.sort;

import com.hf.yuguo.utils.NetworkUtils;

class RefreshDoneRunnable implements Runnable {

	final TabActivityGoods activity;

	RefreshDoneRunnable(TabActivityGoods activity){
		this.activity = activity;
	}

	@Override public void run() {
		if (NetworkUtils.isNetworkAvailable(activity, true)) {
			// Loads the next batch of recommendations. onFooterRefreshComplete is called on both branches
			// so the indicator always stops.
			activity.loadRecommendations();
			activity.recommendAdapter.notifyDataSetChanged();
			activity.refreshView.onFooterRefreshComplete();
		} else {
			activity.refreshView.onFooterRefreshComplete();
		}
	}
}
