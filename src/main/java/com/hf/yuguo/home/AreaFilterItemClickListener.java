/*
 * Handles a row pick in a home details filter popup. position says which column opened it (0 or
 * 1), and textView is that column's header label. Row 0 resets paging and the area and street
 * codes, then reloads the shop list. Other rows either drill into child categories (column 0) or
 * set the area code and load its streets (column 1). Rows are looked up in activity.areas by
 * index.
 */
package com.hf.yuguo.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

class AreaFilterItemClickListener implements AdapterView.OnItemClickListener
{
    final HomeDetailsActivity activity;

    final int position;
    final TextView textView;

    AreaFilterItemClickListener(HomeDetailsActivity activity, int position, TextView textView)
    {
        this.activity = activity;
        this.position = position;
        this.textView = textView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Clearing shops and setting page to 1 before the load makes the reply fill the list from
        // the start instead of appending.
        if (i == 0) {
            activity.dialog.show();
            activity.shops.clear();
            activity.page = 1;
            activity.areaCode = "";
            activity.streetCode = "";
            if (position == 0) {
                textView.setText("全部");
                // Column 0's row 0 restores lsesId, shopLsesId and screenParentId to the main ids
                // the screen was opened with.
                activity.lsesId = activity.mainLsesId;
                activity.screenParentId = activity.parentId;
                activity.shopLsesId = activity.mainLsesId;
                activity.switchSearchLayout.setVisibility(View.VISIBLE);
                activity.loadShopList(activity.requestQueue, activity.mainLsesId, activity.areaCode, activity.streetCode);
                // lsesId now equals mainLsesId, so this scroll to the top happens only when the
                // main category is "5" or "9".
                if ("5".equals(activity.lsesId) || "9".equals(activity.lsesId)) {
                    activity.scrollView.smoothScrollTo(0, 0);
                }
            } else if (position == 1) {
                textView.setText("附近");
                activity.loadShopList(activity.requestQueue, activity.mainLsesId, activity.areaCode, activity.streetCode);
            }
            // The popup is dismissed only on the row 0 path; other rows leave it open.
            activity.sortPopup.dismiss();
        } else {
            if (position == 0) {
                String code = activity.areas.get(i).getCode();
                // A code of "1" only shows a toast and changes no state.
                if (code.equals("1")) {
                    Toast.makeText(activity, "更多商户接入中，敬请期待", Toast.LENGTH_SHORT).show();
                } else {
                    // Other category rows load their child list. No shop request is made from this
                    // branch. The child list's "all" row loads by parentId, the picked category.
                    activity.parentId = code;
                    activity.loadChildCategories(activity.areas.get(i).getCode(), i);
                    activity.className = activity.areas.get(i).getName();
                    textView.setText(activity.className);
                }
            } else if (position == 1) {
                activity.areaCode = activity.areas.get(i).getCode();
                activity.className = activity.areas.get(i).getName();
                textView.setText(activity.className);
                // No shop request is made here. SortFilterItemClickListener's column 1 branch
                // later sends this areaCode together with the chosen street.
                activity.loadParentAreas(activity.areas.get(i).getCode());
            }
        }
    }
}
