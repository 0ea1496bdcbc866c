/*
 * Applies a row picked in the takeaway sort popup. It clears lsesShops, resets page to 1, scrolls
 * the content back to insideScreenTop and closes the popup. It then turns the sort button to the
 * theme color with an orange arrow, stores the sort value in attrFilter and reloads through
 * loadShopsByFilter.
 */
package com.hf.yuguo.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.hf.yuguo.R;

class TakeawaySortItemClickListener implements AdapterView.OnItemClickListener {
    final TakeawayActivity activity;
    final PopupWindow popup;

    TakeawaySortItemClickListener(TakeawayActivity _activity, PopupWindow _popup) {
        this.activity = _activity;
        this.popup = _popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        activity.lsesShops.clear();
        activity.page = 1;

        // Scrolls to insideScreenTop, not to the very top of the page.
        activity.scrollView.smoothScrollTo(0, activity.insideScreenTop);

        // Dismissing before styling matters: PopupWindow calls its dismiss listener from
        // dismiss(), and a listener such as TakeawayPopupDismissListener would otherwise overwrite
        // the label and color set below.
        popup.dismiss();
        activity.sortText.setTextColor(activity.themeColor);

        Drawable drawableScreen = activity.getResources().getDrawable(
                R.drawable.screen_down_btn_orange);
        // Bounds must be set because setCompoundDrawables does not size the drawable itself.
        drawableScreen.setBounds(0, 0, drawableScreen.getMinimumWidth(),
                drawableScreen.getMinimumHeight());
        activity.sortText.setCompoundDrawables(null, null, drawableScreen, null);

        // Each position sets attrFilter and the label, then reloads. Positions 1 and 2 both use
        // "13". A position above 4 clears the list
        // and loads nothing.
        if (position == 0) {
            // 评分最高
            activity.sortText.setText("评分最高");
            activity.attrFilter = "6";

            activity.loadShopsByFilter();

        } else if (position == 1) {
            // 速度最快
            activity.attrFilter = "13";
            activity.sortText.setText("速度最快");

            activity.loadShopsByFilter();

        } else if (position == 2) {
            // 距离最近
            activity.attrFilter = "13";
            activity.sortText.setText("距离最近");

            activity.loadShopsByFilter();

        } else if (position == 3) {
            activity.attrFilter = "18";
            activity.sortText.setText("销量最高");

            activity.loadShopsByFilter();
        } else if (position == 4) {
            activity.attrFilter = "2";
            activity.sortText.setText("人均最低");

            activity.loadShopsByFilter();
        }
    }
}
