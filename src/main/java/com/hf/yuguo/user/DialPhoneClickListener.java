/*
 * Dialog button that opens the dialer with the activity's service number filled in, then closes
 * the dialog.
 */
package com.hf.yuguo.user;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** 拨打电话点击事件 */
class DialPhoneClickListener implements View.OnClickListener {

    final LifeserviceOrderDetailsActivity activity;
    final Dialog dialog;

    DialPhoneClickListener(LifeserviceOrderDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null or empty number skips the dialer, but the dialog is still dismissed.
        if (!"".equals(activity.servicePhone) && activity.servicePhone != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + activity.servicePhone));
            activity.startActivity(intent);
        }
        dialog.dismiss();
    }
}
