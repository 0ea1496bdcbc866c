package com.hf.yuguo.home;

import android.view.View;

class PeopleCountClickListener implements View.OnClickListener {
    final TakeawayDetermineOrderActivity.MealNumberAdapter adapter;
    final int position;

    PeopleCountClickListener(TakeawayDetermineOrderActivity.MealNumberAdapter mealNumberAdapter, int i) {
        this.adapter = mealNumberAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        this.adapter.activity.mealNumberText.setText(this.position + 1 + "人");
        this.adapter.activity.mealNumberPopup.dismiss();
    }
}
