/*
 * Expands or collapses one attribute group's value grid when its header is tapped. The arrow icon
 * is chosen from the old selected flag, then the flag is flipped, and the value adapter is
 * refilled with all values or only the first three.
 */
package com.hf.yuguo.sort.adapter;

import android.view.View;

import com.hf.yuguo.R;

class AttrToggleClickListener implements View.OnClickListener
{
    final SaleAttributeAdapter outer;
    final int position;
    final SaleAttributeAdapter.SaleAttrGroupHolder holder;
    final SaleAttrValueAdapter valueAdapter;

    AttrToggleClickListener(SaleAttributeAdapter saleAttributeAdapter,
	    int groupPosition, SaleAttributeAdapter.SaleAttrGroupHolder groupHolder,
	    SaleAttrValueAdapter gridAdapter) {
	outer = saleAttributeAdapter;
	position = groupPosition;
	holder = groupHolder;
	valueAdapter = gridAdapter;
    }

    @Override
    public void onClick(View v) {

	// The icon is picked before the flip. An expanded group, whose selected flag is true, gets the
	// down arrow because it is about to collapse.
	if (outer.attributes.get(position).isSelected() == true) {
	    holder.arrowIcon.setImageResource(R.drawable.sort_common_down);
	} else {
	    holder.arrowIcon.setImageResource(R.drawable.sort_common_up);
	}

	outer.attributes.get(position).setSelected(
		!outer.attributes.get(position).isSelected());
	valueAdapter.updateValues(outer.attributes.get(position).isSelected(),
		outer.attributes.get(position).getAttributeList());
    }

}
