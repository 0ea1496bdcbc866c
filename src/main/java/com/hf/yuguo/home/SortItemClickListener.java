/*
 * Handles a row tap in a sort popup list. Only type 0 acts: it hides categoryPopupLayout, resets
 * page to 1, clears shopList, shows the loading dialog and reloads according to activityTag. Row 0
 * keeps the current filter, while other rows first copy sortType, sortId, lsesId and the label
 * from parentAreaList at that position. For every type, payOnlineActivity.popupWindow is dismissed
 * at the end.
 */
package com.hf.yuguo.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SortItemClickListener implements AdapterView.OnItemClickListener {
    final PayOnlineActivity payOnlineActivity;
    /**
     * Selects the behavior, and only 0 is handled.
     */
    final int type;
    /**
     * This label receives the chosen row's name.
     */
    final TextView textView;

    SortItemClickListener(PayOnlineActivity payOnlineActivity, int type, TextView textView) {
        this.payOnlineActivity = payOnlineActivity;
        this.type = type;
        this.textView = textView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (type == 0) {
            payOnlineActivity.categoryPopupLayout.setVisibility(View.GONE);
            // Page and list are reset before the load, so the response starts a fresh first page.
            payOnlineActivity.page = 1;
            payOnlineActivity.shopList.clear();
            payOnlineActivity.loadingDialog.show();
            if (position == 0) {
                // Row 0 reloads with the current categoryId and keeps the label; tag 3 repeats
                // the hotWord search.
                if (payOnlineActivity.activityTag == 1) {
                    payOnlineActivity.loadCouponShops(payOnlineActivity.lsesId);
                } else if (payOnlineActivity.activityTag == 2) {
                    payOnlineActivity.loadNewShops(payOnlineActivity.lsesId);
                } else if (payOnlineActivity.activityTag == 3) {
                    payOnlineActivity.searchShops(payOnlineActivity.hotWord, payOnlineActivity.userId);
                }
            } else {
                // sortType and lsesId both take getCode, and sortId takes getParentId.
                // lsesId then filters the reload, while tag 3 repeats the hotWord search without
                // passing it.
                payOnlineActivity.sortType = payOnlineActivity.parentAreaList.get(position).getCode();
                // parentAreaList must have an entry for every row position, because position
                // indexes it directly.
                payOnlineActivity.sortId = payOnlineActivity.parentAreaList.get(position).getParentId();
                payOnlineActivity.lsesId = payOnlineActivity.parentAreaList.get(position).getCode();
                textView.setText(payOnlineActivity.parentAreaList.get(position).getName());
                if (payOnlineActivity.activityTag == 1) {
                    payOnlineActivity.loadCouponShops(payOnlineActivity.lsesId);
                } else if (payOnlineActivity.activityTag == 2) {
                    payOnlineActivity.loadNewShops(payOnlineActivity.lsesId);
                } else if (payOnlineActivity.activityTag == 3) {
                    payOnlineActivity.searchShops(payOnlineActivity.hotWord, payOnlineActivity.userId);
                }
            }
        }

        // The popup is dismissed for every type, so a tap in a list whose type is not 0 only
        // closes the popup.
        payOnlineActivity.popupWindow.dismiss();
    }
}
