/*
 * Runs a pull-down refresh for TabActivityGoods. With a network connection it shows the middle
 * layout, resets paging to page 1, clears the recommendations, reloads content and the WebView,
 * stops the header indicator and shows the title bar.
 */
package com.hf.yuguo.sort;

import android.view.View;

import com.hf.yuguo.utils.NetworkUtils;

class RefreshRunnable implements Runnable {

	final TabActivityGoods activity;


	RefreshRunnable(TabActivityGoods activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (NetworkUtils.isNetworkAvailable(activity, true)) {
			activity.midLayout.setVisibility(View.VISIBLE);
			activity.initData();
			activity.page = 1;
			activity.recommendGoods.clear();
			activity.loadContent();
			activity.initWebView();
			activity.refreshView.onHeaderRefreshComplete();
			activity.titleLayout.setVisibility(View.VISIBLE);
		} else {
			// onHeaderRefreshComplete is called on both branches so the indicator stops even offline.
			activity.refreshView.onHeaderRefreshComplete();
		}

    }


}
