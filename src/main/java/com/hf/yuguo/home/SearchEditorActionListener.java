/*
 * Starts an address tip search from the keyboard: a send or done action, or an Enter key press,
 * shows the loading dialog and runs the search.
 */
package com.hf.yuguo.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final TakeawayAddressSearchActivity activity;

    SearchEditorActionListener(TakeawayAddressSearchActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the ACTION_DOWN event of Enter counts, so one key press triggers the search once
        // rather than on both down and up.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || (null != event
                && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
            activity.loadingDialog.show();
            activity.searchInputTips();
        }

        // Returning false lets the editor's default handling continue.
        return false;
    }
}
