/*
 * Resets the filter popup in place: it unchecks every attribute value, refreshes the list and
 * empties both price fields, while leaving the popup open. FilterListener hears nothing until
 * confirm is pressed.
 */
package com.hf.yuguo.sort;

import android.view.View;

class FilterResetListener implements View.OnClickListener {
	final FilterPopupWindow popup;
	FilterResetListener(FilterPopupWindow filterWindow) {
		popup = filterWindow;
	}
	@Override
	public void onClick(View v) {
		for (int i = 0; i < popup.attributeNames.size(); i++) {
			for (int j = 0; j < popup.attributeNames.get(i).getAttributeList().size(); j++) {
				popup.attributeNames.get(i).getAttributeList().get(j).setChecked(false);
			}
		}
		// Required so the list redraws with every value unchecked.
		popup.attributeAdapter.notifyDataSetChanged();
		popup.priceLowInput.setText("");
		popup.priceHighInput.setText("");
	}
}
