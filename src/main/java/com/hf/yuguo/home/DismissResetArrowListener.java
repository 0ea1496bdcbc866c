/*
 * When a popup closes, puts the down-arrow drawable back at the right of the given TextView.
 * Unlike DismissArrowListener, it leaves the text color unchanged.
 */
package com.hf.yuguo.home;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hf.yuguo.R;

class DismissResetArrowListener implements PopupWindow.OnDismissListener {
    final PayOnlineActivity payOnlineActivity;
    final TextView arrowView;

    DismissResetArrowListener(PayOnlineActivity payOnlineActivity, TextView arrowView) {
        this.payOnlineActivity = payOnlineActivity;
        this.arrowView = arrowView;
    }

    @Override
    public void onDismiss() {
        Drawable btnNormalDrawable = payOnlineActivity.getResources().getDrawable(R.drawable.screen_down_btn);
        // setCompoundDrawables needs bounds set beforehand, so the drawable is sized to its
        // minimum width and height.
        btnNormalDrawable.setBounds(0, 0, btnNormalDrawable.getMinimumWidth(), btnNormalDrawable.getMinimumHeight());
        arrowView.setCompoundDrawables(null, null, btnNormalDrawable, null);
    }
}
