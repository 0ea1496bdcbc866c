/*
 * A plain mutable holder. Each field is read and written only through its own getter and setter,
 * and no value is checked, trimmed or derived on the way in or out.
 */
package com.hf.yuguo.model;

/**
 * One place found by the map search.
 */
public class PoiAddressBeanTakeaway {
    /**
     * Every String field stays null until its setter is called, and no setter rejects null or
     * empty text.
     */
    private String name;
    private String adName;
    private String snippet;
    private String adCode;
    private String cityName;
    private String provinceName;
    private String detailAddress;
    /**
     * Latitude and longitude are primitive doubles, so a coordinate that was never set reads back
     * as 0.0 rather than null. Code that needs to know whether a position was filled cannot tell
     * from these two fields alone.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
