/*
 * Carries one shop goods as a Serializable mutable bean whose getters and setters store and return
 * values unchanged. Prices, fees and times are Strings, so any arithmetic or comparison needs
 * parsing by the caller. count, state, selectNum and money are primitive ints that read 0 until
 * set, while saleCount and level are boxed and read null until set. No field is derived from
 * another, so keeping related values consistent is up to whoever calls the setters.
 */
package com.hf.yuguo.model;

import java.io.Serializable;

/**
 * One goods of a life-service shop: a menu item, a cart entry or an order line; count is the
 * quantity chosen or ordered.
 */
public class LsesGoods implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class structure. Adding,
     * removing or retyping a field changes it, and older serialized instances then fail to
     * deserialize.
     */
    private String goodsId;
    private String goodsName;
    /**
     * goodsPrice is text. Adding prices needs a parse first: for example "12.5" parses to 12.5,
     * while null or "" makes Double.parseDouble throw.
     */
    private String goodsPrice;
    /**
     * count is not tied to selectNum. Changing one leaves the other as it was.
     */
    private int count;
    private String imageUrl;
    private String goodsDesc;
    /**
     * saleCount and level are boxed, so they can be null. Assigning either straight to a long or
     * int unboxes it and throws NullPointerException when it is null.
     */
    private Long saleCount;
    private Integer level;
    private String classId;
    /**
     * isNeedBox is a String rather than a boolean, so it is tested by comparing its text, and it
     * may be null.
     */
    private String isNeedBox;
    private int state;
    private int selectNum;
    private String subtitle;
    /**
     * startTime and endTime are plain Strings. No ordering between them is checked here.
     */
    private String startTime;
    private String endTime;
    private String deliveryMode;
    private String deliveryTime;
    private String remark;
    /**
     * deliveryFee is text like goodsPrice, and nothing here adds it to a price.
     */
    private String deliveryFee;
    private String goodsRemark;
    private String menuId;
    private String shopId;
    /**
     * originalPrice is stored apart from goodsPrice. Nothing enforces any relation between the
     * two.
     */
    private String originalPrice;
    /**
     * money is an int, unlike the String price fields, so it only holds whole values. It is not
     * computed from goodsPrice and count.
     */
    private int money;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public Long getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(Long saleCount) {
        this.saleCount = saleCount;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getIsNeedBox() {
        return isNeedBox;
    }

    public void setIsNeedBox(String isNeedBox) {
        this.isNeedBox = isNeedBox;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getGoodsRemark() {
        return goodsRemark;
    }

    public void setGoodsRemark(String goodsRemark) {
        this.goodsRemark = goodsRemark;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
