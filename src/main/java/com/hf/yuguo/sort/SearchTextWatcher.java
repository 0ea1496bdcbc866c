/*
 * Runs a search after each edit of the search field: goods for searchType 1 and shops for 2, while
 * type 9 and any other type do nothing.
 */
package com.hf.yuguo.sort;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;
	SearchTextWatcher(SearchActivity searchActivity) {
		activity = searchActivity;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		if (1 == activity.searchType) {
			activity.searchGoods();
		} else if (2 == activity.searchType) {
			activity.searchShops();
		} else if (9 == activity.searchType) {
		}
	}
}
