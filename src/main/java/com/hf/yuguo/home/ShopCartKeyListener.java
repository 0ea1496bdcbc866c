/*
 * Closes the cart popup on the back key's down event; every key event is consumed, because onKey
 * always returns true.
 */
package com.hf.yuguo.home;

import android.view.KeyEvent;
import android.view.View;

class ShopCartKeyListener implements View.OnKeyListener {
	final ShopCartPopup cart;

	ShopCartKeyListener(ShopCartPopup _cart) {
		this.cart = _cart;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			cart.popup.dismiss();
		}
		return true;
	}
}
