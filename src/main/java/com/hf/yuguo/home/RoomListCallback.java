/*
 * Builds the hotel details screen's room list from the nested path body.roomPriceStatusList.room,
 * then calls showRoomList. rooms is replaced before parsing, so it is empty if the reply does not
 * parse. An empty room array shows noRoomText, and showRoomList still runs with the empty list. A
 * JSONException anywhere skips showRoomList and leaves the list partly filled. Network errors are
 * ignored.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.hf.yuguo.model.HotelRoom;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RoomListCallback implements HttpRequestUtils.ResponseCallback
{
    final HotelDetailsActivity activity;

    RoomListCallback(HotelDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String s) {
        activity.rooms = new ArrayList<HotelRoom>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = jsonObject.getJSONObject("body").getJSONObject("roomPriceStatusList").getJSONArray("room");
            // Only the raw array length is checked. Three rooms that all have an empty priceStatus
            // still give an empty rooms list, but noRoomText stays hidden.
            if (jsonArray.length() == 0) {
                activity.noRoomText.setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    HotelRoom room = new HotelRoom();
                    JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                    room.setRoomName(jsonObject2.getString("roomName"));
                    room.setRoomTypeCode(jsonObject2.getString("roomTypeCode"));
                    // Every room needs a "priceStatus" array; a room without the key throws and
                    // stops the whole parse.
                    JSONArray priceStatusList = jsonObject2.getJSONArray("priceStatus");
                    // Only the first priceStatus entry is read. A room with an empty array has no
                    // price to book at and is left out.
                    if (priceStatusList.length() == 0) {
                        continue;
                    }
                    // The loop body runs once, for j = 0.
                    for (int j = 0; j < 1; j++) {
                        JSONObject priceObj = (JSONObject) priceStatusList.opt(j);
                        room.setAmount(priceObj.getString("amount"));
                        room.setRoomStatus(priceObj.getString("roomStatus"));
                        room.setBreakfast(priceObj.getString("breakfast"));
                    }
                    activity.rooms.add(room);
                }
            }
            activity.showRoomList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
    }

}
