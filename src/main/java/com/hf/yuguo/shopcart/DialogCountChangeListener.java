/*
 * Keeps count and the dialog's count text in step with the dialog control; countEdit changes only
 * when OK is pressed.
 */
package com.hf.yuguo.shopcart;

import com.hf.yuguo.listener.IndexListener;

class DialogCountChangeListener implements IndexListener {
    final GoodsCartPopup owner;

    DialogCountChangeListener(GoodsCartPopup owner) {
        this.owner = owner;
    }

    @Override
	public void onIndexSelected(int index) {
		owner.count = index;
		owner.dialogCountView.setText(index + "");
	}
}
