/*
 * Puts the comment screen back on its first page and rebuilds its views when the user pulls to
 * refresh.
 */
package com.hf.yuguo.home;

/**
	 * 刷新服务
	 * Resets paging and reloads the comment views.
	 */
	class CommentRefreshTask implements Runnable {
		final CommentCenterActivity activity;

		CommentRefreshTask(CommentCenterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.defaultPage = 1;
			activity.firstLoad = false;
			// commentLevel is reset along with the page, so the reload does not keep the earlier
			// comment filter.
			activity.commentLevel = 0;
			activity.initViews();
			activity.refreshView.onHeaderRefreshComplete();
		}
	}
