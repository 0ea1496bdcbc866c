package com.hf.yuguo.home;

import android.content.Intent;
import android.view.View;

/**
 * Starts CaptureActivity on top of the pay online screen. Nothing is returned to the caller.
 */
class ScanClickListener implements View.OnClickListener {
    final PayOnlineActivity payOnlineActivity;

    ScanClickListener(PayOnlineActivity payOnlineActivity) {
        this.payOnlineActivity = payOnlineActivity;
    }

    @Override
    public void onClick(View view) {
        payOnlineActivity.startActivity(new Intent(payOnlineActivity, CaptureActivity.class));
    }
}
