/*
 * Closes the shop popup when the back key goes down. It returns true for every key event, so the
 * view marks each key as handled whatever it is.
 */
package com.hf.yuguo.home;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {


    final ShopPopupWindow popup;

    PopupKeyListener(ShopPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {// 监听手机返回键
            popup.dismiss();
        }
        return true;
    }

}
