/*
 * Click handler that mirrors CouponAddListener: it marks the discount orange, subtracts
 * longTermCount * 30 from totalPrice, shows the new total, sets joinedPromotion and closes the
 * dialog; a total of 160 with a count of 2 becomes 100.
 */
package com.hf.yuguo.home;

import android.app.Dialog;
import android.view.View;

import com.hf.yuguo.R;

class CouponDeductListener implements View.OnClickListener {
    final MilkDeterMineOrderActivity activity;
    final Dialog dialog;

    CouponDeductListener(MilkDeterMineOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.discountSelect.setBackgroundResource(R.drawable.ic_apply_refund_orange);
        activity.totalPrice = activity.totalPrice - activity.longTermCount * 30;
        activity.orderPriceView.setText("共：￥" + activity.totalPrice + "元");
        activity.joinedPromotion = true;
        this.dialog.dismiss();
    }
}
