/*
 * Click handler for one row of the room-count list: it records the chosen index, shows the room
 * count, recomputes the price as totalMoney times the count, rebuilds the guest inputs and closes
 * the popup.
 */
package com.hf.yuguo.home;

import android.view.View;

class HotelRoomPickClickListener implements View.OnClickListener {

    final DetermineHotelOrderActivity.RoomListAdapter holder;

    final int position;

    HotelRoomPickClickListener(DetermineHotelOrderActivity.RoomListAdapter holder, int position) {
        super();
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.activity.selectedRoomIndex = position;
        holder.activity.roomNumText.setText((position + 1) + "间");
        // Position is zero-based, so row 2 means 3 rooms; with totalMoney 100, unitPrice becomes
        // the text of 300.
        holder.activity.unitPrice = holder.activity.totalMoney * (position + 1) + "";
        holder.activity.priceText.setText("￥" + holder.activity.unitPrice);
        holder.activity.refreshGuestLayout(position);
        holder.activity.roomPopup.dismiss();
    }
}
