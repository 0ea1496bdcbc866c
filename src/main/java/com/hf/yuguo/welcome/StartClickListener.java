/*
 * Click handler for the last guide page's start image that delegates to the adapter to open the
 * main screen.
 */
package com.hf.yuguo.welcome;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    StartClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.startMain();
    }
}
