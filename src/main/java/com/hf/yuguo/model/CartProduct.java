/*
 * Holds one cart row as plain properties with no checks, so any count or price a caller sets is
 * stored as given. It is Serializable, which keeps working only while every field stays a string,
 * primitive or other serializable type.
 */
package com.hf.yuguo.model;

import java.io.Serializable;

/**
 * One goods row of the shopping cart; the cart passes its rows to checkout as a list.
 */
public class CartProduct implements Serializable {
    private String goodsId;
    private String name;
    /**
     * The price is text, so callers must parse it before adding prices or multiplying them by
     * number.
     */
    private String appPrice;
    private String merchantId;
    private String merchantName;
    private String imageUrl;
    private String goodsProperty;
    /**
     * Nothing here keeps number at or below storeNum, and both start at 0.
     */
    private int number;
    private int storeNum;
    private boolean selected;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppPrice() {
        return appPrice;
    }

    public void setAppPrice(String appPrice) {
        this.appPrice = appPrice;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGoodsProperty() {
        return goodsProperty;
    }

    public void setGoodsProperty(String goodsProperty) {
        this.goodsProperty = goodsProperty;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(int storeNum) {
        this.storeNum = storeNum;
    }

    /**
     * selected starts false, so a new row is unselected until setSelected(true) is called.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
