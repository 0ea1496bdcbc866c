/*
 * Handles a tap on a shop row's preferential-pay button. It loads the stored user id from the
 * "userInfo" preferences into the adapter. Only when LoginChecker.checkLogin returns true does it
 * start PreferentialPayActivity, passing the activity and shop details for the tapped position.
 */
package com.hf.yuguo.home.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.hf.yuguo.home.PreferentialPayActivity;
import com.hf.yuguo.utils.LoginChecker;

class PreferentialPayClickListener implements View.OnClickListener {
    PreferentialPayClickListener(PayOnlineShopListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
    	SharedPreferences sharedPreferences = adapter.context.getSharedPreferences("userInfo", 0);
		// An absent user id is read as the empty string.
		adapter.userId = sharedPreferences.getString("userId", "");
		if(LoginChecker.checkLogin(adapter.context,adapter.userId)){
			Intent intent = new Intent(adapter.context,
					PreferentialPayActivity.class);
			// The same position indexes both shopActivities and shops. The price strings held in
			// tag and detailUrl must parse as doubles.
			intent.putExtra("activityType", adapter.shopActivities.get(position).getDescription());
			intent.putExtra("messagePreferential", adapter.shopActivities
					.get(position).getSubtitle());
			intent.putExtra("retailPrice", Double.parseDouble(adapter.shopActivities
					.get(position).getTag()));
			intent.putExtra("activityPrice", Double.parseDouble(adapter.shopActivities
					.get(position).getDetailUrl()));
			intent.putExtra("shopId", adapter.shops.get(position).getId());
			intent.putExtra("activityId", adapter.shopActivities
					.get(position).getActivityId());
			intent.putExtra("name", adapter.shops.get(position).getName());
			adapter.context.startActivity(intent);
		}
    }

    final PayOnlineShopListAdapter adapter;
    final int position;
}
