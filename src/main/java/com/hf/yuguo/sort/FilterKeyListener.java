/*
 * Closes the filter popup when the back key goes down. Returning true for every event consumes all
 * keys sent to the content view.
 */
package com.hf.yuguo.sort;

import android.view.KeyEvent;
import android.view.View;

class FilterKeyListener implements View.OnKeyListener {
	final FilterPopupWindow popup;
	FilterKeyListener(FilterPopupWindow filterWindow) {
		popup = filterWindow;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			popup.dismiss();
		}
		return true;
	}
}
