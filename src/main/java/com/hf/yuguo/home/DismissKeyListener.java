/*
 * Key listener for the details screen's popupWindow. Every key is consumed, and only a back-key
 * press down dismisses the popup.
 */
package com.hf.yuguo.home;

import android.view.KeyEvent;
import android.view.View;

class DismissKeyListener implements View.OnKeyListener {
    final TakeawayDetailsActivity activity;

    DismissKeyListener(TakeawayDetailsActivity takeawayDetailsActivity) {
        this.activity = takeawayDetailsActivity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        this.activity.popupWindow.dismiss();
        return true;
    }
}
