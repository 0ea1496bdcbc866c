/*
 * Retry action for a failed category load. It clears the loaded goods and resets page to 1 before
 * reloading the current sortId, so results restart from the first page.
 */
package com.hf.yuguo.sort;

import android.view.View;

class ReloadClickListener implements View.OnClickListener
{
    final GoodsReloadCallback callback;

    ReloadClickListener(GoodsReloadCallback callback) {
	this.callback = callback;
    }

    @Override
    public void onClick(View arg0) {

	callback.activity.goodsList.clear();
	callback.activity.page = 1;
	callback.activity.loadSortGoods(callback.activity.sortId);
    }

};
