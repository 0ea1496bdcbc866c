/*
 * Retry action for a failed keyword or barcode search. It empties goodsList and sets page back to
 * 1, then repeats the search with the activity's stored keywords and barcode result.
 */
package com.hf.yuguo.sort;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
    final GoodsListCallback callback;

    RetryClickListener(GoodsListCallback callback) {
	this.callback = callback;
    }

    @Override
    public void onClick(View arg0) {

	callback.activity.goodsList.clear();
	callback.activity.page = 1;
	callback.activity.searchByKeyWords(callback.activity.keyWords,
		callback.activity.barcodeResult);

    }

};
