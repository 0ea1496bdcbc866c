/*
 * Restores a filter tab's look when its popup closes: the down-arrow icon goes back on the tab's
 * right side, and the text returns to the activity's normalColor.
 */
package com.hf.yuguo.home;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hf.yuguo.R;

class FilterDismissListener implements PopupWindow.OnDismissListener{
    final HomeDetailsActivity activity;
    final TextView titleView;

    FilterDismissListener(HomeDetailsActivity activity, TextView titleView) {
        this.activity = activity;
        this.titleView = titleView;
    }

    @Override
    public void onDismiss() {
        // 按钮图标恢复原样
        Drawable drawable = activity.getResources().getDrawable(R.drawable.screen_down_btn);
        // setCompoundDrawables uses the drawable's bounds as given, so they must be set first or
        // the icon has no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, drawable,
                null);
        // TextView颜色恢复默认
        titleView.setTextColor(activity.normalColor);
    }
}
