/*
 * When the charge-option popup closes, writes the chosen option's class name into the tab text.
 */
package com.hf.yuguo.sort;

import android.widget.PopupWindow;
import android.widget.TextView;

class TabTextDismissListener implements PopupWindow.OnDismissListener {
	final ChargeSelectPopup tabBar;
	final TextView tabText;
	TabTextDismissListener(ChargeSelectPopup selectPopup, TextView moneyText) {
		tabBar = selectPopup;
		tabText = moneyText;
	}
	@Override
	public void onDismiss() {
		// selectedIndex is static, so every ChargeSelectPopup shares it, and it must be a valid
		// index into options.
		tabText.setText(tabBar.options.get(ChargeSelectPopup.selectedIndex).getClassName());
	}
}
