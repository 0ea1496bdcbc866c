/*
 * Handles a tap on a room's reserve button. It first checks the stored user id through
 * LoginChecker. If that check passes, it starts the hotel order screen with the hotel, stay and
 * room details taken from the HotelRoomAdapter at the saved position.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.hf.yuguo.home.DetermineHotelOrderActivity;
import com.hf.yuguo.utils.LoginChecker;

class RoomReserveClickListener implements View.OnClickListener{

    final int position ;

    final HotelRoomAdapter adapter ;

    RoomReserveClickListener(HotelRoomAdapter adapter,int position){
        super();
        this.adapter = adapter ;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The user id comes from the private "userInfo" preferences; it is an empty string when no
        // value was saved.
        SharedPreferences preferences = adapter.context.getSharedPreferences(
                "userInfo", Context.MODE_PRIVATE);
        String userId = preferences.getString("userId", "");
        // Nothing is started unless checkLogin returns true.
        if (LoginChecker.checkLogin(adapter.context, userId)) {
            Intent intent = new Intent(adapter.context,
                    DetermineHotelOrderActivity.class);
            intent.putExtra("name", adapter.hotelName);
            intent.putExtra("checkInDay", adapter.checkInDay);
            intent.putExtra("checkOutDay", adapter.checkOutDay);
            intent.putExtra("numBetweenDays", adapter.numBetweenDays);
            intent.putExtra("price", adapter.rooms.get(position).getAmount());
            intent.putExtra("roomTypeCode", adapter.rooms.get(position).getRoomTypeCode());
            intent.putExtra("roomName", adapter.rooms.get(position).getRoomName());
            intent.putExtra("breakfast", adapter.rooms.get(position).getBreakfast());
            intent.putExtra("id", adapter.hotelId);
            adapter.context.startActivity(intent);
        }
    }

}
