/*
 * Click handler that opens SearchActivity with the activity's current latitude and longitude as
 * geoLat and geoLng. It also adds a type extra of integer 9 and an lsesId extra of string "9", and
 * the two differ in type.
 */
package com.hf.yuguo.home;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.sort.SearchActivity;

class SearchNavigateListener implements View.OnClickListener {
    final PayOnlineActivity activity;

    SearchNavigateListener(PayOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent searchIntent = new Intent(this.activity, SearchActivity.class);
        searchIntent.putExtra("geoLat", this.activity.latitude);
        searchIntent.putExtra("geoLng", this.activity.longitude);
        searchIntent.putExtra("type", 9);
        searchIntent.putExtra("lsesId", "9");
        this.activity.startActivity(searchIntent);
    }
}
