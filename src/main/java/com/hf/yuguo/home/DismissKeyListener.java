package com.hf.yuguo.home;

import android.view.KeyEvent;
import android.view.View;

class DismissKeyListener implements View.OnKeyListener {
    final TakeawayDetailsActivity activity;

    DismissKeyListener(TakeawayDetailsActivity takeawayDetailsActivity) {
        this.activity = takeawayDetailsActivity;
    }

    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || i != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        this.activity.popupWindow.dismiss();
        return true;
    }
}
