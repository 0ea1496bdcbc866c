/*
 * Advances comment paging by one page and asks the comment activity to load it, then closes the
 * footer refresh indicator.
 */
package com.hf.yuguo.home;

import com.hf.yuguo.utils.NetworkUtils;

/**
	 * Loads the next page of comments when the network is available.
	 */
	class CommentLoadMoreTask implements Runnable {
		final CommentCenterActivity activity;

		CommentLoadMoreTask(CommentCenterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (NetworkUtils.isNetworkAvailable(activity, true)) {
				// The page number is incremented before loadComments, so that request fetches the
				// new page. loadingMore is set before the call as well.
				activity.defaultPage++;
				activity.firstLoad = false;
				activity.loadingMore = true;
				activity.loadComments();
				activity.refreshView.onFooterRefreshComplete();
			} else {
				// The footer is closed even without a network, so the loading indicator does not
				// stay on screen.
				activity.refreshView.onFooterRefreshComplete();
			}
		}
	}
