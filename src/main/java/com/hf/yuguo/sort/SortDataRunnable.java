/*
 * Reloads SortDetailsActivity from page 1 with an empty goods list. It searches by keywords and
 * barcode result when sourceType is 1, loads by sort id otherwise, and then stops the header
 * indicator.
 */
package com.hf.yuguo.sort;

class SortDataRunnable implements Runnable {

	final SortDetailsActivity activity;


	SortDataRunnable(SortDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.page = 1;
		activity.goodsList.clear();
		if(1==activity.sourceType){//扫码
			activity.searchByKeyWords(activity.keyWords, activity.barcodeResult);
		}else{ //跳转
			activity.loadSortGoods(activity.sortId);
		}
		activity.refreshView.onHeaderRefreshComplete();
    }


}
