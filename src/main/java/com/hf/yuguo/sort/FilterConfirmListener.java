/*
 * Handles the filter popup's confirm button: it joins the ids of every checked attribute value
 * into one pipe-separated string, passes that with the two raw price texts to the popup's
 * FilterListener, then closes the popup.
 */
package com.hf.yuguo.sort;

import android.view.View;

import com.hf.yuguo.utils.TextFieldUtils;

class FilterConfirmListener implements View.OnClickListener {
	final FilterPopupWindow popup;
	FilterConfirmListener(FilterPopupWindow filterWindow) {
		popup = filterWindow;
	}
	@Override
	public void onClick(View v) {
		// Each checked id is appended as "id|", so checked ids 12 and 34 build "12|34|".
		String selectedId = "";
		for (int i = 0; i < popup.attributeNames.size(); i++) {
			for (int j = 0; j < popup.attributeNames.get(i).getAttributeList().size(); j++) {
				if (popup.attributeNames.get(i).getAttributeList().get(j).isChecked()) {
					selectedId += popup.attributeNames.get(i).getAttributeList().get(j).getId() + "|";
				}
			}
		}
		// Drops the trailing pipe, so "12|34|" becomes "12|34". With nothing checked the string
		// stays empty and is passed on unchanged.
		if (selectedId.length() > 1) {
			popup.listener.onFilterSelected(selectedId.substring(0, selectedId.length() - 1), TextFieldUtils.getText(popup.priceLowInput), TextFieldUtils.getText(popup.priceHighInput));
		} else {
			popup.listener.onFilterSelected(selectedId, TextFieldUtils.getText(popup.priceLowInput), TextFieldUtils.getText(popup.priceHighInput));
		}
		popup.dismiss();
	}
}
