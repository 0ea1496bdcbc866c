/*
 * Opens the quantity dialog through showEditDialog when the popup's number control is clicked.
 */
package com.hf.yuguo.shopcart;

import android.view.View;

class EditCountClickListener implements View.OnClickListener {
    final GoodsCartPopup owner;

    EditCountClickListener(GoodsCartPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
		owner.showEditDialog();
	}
}
