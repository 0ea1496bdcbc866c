/*
 * Toggles the checked flag of the tapped refund reason and asks the adapter to redraw. Other
 * reasons are left unchanged, so several can be checked at once.
 */
package com.hf.yuguo.home.takeaway;

import android.view.View;
import android.widget.AdapterView;

import com.hf.yuguo.model.RefundReason;

import java.util.List;

class RefundReasonItemClickListener implements AdapterView.OnItemClickListener {
    final ApplyTakeawayRefundActivity activity;
    final List refundReasons;
    final RefundReasonAdapter refundReasonAdapter;

    RefundReasonItemClickListener(ApplyTakeawayRefundActivity applyTakeawayRefundActivity, List list, RefundReasonAdapter refundReasonAdapter) {
        this.activity = applyTakeawayRefundActivity;
        this.refundReasons = list;
        this.refundReasonAdapter = refundReasonAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // toggle the selection of the clicked reason
        if (((RefundReason) this.refundReasons.get(position)).isChecked()) {
            ((RefundReason) this.refundReasons.get(position)).setChecked(false);
        } else {
            ((RefundReason) this.refundReasons.get(position)).setChecked(true);
        }
        // The adapter reads the same list, so this makes the tapped row's icon switch between
        // orange and gray.
        this.refundReasonAdapter.notifyDataSetChanged();
    }
}
