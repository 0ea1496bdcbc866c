/*
 * Holds a shop, a shop coupon or an order with its shop in one flat mutable bean. Each getter and
 * setter pair stores and returns its value unchanged. Almost every field is a String, including
 * scores, prices, coordinates, times and flags, so callers must parse them. Only checked (boolean,
 * false until set) and ostatus (int, 0 until set) are primitives, and any field a given use leaves
 * unfilled stays null. Unlike LsesGoods it does not implement Serializable, so it cannot go where
 * Java serialization is required.
 */
package com.hf.yuguo.model;

/**
 * One life-service shop of a shop list or shop page; the same class carries a user coupon of a
 * shop (recordId to checked) and a life-service order with its shop (orderId onwards).
 */
public class LsesShops {
    /**
     * id, lsesId and parentId are three separate Strings. Nothing here links one to another or
     * checks that any of them is set.
     */
    private String id;
    private String name;
    private String lsesId;
    private String parentId;
    /**
     * address and detailAddress are stored independently. Neither is built from the other.
     */
    private String address;
    private String detailAddress;
    /**
     * shopImages is a single String, not a collection. However many images it names, they arrive
     * as one text value that the reader must take apart.
     */
    private String shopImages;
    /**
     * activity and activityId are set separately. Changing one leaves the other as it was.
     */
    private String activity;
    private String activityId;
    /**
     * avgPrice, commentScore and saleCount are text, so sorting or comparing them needs a numeric
     * parse. For example, "4.5" parses to 4.5, while Double.parseDouble throws
     * NumberFormatException on "" and NullPointerException on null.
     */
    private String avgPrice;
    private String commentScore;
    private String saleCount;
    /**
     * couponPay is a String and is not checked against any allowed set of values.
     */
    private String couponPay;
    private String shopType;
    private String shopStatus;
    private String shopLayout;
    /**
     * isMoreThanRange is a String flag, not a boolean, so it is tested by comparing text.
     */
    private String isMoreThanRange;
    private String platformDeliver;
    /**
     * locationLat and locationLng are Strings. They must be parsed to double before any distance
     * math, and either may be null.
     */
    private String locationLat;
    private String locationLng;
    /**
     * distance is stored as given. It is not computed from locationLat and locationLng here, so it
     * stays whatever the last setDistance call stored.
     */
    private String distance;
    /**
     * shopPhone, shopMobile and servicePhone are three independent fields. Any of them may be null
     * while the others are set.
     */
    private String shopPhone;
    private String shopMobile;
    private String servicePhone;
    /**
     * deliveryStartTime, deliveryEndTime and deliveryTime are Strings. No ordering between the
     * start and end is enforced.
     */
    private String deliveryStartTime;
    private String deliveryEndTime;
    private String deliveryTime;
    /**
     * deliveryFee and limitFee are text. Comparing an order amount against limitFee means parsing
     * both values first.
     */
    private String deliveryFee;
    private String limitFee;
    /**
     * totalPoint and holdPoint are independent Strings. Nothing keeps holdPoint within totalPoint.
     */
    private String totalPoint;
    private String holdPoint;
    private String remark;
    private String operatingLicensesUrl;
    /**
     * recordId is only stored. The coupon fields after it are filled on their own and are not tied
     * to id or orderId.
     */
    private String recordId;
    private String couponType;
    /**
     * couponPrice and limitPrice are Strings. For example, testing a 30.0 amount against a
     * limitPrice of "20" needs both parsed before 30.0 >= 20.0 holds.
     */
    private String couponPrice;
    private String limitPrice;
    /**
     * startTimeStr and expireTimeStr are plain text. No check is made that the expiry falls after
     * the start.
     */
    private String startTimeStr;
    private String expireTimeStr;
    private String useDes;
    private String provideName;
    /**
     * isRepeat is a String flag, not a boolean, so it is compared as text.
     */
    private String isRepeat;
    /**
     * checked is the only boolean and reads false until set. It changes only through setChecked,
     * so this state lives on the instance and every holder of the same object sees the same value.
     */
    private boolean checked;
    /**
     * orderId starts the order fields. Like the coupon fields, they are filled independently of
     * the shop fields above.
     */
    private String orderId;
    private String orderType;
    /**
     * orderStatus and ostatus are stored separately. Setting one does not update the other, so
     * callers cannot assume they agree.
     */
    private String orderStatus;
    private int ostatus;
    private String createTime;
    /**
     * totalMoney is stored as given. It is not summed from deliveryFee, lboxFee or any coupon
     * value.
     */
    private String totalMoney;
    private String payWay;
    private String receiver;
    private String mobilePhone;
    /**
     * mealNumber and lboxFee are Strings. lboxFee needs parsing before it can be added to
     * anything.
     */
    private String mealNumber;
    private String lboxFee;
    /**
     * remarkContent and cusRemark are separate from remark. Each is set and read on its own.
     */
    private String remarkContent;
    private String cusRemark;
    /**
     * groupReList is a single String, not a list. Any entries it carries arrive as text for the
     * reader to split.
     */
    private String groupReList;
    /**
     * validateCode, validateStatus and validateDate are independent Strings. Any of them may be
     * null.
     */
    private String validateCode;
    private String validateStatus;
    private String validateDate;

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

    public String getLsesId() {
        return lsesId;
    }

    public void setLsesId(String lsesId) {
        this.lsesId = lsesId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getShopImages() {
        return shopImages;
    }

    public void setShopImages(String shopImages) {
        this.shopImages = shopImages;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getCouponPay() {
        return couponPay;
    }

    public void setCouponPay(String couponPay) {
        this.couponPay = couponPay;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getShopLayout() {
        return shopLayout;
    }

    public void setShopLayout(String shopLayout) {
        this.shopLayout = shopLayout;
    }

    public String getIsMoreThanRange() {
        return isMoreThanRange;
    }

    public void setIsMoreThanRange(String isMoreThanRange) {
        this.isMoreThanRange = isMoreThanRange;
    }

    public String getPlatformDeliver() {
        return platformDeliver;
    }

    public void setPlatformDeliver(String platformDeliver) {
        this.platformDeliver = platformDeliver;
    }

    public String getLocationLat() {
        return locationLat;
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public String getLocationLng() {
        return locationLng;
    }

    public void setLocationLng(String locationLng) {
        this.locationLng = locationLng;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getShopMobile() {
        return shopMobile;
    }

    public void setShopMobile(String shopMobile) {
        this.shopMobile = shopMobile;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getLimitFee() {
        return limitFee;
    }

    public void setLimitFee(String limitFee) {
        this.limitFee = limitFee;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getHoldPoint() {
        return holdPoint;
    }

    public void setHoldPoint(String holdPoint) {
        this.holdPoint = holdPoint;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOperatingLicensesUrl() {
        return operatingLicensesUrl;
    }

    public void setOperatingLicensesUrl(String operatingLicensesUrl) {
        this.operatingLicensesUrl = operatingLicensesUrl;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getExpireTimeStr() {
        return expireTimeStr;
    }

    public void setExpireTimeStr(String expireTimeStr) {
        this.expireTimeStr = expireTimeStr;
    }

    public String getUseDes() {
        return useDes;
    }

    public void setUseDes(String useDes) {
        this.useDes = useDes;
    }

    public String getProvideName() {
        return provideName;
    }

    public void setProvideName(String provideName) {
        this.provideName = provideName;
    }

    public String getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(String isRepeat) {
        this.isRepeat = isRepeat;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOstatus() {
        return ostatus;
    }

    public void setOstatus(int ostatus) {
        this.ostatus = ostatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getMealNumber() {
        return mealNumber;
    }

    public void setMealNumber(String mealNumber) {
        this.mealNumber = mealNumber;
    }

    public String getLboxFee() {
        return lboxFee;
    }

    public void setLboxFee(String lboxFee) {
        this.lboxFee = lboxFee;
    }

    public String getRemarkContent() {
        return remarkContent;
    }

    public void setRemarkContent(String remarkContent) {
        this.remarkContent = remarkContent;
    }

    public String getCusRemark() {
        return cusRemark;
    }

    public void setCusRemark(String cusRemark) {
        this.cusRemark = cusRemark;
    }

    public String getGroupReList() {
        return groupReList;
    }

    public void setGroupReList(String groupReList) {
        this.groupReList = groupReList;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public String getValidateStatus() {
        return validateStatus;
    }

    public void setValidateStatus(String validateStatus) {
        this.validateStatus = validateStatus;
    }

    public String getValidateDate() {
        return validateDate;
    }

    public void setValidateDate(String validateDate) {
        this.validateDate = validateDate;
    }
}
