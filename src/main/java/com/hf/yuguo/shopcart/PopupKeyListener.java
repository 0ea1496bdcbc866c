/*
 * Handles keys on the popup's root view like GoodsCartPopup.handleKey: a Back key-down dismisses
 * the popup and reports a newly selected goods id. Every key event is consumed.
 */
package com.hf.yuguo.shopcart;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {
    final GoodsCartPopup owner;

    PopupKeyListener(GoodsCartPopup owner) {
        this.owner = owner;
    }

    @Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				owner.popupWindow.dismiss();
				if (!owner.initialGoodsId.equals(owner.selectedGoodsId) && !"".equals(owner.selectedGoodsId)) { owner.changeListener.changeGoods(owner.selectedGoodsId); }
			}
		}
		return true;
	}
}
