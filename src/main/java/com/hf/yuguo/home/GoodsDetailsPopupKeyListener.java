/*
 * Dismisses the owner's popup window when the back key goes down; onKey returns true for every
 * key, so all keys sent to this view are consumed.
 */
package com.hf.yuguo.home;

import android.view.KeyEvent;
import android.view.View;

class GoodsDetailsPopupKeyListener implements View.OnKeyListener {
  final GoodsDetailsPopup owner;

  GoodsDetailsPopupKeyListener(GoodsDetailsPopup owner) {
    this.owner = owner;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
      this.owner.popupWindow.dismiss();// 关闭此popupWindow
    }
    return true;
  }
}
