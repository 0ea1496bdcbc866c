/*
 * Opens the coupon details screen for a row, only when that coupon's status is "1", passing its
 * coupon id as "recordId". Taps on any other coupon do nothing.
 */
package com.hf.yuguo.user.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.user.CouponDetailsActivity;

class CouponItemClickListener implements View.OnClickListener {
    /**
     * The coupons list is read when clicked, not copied at bind.
     */
    final CouponAdapter adapter;
    final int position;

    CouponItemClickListener(final CouponAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if("1".equals(adapter.coupons.get(position).getCouponStatus()))
        {
            Intent intent = new Intent(adapter.context, CouponDetailsActivity.class);
            intent.putExtra("recordId", adapter.coupons.get(position).getCouponId());
            adapter.context.startActivity(intent);
        }
    }
}
