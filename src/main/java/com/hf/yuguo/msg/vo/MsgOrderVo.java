/*
 * Holds one order entry as four text fields, with no checks on any of them.
 */
package com.hf.yuguo.msg.vo;

/**
 * One order that can be sent into a chat.
 */
public class MsgOrderVo {
    private String orderId;
    private String status;
    private String productName;
    /**
     * The price is text and must be parsed before any arithmetic. The status is free text as well,
     * compared by whatever reads it.
     */
    private String price;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
