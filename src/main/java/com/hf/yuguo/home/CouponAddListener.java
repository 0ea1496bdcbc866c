/*
 * Click handler that adds longTermCount * 30 back to the activity's totalPrice, shows the new
 * total, greys the discount marker, clears joinedPromotion and closes the dialog; a count of 2
 * with a total of 100 gives 160.
 */
package com.hf.yuguo.home;

import android.app.Dialog;
import android.view.View;

import com.hf.yuguo.R;

class CouponAddListener implements View.OnClickListener {
    final MilkDeterMineOrderActivity activity;
    final Dialog dialog;

    CouponAddListener(MilkDeterMineOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.totalPrice = activity.totalPrice + activity.longTermCount * 30;
        activity.orderPriceView.setText("共：￥" + activity.totalPrice + "元");
        activity.discountSelect.setBackgroundResource(R.drawable.ic_apply_refund_gray);
        activity.joinedPromotion = false;
        this.dialog.dismiss();
    }
}
