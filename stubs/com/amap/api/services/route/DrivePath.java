// Stand-in for the AMap SDK class: a driving path, at about 30 km/h.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class DrivePath extends Path {
    DrivePath(LatLonPoint from, LatLonPoint to) {
        super(from, to, 8.3);
    }
}
