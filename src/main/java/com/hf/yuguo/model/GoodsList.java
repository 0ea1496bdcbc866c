/*
 * Holds one goods row as plain string properties, with getters and setters and no logic.
 */
package com.hf.yuguo.model;

/**
 * One goods row of a goods class list.
 */
public class GoodsList {
    private String goodsId;
    private String name;
    /**
     * appPrice, commentRate and commentPeoCount are all text, so sorting or summing them needs
     * parsing, since string order puts "10" before "9".
     */
    private String appPrice;
    /**
     * imageUrl is stored as given, and callers decide whether it is a full address or a path to
     * join to a base.
     */
    private String imageUrl;
    private String commentRate;
    private String commentPeoCount;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCommentRate() {
        return commentRate;
    }

    public void setCommentRate(String commentRate) {
        this.commentRate = commentRate;
    }

    public String getCommentPeoCount() {
        return commentPeoCount;
    }

    public void setCommentPeoCount(String commentPeoCount) {
        this.commentPeoCount = commentPeoCount;
    }
}
