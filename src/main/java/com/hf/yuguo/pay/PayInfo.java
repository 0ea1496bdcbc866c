/*
 * Serializable description of one payment, filled by SelectPayWayActivity on each click before a
 * payer reads it: order number and id, amount, payment way, order kind, subject and quantity.
 */
package com.hf.yuguo.pay;

import java.io.Serializable;

public class PayInfo implements Serializable {

	private String orderNo;
	private String orderId;
	/**
	 * Parsed from the order sum text, e.g. "12.5" becomes 12.5.
	 */
	private double amount;
	/**
	 * Holds one of SelectPayWayActivity's way constants, ALIPAY_WAY (1) or WECHAT_WAY (2).
	 */
	private int payType;
	private int orderType;
	private String subject;
	/**
	 * Quantity can be set, but no getter for it is declared here.
	 */
	private int quantity;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}


	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

}
