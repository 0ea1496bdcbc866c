/*
 * Forwards a count change from a cart row's add/subtract control to the owning ShopCartAdapter's
 * callback, passing the fixed row position and the second number the control reports; nothing
 * happens while no callback is set.
 */
package com.hf.yuguo.home.adapter;

import android.view.View;

import com.hf.yuguo.view.CicleAddSubView;

class CartNumChangeListener implements CicleAddSubView.OnNumChangeListener {
	final ShopCartAdapter outer;
	final int position;

	CartNumChangeListener(ShopCartAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onNumChange(View view, int num1, int num2) {
		if (outer.callback != null)
			outer.callback.onRangeChanged(position, num2);
	}
}
