/*
 * Dialog item handler that opens the dialer filled with the chosen number. The clicked index
 * selects the entry in the activity's phoneNumbers array, so the item order must match that array.
 */
package com.hf.yuguo.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneListener implements DialogInterface.OnClickListener {
    final ActivityDetailsActivity.ButtonClickListener holder;

    DialPhoneListener(ActivityDetailsActivity.ButtonClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        Intent dialIntent = new Intent("android.intent.action.DIAL");
        dialIntent.setData(Uri.parse("tel:" + this.holder.activity.phoneNumbers[index]));
        this.holder.activity.startActivity(dialIntent);
    }
}
