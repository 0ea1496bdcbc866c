/*
 * Opens the screen for a tapped search result based on the activity's searchType: type 1 goes to
 * SortDetailsActivity with the keyword, and type 2 goes to HomeDetailsActivity with a bundle
 * holding the keyword, parent id and lses id.
 */
package com.hf.yuguo.sort;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hf.yuguo.home.HomeDetailsActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;
	SearchItemClickListener(SearchActivity searchActivity) {
		activity = searchActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		// position indexes searchShopList, so that list must be in the same order as the shown
		// results.
		if (1 == activity.searchType) {
			intent.putExtra("keyWords", activity.searchShopList.get(position).getName());
			intent.putExtra("type", activity.searchType);
			intent.setClass(activity, SortDetailsActivity.class);
		} else if (2 == activity.searchType) {
			Bundle keyWordBundle = new Bundle();
			keyWordBundle.putInt("type", activity.searchType);
			keyWordBundle.putString("keyWords", activity.searchShopList.get(position).getName());
			keyWordBundle.putString("parentId", activity.searchShopList.get(position).getParentId());
			// parentId is also passed parsed as an int under "takeaway"; parseInt throws
			// NumberFormatException if it is null or not numeric.
			keyWordBundle.putInt("takeaway", Integer.parseInt(activity.searchShopList.get(position).getParentId()));
			keyWordBundle.putString("lsesId", activity.searchShopList.get(position).getLsesId());
			intent.putExtra("lifeBundle", keyWordBundle);
			intent.setClass(activity, HomeDetailsActivity.class);
		} 
		// For any other searchType, the intent is started with no target class set.
		activity.startActivity(intent);
	}
}
