/*
 * Closes the shopping cart popup through ShoppingCartPopup's popup window when the back key goes
 * down.
 */
package com.hf.yuguo.home;

import android.view.KeyEvent;
import android.view.View;

/**
 * 弹窗返回键关闭监听
 */
class BackKeyDismissListener implements View.OnKeyListener {
    final ShoppingCartPopup holder;

    BackKeyDismissListener(ShoppingCartPopup holderRef) {
        this.holder = holderRef;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            holder.popupWindow.dismiss();
        }
        // Returns true for every key, so the view consumes all key events, not only back.
        return true;
    }
}
