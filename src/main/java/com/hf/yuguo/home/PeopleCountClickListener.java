/*
 * Click handler for one row of the meal-number popup. The zero-based position becomes a diner
 * count, so position 0 shows "1人", and the popup then closes.
 */
package com.hf.yuguo.home;

import android.view.View;

class PeopleCountClickListener implements View.OnClickListener {
    final TakeawayDetermineOrderActivity.MealNumberAdapter adapter;
    final int position;

    PeopleCountClickListener(TakeawayDetermineOrderActivity.MealNumberAdapter mealNumberAdapter, int position) {
        this.adapter = mealNumberAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        this.adapter.activity.mealNumberText.setText(this.position + 1 + "人");
        this.adapter.activity.mealNumberPopup.dismiss();
    }
}
