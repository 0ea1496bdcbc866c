/*
 * Holds one user's display data as five text fields, each stored and returned unchanged.
 */
package com.hf.yuguo.msg.vo;

/**
 * One conversation partner of the message list.
 */
public class MsgUserVo {
    private String nickName;
    /**
     * Stored as given; loading it as an image, or checking that it is valid, is left to the views.
     */
    private String headIcon;
    private String remark;
    private String address;
    /**
     * The gender is free text rather than a fixed code, so readers have to agree on its values.
     * Any field left unset is null.
     */
    private String gender;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
