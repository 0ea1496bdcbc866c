/*
 * Copies each value chosen on the popup's number control into countEdit, the text that addToCart
 * sends as the count.
 */
package com.hf.yuguo.shopcart;

import com.hf.yuguo.listener.IndexListener;

class CountChangeListener implements IndexListener {
    final GoodsCartPopup owner;

    CountChangeListener(GoodsCartPopup owner) {
        this.owner = owner;
    }

    @Override
	public void onIndexSelected(int index) {
		owner.countEdit.setText(index + "");
	}
}
