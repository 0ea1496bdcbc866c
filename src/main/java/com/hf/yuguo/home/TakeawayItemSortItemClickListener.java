/*
 * Handles a pick in the sort popup of the takeaway item screen. It restarts paging from an empty
 * list, scrolls to the top and closes the popup. It then marks the sort button as active and sends
 * a new request with the chosen sort value in attrValue and the activity's adCode.
 */
package com.hf.yuguo.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

import com.hf.yuguo.R;

class TakeawayItemSortItemClickListener implements OnItemClickListener {
  final TakeawayItemDetailsActivity activity;
  final PopupWindow window;

  TakeawayItemSortItemClickListener(TakeawayItemDetailsActivity activity, PopupWindow window) {
    this.activity = activity;
    this.window = window;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Emptying shops and going back to page 1 makes the reply fill the list afresh instead of
    // appending to the old sort's results.
    activity.shops.clear();
    activity.page = 1;
    activity.scrollView.smoothScrollTo(0, 0);
    // Dismissing first matters: TakeawayItemSortDismissListener resets the button, so the chosen text, color
    // and arrow must be set after it.
    this.window.dismiss();
    this.activity.homeSortText.setTextColor(this.activity.orangeColor);

    Drawable drawable = this.activity.getResources().getDrawable(R.drawable.screen_down_btn_orange);
    // setCompoundDrawables draws at the drawable's bounds as set, so without this line the arrow
    // would have zero size.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    this.activity.homeSortText.setCompoundDrawables(null, null, drawable, null);
    // Positions 1 and 2 both send "13". A position above 4 clears the list and requests nothing.
    if (position == 0) {// 排序规则
      this.activity.homeSortText.setText("评分最高");
      this.activity.attrValue = "6";
      this.activity.requestShops(this.activity.adCode,"");
    } else if (position == 1) {
      this.activity.homeSortText.setText("速度最快");
      this.activity.attrValue = "13";
      this.activity.requestShops(this.activity.adCode,"");
    } else if (position == 2) {
      this.activity.homeSortText.setText("距离最近");
      this.activity.attrValue = "13";
      this.activity.requestShops(this.activity.adCode,"");
    } else if (position == 3) {
      this.activity.homeSortText.setText("销量最高");
      this.activity.attrValue = "18";
      this.activity.requestShops(this.activity.adCode,"");
    } else if (position == 4) {
      this.activity.homeSortText.setText("人均最低");
      this.activity.attrValue = "2";
      this.activity.requestShops(this.activity.adCode,"");
    }
  }
}
