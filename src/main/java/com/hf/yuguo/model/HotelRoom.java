/*
 * Holds one room type as plain string properties, with no logic.
 */
package com.hf.yuguo.model;

/**
 * One room type of a hotel with the first price status it has.
 */
public class HotelRoom {
    private String roomName;
    private String roomTypeCode;
    /**
     * amount is text, so comparing prices between rooms has to parse it, since string order puts
     * "100" before "99".
     */
    private String amount;
    private String roomStatus;
    /**
     * breakfast and roomStatus are kept as text exactly as set, so callers compare them with
     * equals.
     */
    private String breakfast;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomTypeCode() {
        return roomTypeCode;
    }

    public void setRoomTypeCode(String roomTypeCode) {
        this.roomTypeCode = roomTypeCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }
}
