/*
 * Holds one draw round as a plain mutable bean. Each private field is reached only through a
 * getter and setter pair that stores and returns the value unchanged. Nothing is validated,
 * derived or computed from another field.
 */
package com.hf.yuguo.model;

/**
 * One round of the everyone-hunt draw.
 */
public class HuntVo {
    private String title;
    private String imagePath;
    /**
     * totalCount and joinedCount are independent ints. Nothing here keeps joinedCount at or below
     * totalCount, and both read 0 until set.
     */
    private int totalCount;
    private int joinedCount;
    private int state;
    private String headIcon;
    private String phone;
    /**
     * winnerId is a reference that stays null until set, so readers must handle a round whose
     * winner is not stored.
     */
    private String winnerId;
    private int joinTimes;
    /**
     * winningNumber is a primitive long that reads 0 until set, so an unset number looks the same
     * as a stored 0.
     */
    private long winningNumber;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getJoinedCount() {
        return joinedCount;
    }

    public void setJoinedCount(int joinedCount) {
        this.joinedCount = joinedCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWinnerId() {
        return winnerId;
    }

    public void setWinnerId(String winnerId) {
        this.winnerId = winnerId;
    }

    public int getJoinTimes() {
        return joinTimes;
    }

    public void setJoinTimes(int joinTimes) {
        this.joinTimes = joinTimes;
    }

    public long getWinningNumber() {
        return winningNumber;
    }

    public void setWinningNumber(long winningNumber) {
        this.winningNumber = winningNumber;
    }
}
