/*
 * Confirm handler for the rider phone dialog: when the adapter's riderPhone is non-empty it opens
 * the dialer prefilled with that number, and it dismisses the dialog in every case.
 */
package com.hf.yuguo.home.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PhoneDialClickListener implements android.view.View.OnClickListener {

    final DeliveryStatusAdapter adapter;
    final Dialog dialog;

    PhoneDialClickListener(DeliveryStatusAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!"".equals(adapter.riderPhone) && adapter.riderPhone != null) {
            // ACTION_DIAL only fills in the dialer and needs no call permission.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + adapter.riderPhone);
            intent.setData(data);
            adapter.context.startActivity(intent);
        }
        dialog.dismiss();
    }

}
