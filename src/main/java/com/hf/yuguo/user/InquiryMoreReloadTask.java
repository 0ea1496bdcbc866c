/*
 * Pull-down task: it resets pageNo to 1 and empties coupons before loadIntegral, then closes the
 * header refresh.
 */
package com.hf.yuguo.user;

// 下拉时从第一页重新加载
class InquiryMoreReloadTask implements Runnable {

	private final InquiryMoreActivity activity;

	InquiryMoreReloadTask(InquiryMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pageNo = 1;
		activity.coupons.clear();
		activity.loadIntegral();
		activity.refreshView.onHeaderRefreshComplete();
	}

}
