/*
 * Footer task: it requests coupons again with the current states filter, then closes the footer
 * refresh.
 */
package com.hf.yuguo.user;

class CashCouponLoadMoreTask implements Runnable {

	private final CashCouponActivity activity;

	CashCouponLoadMoreTask(CashCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadCoupons(activity.states);
		activity.mRefreshView.onFooterRefreshComplete();
	}

}
