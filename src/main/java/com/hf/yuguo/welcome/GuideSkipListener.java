/*
 * Skip-label click handler that jumps to the main screen through the guide's adapter, which also
 * finishes the guide.
 */
package com.hf.yuguo.welcome;

import android.view.View;

class GuideSkipListener implements View.OnClickListener {
    final GuideActivity guideActivity;

    GuideSkipListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        guideActivity.adapter.startMain();
    }
}
