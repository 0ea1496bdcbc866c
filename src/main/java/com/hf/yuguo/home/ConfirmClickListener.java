/*
 * Click handler for the preferential-pay confirm button: it copies the entered total, the shown
 * payable amount and the excluded amount into the activity, works out the coupon saving and the
 * amount the offer applies to, then calls submitCouponPay.
 */
package com.hf.yuguo.home;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{

	final PreferentialPayActivity activity;

	ConfirmClickListener(PreferentialPayActivity preferentialPayActivity) {activity = preferentialPayActivity;}

	@Override
	public void onClick(View view) {
		activity.totalPrice = activity.totalMoneyEdit.getText().toString();
		activity.afterCouponPrice = activity.actualAmountView.getText().toString();
		// An empty excluded-amount field is stored as "0" so the parseDouble on it below never
		// gets an empty string.
		if(!"".equals(activity.noPreferentialMoneyEdit.getText().toString()) && activity.noPreferentialMoneyEdit.getText().toString()!=null){
			activity.noCouponPrice = activity.noPreferentialMoneyEdit.getText().toString();
		}else{
			activity.noCouponPrice ="0";
		}
		// For example, a total of 100 with a payable amount of 90 gives a coupon saving of 10 and,
		// with nothing excluded, an offer base of 100.
		activity.couponPrice = activity.priceFormat.format((Double.parseDouble(activity.totalPrice))-
				(Double.parseDouble(activity.afterCouponPrice)));
		activity.attendCouponPrice = Double.parseDouble(activity.totalPrice)- Double.parseDouble(activity.noCouponPrice);
		activity.submitCouponPay();
	}
}
