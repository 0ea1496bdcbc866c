/*
 * Holds one address record as text only. Every field, including the id and the default flag, is a
 * String that its setter stores and its getter returns unchanged.
 */
package com.hf.yuguo.model;

/**
 * One delivery address of the user.
 */
public class Receiver {
    /**
     * Every field starts null. Nothing here fills a default or checks the phone or id format, so
     * any validation happens where the record is built or shown.
     */
    private String receiverId;
    private String receiver;
    private String phone;
    private String area;
    private String areaId;
    private String detailAddress;
    /**
     * The default flag is text, not a boolean, so readers compare it with equals against whatever
     * value was stored. An unset flag is null, not false.
     */
    private String isDefault;

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
