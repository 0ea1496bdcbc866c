/*
 * Applies the sort option at a fixed position in the sort popup. It records the option in the
 * activity, updates the sort label, clears the loaded hotels, closes the popup and shows the
 * loading dialog before reloading from page 1.
 */
package com.hf.yuguo.home;

import android.view.View;

class FilterOptionClickListener implements View.OnClickListener {

    final HotelListActivity.SortAdapter holder;
    final int position;

    FilterOptionClickListener(HotelListActivity.SortAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // selected sort option
        holder.activity.sortSelected = position;
        holder.activity.sortView.setText(holder.activity.sortItems.get(position));

        holder.activity.hotels.clear();
        holder.activity.sortWindow.dismiss();
        holder.activity.loadingDialog.show();
        // The same position maps to a different orderType depending on locationType. With
        // locationType 1, position 0 gives 0 and position 1 gives 1. Otherwise they give 1 and 2.
        // Position 2 gives 2 in both cases. Positions above 2 match no branch, so no load is
        // started.
        if (position == 0) {
            if (holder.activity.locationType == 1) {
                holder.activity.orderType = 0;
            } else {
                holder.activity.orderType = 1;
            }
            holder.activity.pageIndex = 1;
            holder.activity.loadHotels(holder.activity.pageIndex);
        } else if (position == 1) {
            if (holder.activity.locationType == 1) {
                holder.activity.orderType = 1;
            } else {
                holder.activity.orderType = 2;
            }
            holder.activity.pageIndex = 1;
            holder.activity.loadHotels(holder.activity.pageIndex);
        } else if (position == 2) {
            holder.activity.orderType = 2;
            holder.activity.pageIndex = 1;
            holder.activity.loadHotels(holder.activity.pageIndex);
        }

    }
}
