/*
 * Toggles the checked flag of a tapped value inside one attribute group and refreshes that group's
 * grid.
 */
package com.hf.yuguo.sort.adapter;

import android.view.View;
import android.widget.AdapterView;

class AttrValueClickListener implements AdapterView.OnItemClickListener
{
    final SaleAttributeAdapter outer;
    final int position;
    final SaleAttrValueAdapter valueAdapter;

    AttrValueClickListener(SaleAttributeAdapter saleAttributeAdapter,
	    int groupPosition, SaleAttrValueAdapter gridAdapter) {
	outer = saleAttributeAdapter;
	position = groupPosition;
	valueAdapter = gridAdapter;
    }

    /**
     * valuePosition indexes the values currently shown. These match the first entries of the full
     * list, because a collapsed grid holds values 0 to 2. Passing the group's current selected
     * flag keeps the grid expanded or collapsed as it was.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int valuePosition,
	    long id) {

	/* 切换属性值的选中状态 */
	outer.attributes.get(position).getAttributeList().get(valuePosition)
		.setChecked(!outer.attributes.get(position).getAttributeList()
			.get(valuePosition).isChecked());

	// 通知adapter更新
	valueAdapter.updateValues(outer.attributes.get(position).isSelected(),
		outer.attributes.get(position).getAttributeList());
    }

}
