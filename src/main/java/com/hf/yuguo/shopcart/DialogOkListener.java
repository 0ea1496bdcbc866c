/*
 * Applies the quantity dialog when its number field is not empty: the number goes to countEdit,
 * the keyboard is hidden and the dialog closes. With an empty field the dialog stays open and
 * nothing is applied.
 */
package com.hf.yuguo.shopcart;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DialogOkListener implements View.OnClickListener {
    final GoodsCartPopup owner;

    DialogOkListener(GoodsCartPopup owner) {
        this.owner = owner;
    }

    @Override
	public void onClick(View v) {
		if (!owner.dialogNumEdit.isEmpty()) {
			owner.countEdit.setText(owner.dialogNumEdit.getNum() + "");
			InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(owner.dialogCountView.getWindowToken(), 0);
			owner.editDialog.dismiss();
		}
	}
}
