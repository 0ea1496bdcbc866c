/*
 * Choice handler for a list dialog: the tapped index picks a name from the array it was built with
 * and writes it into the delivery time label.
 */
package com.hf.yuguo.home;

import android.content.DialogInterface;

class PayWayDialogClickListener implements DialogInterface.OnClickListener {

    final DetermineOrderActivity activity;
    final String[] names;

    PayWayDialogClickListener(DetermineOrderActivity activity, String[] names) {
        super();
        this.activity = activity;
        this.names = names;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into names, so the dialog's items and this array have to
        // line up.
        activity.deliveryTimeText.setText(names[which]);
    }
}
