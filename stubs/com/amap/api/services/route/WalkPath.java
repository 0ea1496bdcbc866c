// Stand-in for the AMap SDK class: a walking path, at about 4.5 km/h.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class WalkPath extends Path {
    WalkPath(LatLonPoint from, LatLonPoint to) {
        super(from, to, 1.25);
    }
}
