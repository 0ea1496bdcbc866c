// Stand-in for the AMap SDK class: a fix whose point and address come from the amap.location.* system properties.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String province = setting("province", "四川省");
    private final String city = setting("city", "成都市");
    private final String district = setting("district", "锦江区");
    private final String street = setting("street", "春熙路");
    private final String address = setting("address", "四川省成都市锦江区春熙路");
    private final String adCode = setting("adcode", "510104");
    private final String cityCode = setting("citycode", "028");

    public AMapLocation(String provider) {
        super(provider);
        setLatitude(Double.parseDouble(setting("lat", "30.657")));
        setLongitude(Double.parseDouble(setting("lng", "104.081")));
    }

    private static String setting(String key, String value) {
        return System.getProperty("amap.location." + key, value);
    }

    /**
     * Always 0 and "success" in this stub, whereas the SDK reports the error of the actual fix.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
