/*
 * Closes the milk reservation popup when the Back key is pressed down, and reports every key event
 * as handled, whatever the key or action.
 */
package com.hf.yuguo.home;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

	final MilkReservePopup milkPopup;

	BackKeyListener(MilkReservePopup popupWindow) {milkPopup=popupWindow;}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				milkPopup.dismissPopup();
			}
		}
		return true;
	}
}
