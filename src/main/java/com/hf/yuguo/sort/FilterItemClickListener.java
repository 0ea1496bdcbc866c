/*
 * Handles a tap in the single-choice filter grid. It flips the tapped attribute's selected flag
 * and clears the flag on every other attribute in the shared list. It then shows the tapped name
 * in a short toast and hands the same list back to the popup's adapter.
 */
package com.hf.yuguo.sort;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.hf.yuguo.model.SaleAttributeNameVo;

import java.util.List;

class FilterItemClickListener implements AdapterView.OnItemClickListener
{

    final List attributes;
    final Activity activity;
    final SingleFilterPopup popup;

    FilterItemClickListener(SingleFilterPopup singleFilterPopup,
	    List attributes2, Activity activity2) {
	popup = singleFilterPopup;
	attributes = attributes2;
	activity = activity2;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
	    long arg3) {
	/* 其实是实现单选功能 */

	((SaleAttributeNameVo) attributes.get(position))
		.setSelected(!((SaleAttributeNameVo) attributes
			.get(position)).isSelected());
	// Skipping the tapped index keeps its fresh toggle, so tapping an item that is already
	// selected leaves nothing selected.
	for (int i = 0; i < attributes.size(); i++) {
	    if (i == position) {
		continue;
	    }
	    ((SaleAttributeNameVo) attributes.get(i)).setSelected(false);
	}

	Toast.makeText(activity,
		((SaleAttributeNameVo) attributes.get(position)).getName(),
		Toast.LENGTH_SHORT).show();

	popup.adapter.setAttributes(attributes);

    }

}
