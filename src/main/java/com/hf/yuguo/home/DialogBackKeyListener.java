/*
 * Key listener for the meal-number popup. It consumes every key event by returning true and
 * dismisses mealNumberPopup only on a back-key press down, ignoring the matching key up.
 */
package com.hf.yuguo.home;

import android.view.KeyEvent;
import android.view.View;

class DialogBackKeyListener implements View.OnKeyListener {
    final TakeawayDetermineOrderActivity activity;

    DialogBackKeyListener(TakeawayDetermineOrderActivity takeawayDetermineOrderActivity) {
        this.activity = takeawayDetermineOrderActivity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        this.activity.mealNumberPopup.dismiss();
        return true;
    }
}
