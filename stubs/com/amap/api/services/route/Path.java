// Stand-in for the AMap SDK class: a route path whose distance is the great-circle distance of its two ends and whose duration follows from a speed.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class Path {
    private final float distance;
    private final long duration;

    Path(LatLonPoint from, LatLonPoint to, double metresPerSecond) {
        double dLat = Math.toRadians(to.getLatitude() - from.getLatitude());
        double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from.getLatitude()))
                * Math.cos(Math.toRadians(to.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        distance = (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
        duration = Math.round(distance / metresPerSecond);
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }
}
