/*
 * Holds one coupon, or one points record, as plain properties that callers fill field by field,
 * with no constructor logic or validation. The times are longs, while prices, limits and statuses
 * are strings. Any check of a price against limitPrice therefore has to parse both first.
 */
package com.hf.yuguo.model;

/**
 * One coupon of the coupon list, or one points record of the account inquiry.
 */
public class CouponVo {
    private String recordId;
    private String couponId;
    /**
     * getTime is a field name here, so its accessors are getGetTime and setGetTime.
     */
    private long getTime;
    private String getStatus;
    private String couponType;
    private String couponCode;
    private String couponClass;
    /**
     * All three times default to 0 when a caller leaves them unset, and nothing here checks that
     * startTime comes before expireTime.
     */
    private long startTime;
    private long expireTime;
    /**
     * couponPrice and limitPrice are text, so compare them as numbers only after parsing, since
     * string order puts "10" before "9".
     */
    private String couponPrice;
    private String couponStatus;
    private String useDes;
    private String limitPrice;
    /**
     * provideId and provideName are set separately, so nothing keeps the name matching the id.
     */
    private String provideId;
    private String provideName;
    /**
     * appOnly is stored as text, not a boolean, so it must be compared with equals.
     */
    private String appOnly;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public long getGetTime() {
        return getTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public String getGetStatus() {
        return getStatus;
    }

    public void setGetStatus(String getStatus) {
        this.getStatus = getStatus;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponClass() {
        return couponClass;
    }

    public void setCouponClass(String couponClass) {
        this.couponClass = couponClass;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getUseDes() {
        return useDes;
    }

    public void setUseDes(String useDes) {
        this.useDes = useDes;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public String getProvideId() {
        return provideId;
    }

    public void setProvideId(String provideId) {
        this.provideId = provideId;
    }

    public String getProvideName() {
        return provideName;
    }

    public void setProvideName(String provideName) {
        this.provideName = provideName;
    }

    public String getAppOnly() {
        return appOnly;
    }

    public void setAppOnly(String appOnly) {
        this.appOnly = appOnly;
    }
}
