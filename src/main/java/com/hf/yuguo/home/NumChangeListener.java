/*
 * Stores the quantity picked in the add/subtract control in the popup, and reprices only while the
 * first delivery option is selected.
 */
package com.hf.yuguo.home;

import com.hf.yuguo.listener.IndexListener;

class NumChangeListener implements IndexListener{

	final MilkReservePopup milkPopup;

	NumChangeListener(MilkReservePopup popupWindow) {milkPopup=popupWindow;}

	@Override
	public void onIndexSelected(int quantity) {
		milkPopup.quantity = quantity;

		if (milkPopup.deliveryType.equals(milkPopup.deliveryOptions.get(0))) {
			milkPopup.refreshTotal();
		}
	}
}
