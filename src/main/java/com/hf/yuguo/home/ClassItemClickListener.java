/*
 * Opens the item details screen for a tapped category in the paged category grid, passing the
 * category's name and description as extras.
 */
package com.hf.yuguo.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ClassItemClickListener implements AdapterView.OnItemClickListener {
    final TakeawayActivity activity;

    ClassItemClickListener(TakeawayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View view, int position, long id) {
        Intent intent = new Intent(activity, TakeawayItemDetailsActivity.class);
        intent.putExtra("lsesId", "0");

        // Each page holds eight entries, so page 2, position 3 reads shopItems index 19; the name
        // is sent as classId.
        intent.putExtra("classId", activity.shopItems.get(activity.selectedPage * 8 + position).getName());
        intent.putExtra("className", activity.shopItems.get(activity.selectedPage * 8 + position).getDescription());
        activity.startActivity(intent);
    }

}
