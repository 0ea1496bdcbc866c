/*
 * Applies a chosen sort option: clears the shops, restarts paging at 1, scrolls, closes the popup,
 * marks the tab as selected and requests shops with the option's sort code. Indices 0 to 4 map to
 * codes 6, 13, 13, 18 and 2. Any other index loads nothing but still clears the list.
 */
package com.hf.yuguo.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.hf.yuguo.R;

/**
 * 排序弹窗项点击监听
 */
class SortPopupItemClickListener implements AdapterView.OnItemClickListener {
    final TabActivityHome home;
    final PopupWindow popup;

    SortPopupItemClickListener(TabActivityHome home, PopupWindow popup) {
        this.home = home;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int idx, long id) {
        // Clearing and resetting pageIndex before loading keeps results of the old order from
        // mixing with the new, since ShopsCallback appends.
        home.shops.clear();
        home.pageIndex = 1;
        home.scrollView.smoothScrollTo(0, home.scrollThreshold);
        // dismiss fires SortDismissListener, which resets the label to the default; the selected
        // colour, icon and text set below run afterwards and overwrite it.
        popup.dismiss();
        home.homeNameView.setTextColor(home.tabSelectedColor);

        Drawable selectedIcon = home.getResources().getDrawable(R.drawable.screen_down_btn_orange);
        selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
        home.homeNameView.setCompoundDrawables(null, null, selectedIcon, null);

        if (idx == 0) {
            home.homeNameView.setText("评分最高");
            home.loadShops(home.adCode, "", "6");
        } else if (idx == 1) {
            home.homeNameView.setText("速度最快");
            // Fastest and nearest both send code 13, so those two options request the same
            // ordering.
            home.loadShops(home.adCode, "", "13");
        } else if (idx == 2) {
            home.homeNameView.setText("距离最近");
            home.loadShops(home.adCode, "", "13");
        } else if (idx == 3) {
            home.homeNameView.setText("销量最高");
            home.loadShops(home.adCode, "", "18");
        } else if (idx == 4) {
            home.homeNameView.setText("人均最低");
            home.loadShops(home.adCode, "", "2");
        }
    }
}
