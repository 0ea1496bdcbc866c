/*
 * Pull-down task: it sets defaultPage to 1, empties coupons and redraws the list before asking for
 * data again, so old rows disappear at once, then closes the header refresh.
 */
package com.hf.yuguo.user;

// 下拉时从第一页重新加载
class CashCouponReloadTask implements Runnable {

	private final CashCouponActivity activity;

	CashCouponReloadTask(CashCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.defaultPage = 1;
		activity.coupons.clear();
		if (activity.couponAdapter != null) activity.couponAdapter.notifyDataSetChanged();
		activity.loadCoupons(activity.states);
		activity.mRefreshView.onHeaderRefreshComplete();
	}

}
