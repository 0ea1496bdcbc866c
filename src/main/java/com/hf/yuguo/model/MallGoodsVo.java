/*
 * Holds one order line as a mutable bean of six Strings, each stored and returned unchanged.
 */
package com.hf.yuguo.model;

/**
 * One goods line of a mall order.
 */
public class MallGoodsVo {
    /**
     * orderId is only stored. It ties this line to an order, but nothing here checks that the
     * order exists.
     */
    private String orderId;
    private String goodsId;
    private String goodsTitle;
    /**
     * goodsPrice and goodsCount are both text, so a line total needs both parsed. For example,
     * "9.9" and "3" give 29.7, and nothing here computes it.
     */
    private String goodsPrice;
    private String goodsCount;
    private String goodsImage;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }
}
