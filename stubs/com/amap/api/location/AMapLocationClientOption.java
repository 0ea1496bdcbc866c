// Stand-in for the AMap SDK class: the location options; the stand-in client always gives one fix per start.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public void setOnceLocation(boolean once) {
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }
}
