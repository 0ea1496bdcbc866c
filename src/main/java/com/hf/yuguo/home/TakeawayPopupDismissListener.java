/*
 * Restores the takeaway sort button to its idle look when the popup closes: a grey down arrow
 * sized to its own minimum bounds, the normal text color and the default "综合排序" label.
 */
package com.hf.yuguo.home;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.hf.yuguo.R;

class TakeawayPopupDismissListener implements PopupWindow.OnDismissListener {
    final TakeawayActivity activity;

    TakeawayPopupDismissListener(TakeawayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onDismiss() {
        Drawable drawableScreen = activity.getResources().getDrawable(
                R.drawable.screen_down_btn);
        drawableScreen.setBounds(0, 0, drawableScreen.getMinimumWidth(), drawableScreen.getMinimumHeight());
        activity.sortText.setCompoundDrawables(null, null, drawableScreen, null);
        activity.sortText.setTextColor(activity.normalTextColor);
        activity.sortText.setText("综合排序");
    }
}
