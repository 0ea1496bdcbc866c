/*
 * Copies the price range chosen on the seek bar into the activity's lowPrice and highPrice each
 * time it changes. The casts drop fractions, so 149.9 becomes 149. Touch start and stop are
 * ignored.
 */
package com.hf.yuguo.home;

import com.hf.yuguo.view.SeekBarPressure;

class PriceRangeChangeListener implements SeekBarPressure.OnRangeChangeListener {

    final HotelListActivity activity;

    PriceRangeChangeListener(HotelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch() {

    }

    @Override
    public void onRangeChanged(SeekBarPressure seekBarPressure,
                               double minProgress, double maxProgress) {
        activity.lowPrice = (int) minProgress;
        activity.highPrice = (int) maxProgress;
    }

    @Override
    public void onStopTrackingTouch() {

    }
}
