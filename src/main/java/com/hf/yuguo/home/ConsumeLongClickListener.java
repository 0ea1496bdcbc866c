/*
 * Long-click handler that returns true, so the press counts as handled and no further long-click
 * behaviour runs on that view.
 */
package com.hf.yuguo.home;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {

    final EveryOneGetActivity activity;

    ConsumeLongClickListener(EveryOneGetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
