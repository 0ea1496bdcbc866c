/*
 * Has the SelectCity fields plus a district name, but it is a separate class and not a subclass,
 * so it cannot be passed where a SelectCity is expected.
 */
package com.hf.yuguo.model;

/**
 * A district of the address picker with its city and province.
 */
public class SelectDistrict {
    /**
     * All three names start null and are stored as set; nothing ties the district to its city or
     * province.
     */
    private String provinceName;
    private String cityName;
    private String districtName;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
