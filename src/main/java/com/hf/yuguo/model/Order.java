/*
 * Holds one mall order as a mutable bean of fourteen String fields, each stored and returned
 * unchanged. Amounts, counts, status and payment method all arrive as text that callers must parse
 * or compare. Fields a given screen leaves unfilled stay null.
 */
package com.hf.yuguo.model;

/**
 * One mall order of the order list or the order details.
 */
public class Order {
    private String orderId;
    private String createTime;
    private String receiver;
    private String address;
    private String telPhone;
    /**
     * orderStatus is text. It is compared with equals, and it may be null when not filled.
     */
    private String orderStatus;
    private String payWay;
    /**
     * count is a String. Nothing keeps it matching the number of goods described in goodsInfoList.
     */
    private String count;
    /**
     * totalMoney, totalTemplatePrice and couponPrice are stored independently. No total is derived
     * here, so for example a stored total of "50" may sit beside a template price of "60" and a
     * coupon of "10" without any check.
     */
    private String totalMoney;
    /**
     * goodsInfoList is a single String, not a list of goods objects. Its goods lines arrive as
     * text that the reader must parse.
     */
    private String goodsInfoList;
    private String totalTemplatePrice;
    private String couponPrice;
    /**
     * billTitle and billContent are independent Strings. Either may be null when no invoice was
     * chosen.
     */
    private String billTitle;
    private String billContent;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getGoodsInfoList() {
        return goodsInfoList;
    }

    public void setGoodsInfoList(String goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

    public String getTotalTemplatePrice() {
        return totalTemplatePrice;
    }

    public void setTotalTemplatePrice(String totalTemplatePrice) {
        this.totalTemplatePrice = totalTemplatePrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getBillTitle() {
        return billTitle;
    }

    public void setBillTitle(String billTitle) {
        this.billTitle = billTitle;
    }

    public String getBillContent() {
        return billContent;
    }

    public void setBillContent(String billContent) {
        this.billContent = billContent;
    }
}
