/*
 * A pair of names that both start null and are stored exactly as set. Matching or looking up by
 * name is left to the callers.
 */
package com.hf.yuguo.model;

/**
 * A city of the address picker with its province.
 */
public class SelectCity {
    private String provinceName;
    private String cityName;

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
}
