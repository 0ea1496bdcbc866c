/*
 * Opens the phone dialer with the stored number when the number in the phone dialog is tapped,
 * then closes that dialog. An empty or null number skips the dialer but still dismisses the
 * dialog.
 */
package com.hf.yuguo.home.takeaway;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PhoneCallClickListener implements View.OnClickListener {
    final RefundProgressActivity activity;
    final String useTel;
    final Dialog dialog;

    PhoneCallClickListener(RefundProgressActivity refundProgressActivity, String useTel, Dialog dialog) {
        this.activity = refundProgressActivity;
        this.useTel = useTel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String useTellString = this.useTel;
        if (!("".equals(useTellString) || useTellString == null)) {
            // The dial action only fills in the number and leaves placing the call to the user.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + useTellString));
            this.activity.startActivity(intent);
        }
        this.dialog.dismiss();
    }
}
