/*
 * Forwards an attribute choice from the adapter to requestGoodsAttr, whose reply rebuilds the
 * popup for the new combination.
 */
package com.hf.yuguo.shopcart;

import com.hf.yuguo.shopcart.adapter.SaleAttrGroupAdapter;

class AttrSelectListener implements SaleAttrGroupAdapter.SaleAttrSelectListener {
    final GoodsCartPopup owner;

    AttrSelectListener(GoodsCartPopup owner) {
        this.owner = owner;
    }

    @Override
	public void onAttrSelected(String attrId) {
		owner.requestGoodsAttr(attrId);
	}
}
