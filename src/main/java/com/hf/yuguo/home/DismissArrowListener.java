/*
 * When a popup closes, puts the down-arrow drawable back at the right of the given TextView and
 * resets the TextView's text color to the activity's normalColor.
 */
package com.hf.yuguo.home;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hf.yuguo.R;

class DismissArrowListener implements PopupWindow.OnDismissListener {
    final PayOnlineActivity payOnlineActivity;
    final TextView arrowView;

    DismissArrowListener(PayOnlineActivity payOnlineActivity, TextView arrowView) {
        this.payOnlineActivity = payOnlineActivity;
        this.arrowView = arrowView;
    }

    @Override
    public void onDismiss() {
        Drawable btnNormalDrawable2 = payOnlineActivity.getResources().getDrawable(R.drawable.screen_down_btn);
        // setCompoundDrawables draws only drawables whose bounds are already set, so the bounds
        // are set to the drawable's own minimum size.
        btnNormalDrawable2.setBounds(0, 0, btnNormalDrawable2.getMinimumWidth(), btnNormalDrawable2.getMinimumHeight());
        arrowView.setCompoundDrawables(null, null, btnNormalDrawable2, null);
        arrowView.setTextColor(payOnlineActivity.normalColor);
    }
}
