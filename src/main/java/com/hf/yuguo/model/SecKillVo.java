/*
 * Carries one goods entry as text fields. Being Serializable, it can be passed whole where that
 * interface is required, such as an Intent extra or a Bundle.
 */
package com.hf.yuguo.model;

import java.io.Serializable;

/**
 * One goods of the flash sale.
 */
public class SecKillVo implements Serializable {
    private String goodsId;
    private String name;
    private String image;
    /**
     * Both prices are Strings stored as given, so any sum or comparison needs them parsed first.
     * Parsing fails on a null or non-numeric value.
     */
    private String price;
    private String originalPrice;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }
}
