/*
 * On click, finishes the payment result screen and then the activity held in
 * ConfirmationCheckActivity's static activity field.
 */
package com.hf.yuguo.home;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PaymentResultActivity paymentResultActivity;

    FinishClickListener(PaymentResultActivity paymentResultActivity) {
        this.paymentResultActivity = paymentResultActivity;
    }

    @Override
    public void onClick(View view) {
        paymentResultActivity.finish();
        // ConfirmationCheckActivity.activity must be set before this click.
        ConfirmationCheckActivity.activity.finish();
    }
}
