package com.hf.yuguo.sort;

import com.hf.yuguo.utils.NetworkUtils;

/** 刷新商品列表 */
class SortLoadRunnable implements Runnable
{
    final SortDetailsActivity activity;

    SortLoadRunnable(SortDetailsActivity activity0) {
	activity = activity0;
    }

    @Override
    public void run() {
	// sourceType 1 repeats the keyword or barcode search; any other value reloads the category.
	// onFooterRefreshComplete runs even when there is no network.
	if ((NetworkUtils.isNetworkAvailable(activity, true))) {
	    if (1 == activity.sourceType) {
		activity.searchByKeyWords(activity.keyWords,
			activity.barcodeResult);
	    } else {
		activity.loadSortGoods(activity.sortId);
	    }
	}
	activity.refreshView.onFooterRefreshComplete();
    }
}
