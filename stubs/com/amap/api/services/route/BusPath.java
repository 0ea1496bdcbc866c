// Stand-in for the AMap SDK class: a bus path, at about 20 km/h.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class BusPath extends Path {
    BusPath(LatLonPoint from, LatLonPoint to) {
        super(from, to, 5.5);
    }
}
