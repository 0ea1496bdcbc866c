/*
 * Restores the sort button of TakeawayItemDetailsActivity when its popup closes. This runs on
 * every dismissal, including the one TakeawayItemSortItemClickListener triggers before it applies
 * the chosen label, color and orange arrow, so the values set by that listener win.
 */
package com.hf.yuguo.home;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.hf.yuguo.R;

class TakeawayItemSortDismissListener implements PopupWindow.OnDismissListener {
  final TakeawayItemDetailsActivity activity;

  TakeawayItemSortDismissListener(TakeawayItemDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    // popup window dismiss 时候将右侧按钮的下三角图标复位
    Drawable drawableOrange = this.activity.getResources().getDrawable(R.drawable.screen_down_btn);
    // setCompoundDrawables draws using the drawable's bounds, so they are set first.
    drawableOrange.setBounds(0, 0, drawableOrange.getMinimumWidth(),
        drawableOrange.getMinimumHeight());
    // Only the right slot gets the arrow. The left, top and bottom slots are set to null.
    this.activity.homeSortText.setCompoundDrawables(null, null, drawableOrange, null);

    this.activity.homeSortText.setTextColor(this.activity.normalColor);

    this.activity.homeSortText.setText("综合排序");
  }
}
