/*
 * Toggles the shared checked flag for its position and asks the adapter to redraw, so the shown
 * checkbox state always comes from ScreeningAdapter.checkedStates.
 */
package com.hf.yuguo.adapter;

import android.view.View;

class ScreeningClickListener implements View.OnClickListener {
    final ScreeningAdapter adapter;
    final int position;

    ScreeningClickListener(ScreeningAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Assumes the map holds this position; a missing entry unboxes null and throws
        // NullPointerException.
        if (ScreeningAdapter.checkedStates.get(position)) {
            ScreeningAdapter.checkedStates.put(position, false);
        } else {
            ScreeningAdapter.checkedStates.put(position, true);
        }
        adapter.notifyDataSetChanged();
    }
}
