/*
 * Handles a pick in one of the pay-online screen's drop-down lists, with textView as the header
 * label for the pick. Type 0 leads to child categories and shop reloads; type 1 leads to areas.
 * Position 0 resets the choice. Any other position loads the next level for the code of that
 * areaList entry.
 */
package com.hf.yuguo.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

class PayOnlineAreaItemClickListener implements AdapterView.OnItemClickListener {
    final PayOnlineActivity payOnlineActivity;
    final int type;
    final TextView textView;

    PayOnlineAreaItemClickListener(PayOnlineActivity payOnlineActivity, int type, TextView textView) {
        this.payOnlineActivity = payOnlineActivity;
        this.type = type;
        this.textView = textView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // First entry selected
            payOnlineActivity.popupWindow.dismiss();
            // The shop list is cleared and page reset to 1 before reloading, so results start
            // again from the first page; the loaders get an empty id.
            if (type == 0) {
                textView.setText("全部");
                payOnlineActivity.shopList.clear();
                payOnlineActivity.page = 1;
                // Tag 3 repeats the search.
                if (payOnlineActivity.activityTag == 1) {
                    payOnlineActivity.loadCouponShops("");
                } else if (payOnlineActivity.activityTag == 2) {
                    payOnlineActivity.loadNewShops("");
                } else if (payOnlineActivity.activityTag == 3) {
                    payOnlineActivity.searchShops(payOnlineActivity.hotWord, payOnlineActivity.userId);
                }
            } else if (type == 1) {
                // Type 1 only relabels here: the popup is already closed and no shops are
                // reloaded.
                textView.setText("附近");
            }
        } else {
            if (type == 0) {
                // position indexes areaList directly, so it must be below that list's size.
                String parentId = payOnlineActivity.areaList.get(position).getCode();
                // Codes 1 and 8 only show a notice; the label and the popup stay as they are.
                if(parentId.equals("1") || parentId.equals("8")) {
                    Toast.makeText(payOnlineActivity,"更多商户接入中，敬请期待",Toast.LENGTH_SHORT).show();
                } else {
                    payOnlineActivity.loadChildCategories(parentId, position);
                    textView.setText(payOnlineActivity.areaList.get(position).getName());
                }
            } else if (type == 1) {
                // The area branch neither relabels nor closes the popup.
                String parentId = payOnlineActivity.areaList.get(position).getCode();
                payOnlineActivity.loadParentAreas(parentId);
            }
        }
    }
}
