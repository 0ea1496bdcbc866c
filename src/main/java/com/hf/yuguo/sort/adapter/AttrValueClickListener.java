package com.hf.yuguo.sort.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * Multi-select within one group. A click flips only the clicked value, others keep their state,
 * and the redraw keeps the group's current expansion.
 */
class AttrValueClickListener implements AdapterView.OnItemClickListener
{
    final SaleAttributeAdapter outer;
    final int position;
    final SaleAttrValueAdapter valueAdapter;

    AttrValueClickListener(SaleAttributeAdapter saleAttributeAdapter,
	    int position2, SaleAttrValueAdapter valueAdapter2) {
	outer = saleAttributeAdapter;
	position = position2;
	valueAdapter = valueAdapter2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position2,
	    long id) {

	/* 切换属性值的选中状态 */
	outer.attributes.get(position).getAttributeList().get(position2)
		.setChecked(!outer.attributes.get(position).getAttributeList()
			.get(position2).isChecked());

	// 通知adapter更新
	valueAdapter.updateValues(outer.attributes.get(position).isSelected(),
		outer.attributes.get(position).getAttributeList());
    }

}
