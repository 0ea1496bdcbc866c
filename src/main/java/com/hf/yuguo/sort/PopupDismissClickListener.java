/*
 * Closes the sort popup of the owning SortDetailsActivity on any click, no matter which view was
 * clicked.
 */
package com.hf.yuguo.sort;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

	final SortDetailsActivity.SortTabClickListener owner;

	PopupDismissClickListener(SortDetailsActivity.SortTabClickListener owner){
		this.owner = owner;
	}


	@Override public void onClick(View v) {
		
		owner.activity.sortPopupWindow.dismiss();
	}

}
