/*
 * Filters the city picker as the user types. Empty text shows the letter index and full city list
 * again. Other text runs the activity's search and shows either the results or a no-result view.
 */
package com.hf.yuguo.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CitySearchWatcher implements TextWatcher {
		final CityChoiseActivity activity;

		CitySearchWatcher(CityChoiseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString() == null || "".equals(s.toString())) {
				activity.letterListView.setVisibility(View.VISIBLE);
				activity.cityListView.setVisibility(View.VISIBLE);
				activity.searchResultList.setVisibility(View.GONE);
				activity.noResultView.setVisibility(View.GONE);
			} else {
				// Old results are cleared before searchCity runs. The size check below reads
				// searchResults as soon as searchCity returns.
				activity.searchResults.clear();
				activity.letterListView.setVisibility(View.GONE);
				activity.cityListView.setVisibility(View.GONE);
				activity.searchCity(s.toString());
				// An empty result list shows the no-result view, so the results list is never
				// shown with nothing in it.
				if (activity.searchResults.size() <= 0) {
					activity.noResultView.setVisibility(View.VISIBLE);
					activity.searchResultList.setVisibility(View.GONE);
				} else {
					activity.noResultView.setVisibility(View.GONE);
					activity.searchResultList.setVisibility(View.VISIBLE);
					activity.searchAdapter.notifyDataSetChanged();
				}
			}		
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {}
}
