package com.hf.yuguo.model;

/**
 * One merchant group of the shopping cart; userCarList is its goods as JSON text.
 */
public class ShopCart {
    private String merchantId;
    private String merchantName;
    private String userCarList;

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

    public String getUserCarList() {
        return userCarList;
    }

    public void setUserCarList(String userCarList) {
        this.userCarList = userCarList;
    }
}
