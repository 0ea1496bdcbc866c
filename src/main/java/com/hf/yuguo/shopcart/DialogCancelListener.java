/*
 * Closes the quantity dialog without applying its value. It hides the soft keyboard through the
 * dialog count view's window token, then dismisses the dialog and leaves countEdit unchanged.
 */
package com.hf.yuguo.shopcart;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DialogCancelListener implements View.OnClickListener {
    final GoodsCartPopup owner;

    DialogCancelListener(GoodsCartPopup owner) {
        this.owner = owner;
    }

    @Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(owner.dialogCountView.getWindowToken(), 0);
		owner.editDialog.dismiss();
	}
}
