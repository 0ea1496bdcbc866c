/*
 * Pull-down task: it resets page to 1 and empties both historyMaps and historyRecords before
 * loadUserId, so no old rows survive, then closes the header refresh.
 */
package com.hf.yuguo.user;

// 下拉时从第一页重新加载
class BrowseHistoryReloadTask implements Runnable {
	private final BrowseHistoryActivity activity;

	BrowseHistoryReloadTask(BrowseHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.page = 1;
		activity.historyMaps.clear();
		activity.historyRecords.clear();
		activity.loadUserId();
		activity.historyAdapter.notifyDataSetChanged();
		activity.pullToRefreshView.onHeaderRefreshComplete();
	}

}
