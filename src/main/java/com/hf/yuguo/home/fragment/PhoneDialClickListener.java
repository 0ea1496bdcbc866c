/*
 * Shows a dialog that lists the shop's phone numbers and hands the chosen entry to
 * PhoneDialListener. With no usable number, a toast appears instead and no dialog is shown. The
 * list of numbers is also stored on the fragment.
 */
package com.hf.yuguo.home.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.hf.yuguo.home.PhoneDialListener;

class PhoneDialClickListener implements View.OnClickListener {
    final TakeawayDetailsFragemnt fragment;
    final String phone;

    PhoneDialClickListener(TakeawayDetailsFragemnt fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.fragment.getActivity());
        dialog.setTitle("拨打电话");
        // Both equals calls are made on the literals and return false for null, so a null phone
        // reaches the null check without throwing.
        if ("".equals(this.phone) || "null".equals(this.phone) || this.phone == null) {
            Toast.makeText(this.fragment.getActivity(), "该商家暂无联系方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // A string longer than 12 characters is treated as several numbers joined by semicolons,
        // e.g. "123;456789012" (13 chars) becomes two entries; a shorter string becomes a single
        // entry.
        if (this.phone.length() > 12) {
            this.fragment.phoneNumbers = this.phone.split(";");
        } else {
            this.fragment.phoneNumbers = new String[1];
            this.fragment.phoneNumbers[0] = this.phone;
        }
        dialog.setItems(this.fragment.phoneNumbers, new PhoneDialListener(this.fragment.getActivity(), this.fragment.phoneNumbers));
        dialog.show();
    }
}
