/*
 * Recomputes the payable amount in actualAmountView from the total and excluded-amount inputs each
 * time the watched text changes, then sets the confirm view's colour and clickability. The rule
 * follows activity.activityType. Type 12 takes savedAmount off once when the eligible part reaches
 * activityPrice. Type 13 multiplies the eligible part by discountRatio. Type 14 takes savedAmount
 * off for each whole multiple of activityPrice. onTextChanged covers the case where both inputs
 * hold text, and afterTextChanged, which runs after it, covers an empty excluded field.
 */
package com.hf.yuguo.home;

import android.text.Editable;
import android.text.TextWatcher;

class DiscountWatcher implements TextWatcher{

	final PreferentialPayActivity activity;

	DiscountWatcher(PreferentialPayActivity preferentialPayActivity) {activity=preferentialPayActivity;}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both values are read straight from the edit texts rather than from the callback
		// arguments, so one watcher serves whichever field changed.
		String totalAmount = activity.totalMoneyEdit.getText().toString();
		String noCouponAmount = activity.noPreferentialMoneyEdit.getText().toString();
		if(activity.activityType == 12){
			// Both fields must hold text, and a lone "." is treated as 0 so parseDouble does not
			// throw while a decimal is half typed.
			if(noCouponAmount.length()>0 && totalAmount.length()>0){
				if("".equals(totalAmount) || ".".equals(totalAmount))totalAmount="0";
				if("".equals(noCouponAmount) || ".".equals(noCouponAmount))noCouponAmount="0";
				double total = Double.parseDouble(totalAmount);
				double noCoupon = Double.parseDouble(noCouponAmount);
				// With nothing excluded, the saving applies once when the full total reaches the
				// threshold: activityPrice 50, savedAmount 5 and total 60 show 55.
				if(noCoupon ==0){
					double actualAmount=total;
					if(total>=activity.activityPrice)actualAmount=actualAmount-activity.savedAmount;
					activity.actualAmountView.setText(activity.priceFormat.format(actualAmount));
					activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
					activity.confirmPaymentView.setClickable(true);
				}else if(noCoupon>0 && total-noCoupon>=activity.activityPrice){
					double actualAmount=total-noCoupon;
					actualAmount=actualAmount-activity.savedAmount;
					actualAmount=noCoupon+actualAmount;
					activity.actualAmountView.setText(activity.priceFormat.format(actualAmount));
					activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
					activity.confirmPaymentView.setClickable(true);
				}else if(noCoupon >total){
					activity.confirmPaymentView.setBackgroundDrawable(activity.grayBackground);
					activity.confirmPaymentView.setClickable(false);
					activity.actualAmountView.setText("0");
				}else{
					activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
					activity.actualAmountView.setText(activity.priceFormat
							.format(total));
					activity.confirmPaymentView.setOnClickListener(activity.new PayClickListener());
				}
			}
		}else if(activity.activityType == 13){
			if(noCouponAmount.length()>0 && totalAmount.length()>0){
				if("".equals(totalAmount) || ".".equals(totalAmount))totalAmount="0";
				if("".equals(noCouponAmount) || ".".equals(noCouponAmount))noCouponAmount="0";
				double total = Double.parseDouble(totalAmount);
				double noCoupon = Double.parseDouble(noCouponAmount);
				// The whole total is scaled: discountRatio 0.8 and total 100 show 80.
				if(noCoupon ==0){
					double actualAmount=activity.discountRatio*total;
					activity.actualAmountView.setText(activity.priceFormat.format(actualAmount));
					activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
					activity.confirmPaymentView.setClickable(true);
				}else if(noCoupon>0 && total-noCoupon>=0){
					double actualAmount=total-noCoupon;
					actualAmount=noCoupon+actualAmount*activity.discountRatio;
					activity.actualAmountView.setText(activity.priceFormat.format(actualAmount));
					activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
					activity.confirmPaymentView.setClickable(true);
				}else{
					activity.confirmPaymentView.setBackgroundDrawable(activity.grayBackground);
					activity.confirmPaymentView.setClickable(false);
					activity.actualAmountView.setText("0");
				}
			}
		}else if(activity.activityType ==14){
			if(noCouponAmount.length()>0 && totalAmount.length()>0){
				if("".equals(totalAmount) || ".".equals(totalAmount))totalAmount="0";
				if("".equals(noCouponAmount) || ".".equals(noCouponAmount))noCouponAmount="0";
				double total = Double.parseDouble(totalAmount);
				double noCoupon = Double.parseDouble(noCouponAmount);
				// a counts how many whole activityPrice steps fit in the full total, and it is
				// used only when nothing is excluded: total 130 and activityPrice 50 give a = 2,
				// so savedAmount 5 shows 120.
				double a = Math.floor(total/activity.activityPrice);
				if(noCoupon ==0){
					double actualAmount=total-(a*activity.savedAmount);
					activity.actualAmountView.setText(activity.priceFormat.format(actualAmount));
					activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
					activity.confirmPaymentView.setClickable(true);
				}else if(noCoupon>0 && total-noCoupon>=activity.activityPrice){
					double noCouponAmountNum = total-noCoupon;
					// b counts steps in the eligible part only: total 130 with 40 excluded leaves
					// 90, and 90 / 50 floors to 1, so savedAmount 5 shows 125.
					double b = Math.floor(noCouponAmountNum/activity.activityPrice);
					double actualAmount=total-(b*activity.savedAmount);
					activity.actualAmountView.setText(activity.priceFormat.format(actualAmount));
					activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
					activity.confirmPaymentView.setClickable(true);
				}else if(noCoupon >total){
					activity.confirmPaymentView.setBackgroundDrawable(activity.grayBackground);
					activity.confirmPaymentView.setClickable(false);
					activity.actualAmountView.setText("0");
				}else {
					activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
					activity.confirmPaymentView.setClickable(true);
					activity.actualAmountView.setText(activity.priceFormat
							.format(total));
				}
			}
		}
	}

	/**
	 * onTextChanged skips an empty excluded field because it needs both fields to be non-empty, so
	 * that case is handled here. Only "." is normalised, so the total text has to be a number or
	 * empty.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		String totalAmount = activity.totalMoneyEdit.getText().toString();
		if(".".equals(totalAmount))totalAmount="0";
		String noCouponAmount = activity.noPreferentialMoneyEdit.getText().toString();
		if(activity.activityType == 12){
			if("".equals(noCouponAmount) && totalAmount.length()>0){
				double total = Double.parseDouble(totalAmount);
				double actualAmount;
				// A single saving once the total reaches activityPrice, otherwise the plain total.
				if(total>=activity.activityPrice){
					actualAmount=total-activity.savedAmount;
					activity.actualAmountView.setText(activity.priceFormat.format(actualAmount));
				}else{
					activity.actualAmountView.setText(activity.priceFormat.format(total));
				}
				activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
				activity.confirmPaymentView.setClickable(true);
			}
		}else if (activity.activityType == 13){
			if("".equals(noCouponAmount) && totalAmount.length()>0){
				double total = Double.parseDouble(totalAmount);
				// With nothing excluded, the whole total is scaled by discountRatio.
				double actualAmount=total*activity.discountRatio;
				activity.actualAmountView.setText(activity.priceFormat.format(actualAmount));
				activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
				activity.confirmPaymentView.setClickable(true);
			}
		}else if(activity.activityType ==14){
			if("".equals(noCouponAmount) && totalAmount.length()>0){
				double total = Double.parseDouble(totalAmount);
				if(total>=activity.activityPrice){
					// Same per-step rule as in onTextChanged: 130 / 50 floors to n = 2 savings.
					double n =Math.floor(total/activity.activityPrice);
					double actualAmount=total-(n*activity.savedAmount);
					activity.actualAmountView.setText(activity.priceFormat.format(actualAmount));
				}else{
					activity.actualAmountView.setText(activity.priceFormat.format(total));
				}
				activity.confirmPaymentView.setBackgroundDrawable(activity.orangeBackground);
				activity.confirmPaymentView.setClickable(true);
			}
		}
	}
}
