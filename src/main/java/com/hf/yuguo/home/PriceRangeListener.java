/*
 * Copies the seek bar's range into HotelActivity's lowPrice and highPrice while the thumbs move.
 * The int casts drop the fraction, so 99.8 becomes 99. Touch start and stop are ignored.
 */
package com.hf.yuguo.home;

import com.hf.yuguo.view.SeekBarPressure;

class PriceRangeListener implements SeekBarPressure.OnRangeChangeListener
{
    final HotelActivity activity;

    PriceRangeListener(HotelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch() {
    }

    @Override
    public void onRangeChanged(SeekBarPressure seekBar, double minValue, double maxValue) {
        activity.lowPrice = (int) minValue;
        activity.highPrice = (int) maxValue;
    }

    @Override
    public void onStopTrackingTouch() {

    }
}
