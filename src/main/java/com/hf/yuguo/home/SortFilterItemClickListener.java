/*
 * Handles a row pick in the second-level filter popup, whose rows are read from
 * activity.streetAreas by index. Every pick hides the food sort layout, clears the shops, resets
 * type to 0 and page to 1, and shows the loading dialog. Column 0 or 1 then reloads the list, and
 * the popup is dismissed at the end. Any other position value only resets state and dismisses.
 */
package com.hf.yuguo.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SortFilterItemClickListener implements AdapterView.OnItemClickListener
{
    final HomeDetailsActivity activity;

    final int position;
    final TextView textView;

    SortFilterItemClickListener(HomeDetailsActivity activity, int position, TextView textView)
    {
        this.activity = activity;
        this.position = position;
        this.textView = textView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.foodSortLayout.setVisibility(View.GONE);
        activity.shops.clear();
        activity.type = 0;
        activity.page = 1;
        activity.dialog.show();
        if (position == 0) {
            activity.titleText.setText(activity.className);
            activity.listParentId = activity.streetAreas.get(i).getCode();
            activity.shopLsesId = activity.streetAreas.get(i).getCode();
            activity.screenParentId = activity.streetAreas.get(i).getCode();
            // The chosen code must be numeric because it is parsed into takeaway. A non-numeric
            // code throws NumberFormatException before any request is sent.
            activity.takeaway = Integer.parseInt(activity.streetAreas.get(i).getCode());
            activity.lsesId = activity.streetAreas.get(i).getCode();
            textView.setText(activity.streetAreas.get(i).getName());
            activity.currentPage = 0;
            //如果是全部
            if (i == 0) {
                // Row 0 queries by parentId, the category picked in AreaFilterItemClickListener,
                // and the header shows className instead of the row's name.
                activity.loadShopList(activity.requestQueue, activity.parentId, "", "");
                textView.setText(activity.className);
            } else {
                activity.loadShopList(activity.requestQueue, activity.lsesId, "", "");
            }
            // lsesId now holds the picked code, so this scrolls up for codes "5" and "9",
            // including a row 0 whose own code is one of those.
            if ("5".equals(activity.lsesId) || "9".equals(activity.lsesId)) {
                activity.scrollView.smoothScrollTo(0, 0);
            }
        } else if (position == 1) {
            activity.streetCode = activity.streetAreas.get(i).getCode();
            if (i == 0) {
                // Row 0 clears streetCode, so the request filters by areaCode alone.
                activity.streetCode = "";
                textView.setText(activity.className);
                activity.loadShopList(activity.requestQueue, activity.lsesId, activity.areaCode, activity.streetCode);
            } else {
                String tv = activity.streetAreas.get(i).getName();
                // A name ending in "街道" loses those two characters for the header; a
                // four-character name shows its first two.
                if (tv.endsWith("街道")) {
                    textView.setText(tv.substring(0, tv.length() - 2));
                } else {
                    textView.setText(tv);
                }
                activity.loadShopList(activity.requestQueue, activity.lsesId, activity.areaCode, activity.streetCode);
            }
        }
        activity.sortPopup.dismiss();
    }
}
