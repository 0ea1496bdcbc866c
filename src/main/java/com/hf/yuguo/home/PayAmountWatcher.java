/*
 * Recomputes the payable amount from the total and the excluded amount each time the watched text
 * changes, counting an empty or "." excluded field as 0. Unlike DiscountWatcher, it only needs the
 * total to be non-empty. Every priced path attaches a new PayClickListener, which also makes the
 * confirm view clickable. afterTextChanged then handles an empty total.
 */
package com.hf.yuguo.home;

import android.text.Editable;
import android.text.TextWatcher;

class PayAmountWatcher implements TextWatcher{

	final PreferentialPayActivity activity;

	PayAmountWatcher(PreferentialPayActivity preferentialPayActivity) {activity=preferentialPayActivity;}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The raw total is copied first, so an empty total leaves the display empty until
		// afterTextChanged writes 0.
		activity.actualAmountView.setText(activity.totalMoneyEdit.getText());
		String noCouponAmount = activity.noPreferentialMoneyEdit.getText().toString();
		if("".equals(noCouponAmount) || ".".equals(noCouponAmount))noCouponAmount="0";
		String totalAmount = activity.totalMoneyEdit.getText().toString();
		double noCoupon = Double.parseDouble(noCouponAmount);
		if(activity.activityType== 12){
			if(totalAmount.length()>0){
				if("".equals(totalAmount) || ".".equals(totalAmount))totalAmount="0";
				double total = Double.parseDouble(totalAmount);
				double actualAmount;
				// The threshold is tested on total minus the excluded amount, but the saving comes
				// off the full total: total 100, excluded 40, activityPrice 50, savedAmount 5
				// shows 95.
				if(total-noCoupon>=activity.activityPrice){
					actualAmount=total-activity.savedAmount;
					activity.actualAmountView.setText(activity.priceFormat.format(actualAmount));
					activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
					activity.confirmPaymentView.setOnClickListener(activity.new PayClickListener());
				}else{
					activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
					activity.actualAmountView.setText(activity.priceFormat
							.format(total));
					activity.confirmPaymentView.setOnClickListener(activity.new PayClickListener());
				}
			}
		}else if(activity.activityType == 13){
			if(totalAmount.length()>0){
				if("".equals(totalAmount) || ".".equals(totalAmount))totalAmount="0";
				double total = Double.parseDouble(totalAmount);
				// The excluded part is paid in full and the rest is scaled: total 100, excluded
				// 20, ratio 0.8 gives 84.
				double actualAmount = noCoupon + ((total-noCoupon)*activity.discountRatio);
				activity.actualAmountView.setText(activity.priceFormat.format(actualAmount));
				activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
				activity.confirmPaymentView.setOnClickListener(activity.new PayClickListener());
			}
		}else if(activity.activityType ==14){
			if(totalAmount.length()>0){
				if("".equals(totalAmount) || ".".equals(totalAmount))totalAmount="0";
				double total = Double.parseDouble(totalAmount);
				double otherAmount = total - noCoupon;
				// Only whole steps count: an eligible part of 130 with activityPrice 50 gives b =
				// 2.6, so 2 savings.
				double b =  otherAmount/activity.activityPrice;
				if(b>=1){
					double c = Math.floor(b);
					total = total-(c*activity.savedAmount);
					activity.actualAmountView.setText(activity.priceFormat.format(total));
					activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
					activity.confirmPaymentView.setOnClickListener(activity.new PayClickListener());
				}else{
					activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
					activity.actualAmountView.setText(activity.priceFormat
							.format(total));
					activity.confirmPaymentView.setOnClickListener(activity.new PayClickListener());
				}
			}
		}
	}

	/**
	 * Runs after onTextChanged, so an empty total replaces the raw copy with 0 and blocks payment.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		if("".equals(activity.totalMoneyEdit.getText().toString())){
			activity.actualAmountView.setText("0");
			activity.confirmPaymentView.setBackgroundDrawable(activity.grayBackground);
			activity.confirmPaymentView.setClickable(false);
		}
	}
}
