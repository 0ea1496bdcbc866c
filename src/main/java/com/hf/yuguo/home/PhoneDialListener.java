/*
 * Turns a row picked in a list dialog into a dial intent: the row index selects an entry of
 * numbers, and the dialer opens with that number filled in.
 */
package com.hf.yuguo.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialer for the number picked in a "拨打电话" list dialog.
 */
public class PhoneDialListener implements DialogInterface.OnClickListener {
    final Context context;
    final String[] numbers;

    public PhoneDialListener(Context context, String[] numbers) {
        this.context = context;
        this.numbers = numbers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // which must be a valid index into numbers; ACTION_DIAL only fills in the dialer and does
        // not place the call.
        intent.setData(Uri.parse("tel:" + numbers[which]));
        context.startActivity(intent);
    }
}
