/*
 * Lists the rooms of one hotel, showing each room's name, amount and breakfast status, with a
 * reserve button. The hotel id, name and stay dates are stored in package-visible fields.
 * RoomReserveClickListener reads them, together with the room at the clicked position, to start
 * the order screen.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.HotelRoom;

import java.util.List;

public class HotelRoomAdapter extends BaseAdapter {

    /**
     * The caller's list is kept, not copied; RoomReserveClickListener reads it by position when
     * the button is tapped.
     */
    List<HotelRoom> rooms;
    Context context;
    String hotelId;
    String hotelName;
    String checkInDay;
    String checkOutDay;
    String numBetweenDays;

    public HotelRoomAdapter(Context context, List<HotelRoom> rooms,
            String hotelId, String hotelName, String checkInDay,
            String checkOutDay, String numBetweenDays) {
        this.context = context;
        this.rooms = rooms;
        this.hotelId = hotelId;
        this.hotelName = hotelName;
        this.checkInDay = checkInDay;
        this.checkOutDay = checkOutDay;
        this.numBetweenDays = numBetweenDays;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoomViewHolder holder = null;
        if (convertView == null) {
            holder = new RoomViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_house_hotel, null);
            holder.roomName = (TextView) convertView.findViewById(R.id.roomName);
            holder.breakfast = (TextView) convertView.findViewById(R.id.breakfast);
            holder.price = (TextView) convertView.findViewById(R.id.price_hotel);
            holder.reserve = (TextView) convertView.findViewById(R.id.reserve);
            convertView.setTag(holder);
        } else {
            holder = (RoomViewHolder) convertView.getTag();
        }

        holder.roomName.setText(rooms.get(position).getRoomName());

        // The amount is shown as given, with no formatting or currency sign.
        holder.price.setText(rooms.get(position).getAmount());

        // Only a breakfast value of exactly "1" shows breakfast as included; null or any other value
        // shows it as not included.
        if("1".equals(rooms.get(position).getBreakfast())){
            holder.breakfast.setText("含早餐");
        }else{
            holder.breakfast.setText("不含早餐");
        }

        // Only the reserve view is clickable, and its listener is replaced on every bind so that
        // recycled rows point at the right room.
        holder.reserve.setOnClickListener(new RoomReserveClickListener(this,position));

        return convertView;
    }
    static class RoomViewHolder{
        TextView roomName;
        TextView price;
        TextView breakfast;
        TextView reserve;
    }
}
