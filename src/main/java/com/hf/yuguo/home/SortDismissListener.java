/*
 * When the sort popup closes, resets the sort tab to the default "综合排序" text, the normal colour
 * and the plain down-arrow icon.
 */
package com.hf.yuguo.home;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.hf.yuguo.R;

/**
 * 排序弹窗关闭监听
 */
class SortDismissListener implements PopupWindow.OnDismissListener {
    final TabActivityHome home;

    SortDismissListener(TabActivityHome home) {
        this.home = home;
    }

    @Override
    public void onDismiss() {
        Drawable orange = home.getResources().getDrawable(R.drawable.screen_down_btn);
        // Bounds must be set before setCompoundDrawables; otherwise the drawable has no size and
        // is not drawn.
        orange.setBounds(0, 0, orange.getMinimumWidth(), orange.getMinimumHeight());
        home.homeNameView.setCompoundDrawables(null, null, orange, null);
        home.homeNameView.setTextColor(home.tabNormalColor);
        home.homeNameView.setText("综合排序");
    }
}
