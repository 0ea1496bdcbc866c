/*
 * Holds one goods entry as a mutable bean of six Strings, each stored and returned unchanged.
 */
package com.hf.yuguo.model;

/**
 * One goods of an order, of the browse history or of the collected goods.
 */
public class OrderDetails {
    private String id;
    private String name;
    /**
     * appPrice is text and needs parsing before any arithmetic.
     */
    private String appPrice;
    private String img;
    /**
     * scanTime and collectTime are stored independently. An instance may carry either one, both or
     * neither, so readers must handle null.
     */
    private String scanTime;
    private String collectTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }
}
