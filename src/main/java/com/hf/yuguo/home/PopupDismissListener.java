/*
 * Restores a filter header's look when its popup closes. The down-arrow drawable goes back on the
 * right and the text returns to the activity's normalColor.
 */
package com.hf.yuguo.home;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hf.yuguo.R;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
    final HomeDetailsActivity activity;
    final TextView textView;

    PopupDismissListener(HomeDetailsActivity activity, TextView textView)
    {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onDismiss() {
        Drawable right = activity.getResources().getDrawable(R.drawable.screen_down_btn);
        // setCompoundDrawables needs explicit bounds; the drawable's minimum size makes it draw at
        // its natural size.
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        textView.setCompoundDrawables(null, null, right, null);
        textView.setTextColor(activity.normalColor);
    }
}
