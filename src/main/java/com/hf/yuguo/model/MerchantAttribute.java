/*
 * Holds one attribute as a mutable bean of six String fields, each stored and returned unchanged.
 * Fields a given use leaves unfilled stay null.
 */
package com.hf.yuguo.model;

/**
 * One sorting or screening attribute of a life-service class, or one facility of a shop.
 */
public class MerchantAttribute {
    private String attrId;
    private String attrName;
    /**
     * attrValue is kept as plain text, so matching a value means comparing Strings with equals,
     * not ==.
     */
    private String attrValue;
    /**
     * lsesId is only stored. Nothing here looks it up or checks that it is set.
     */
    private String lsesId;
    private String dicName;
    private String remark;

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public String getLsesId() {
        return lsesId;
    }

    public void setLsesId(String lsesId) {
        this.lsesId = lsesId;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
