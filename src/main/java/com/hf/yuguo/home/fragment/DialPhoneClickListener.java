/*
 * Dialog button handler that opens the phone dialer with the fragment's service number filled in,
 * then closes the dialog.
 */
package com.hf.yuguo.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialPhoneClickListener implements View.OnClickListener {
    final LifeServiceOrderStatusFragment fragment;
    final Dialog dialog;

    DialPhoneClickListener(LifeServiceOrderStatusFragment fragment2, Dialog dialog2) {
        fragment = fragment2;
        dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        // "".equals(null) is false, so a null number passes the first test and is stopped by the
        // second.
        if (!"".equals(fragment.servicePhone) && fragment.servicePhone != null) {
            // The DIAL action only shows the number in the dialer; it does not place the call.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + fragment.servicePhone));
            fragment.startActivity(intent);
        }
        // Dismissal happens whether or not a number was present.
        dialog.dismiss();
    }
}
