// Stand-in for the AMap SDK class: draws a route on an AMap as a start marker and an end marker.
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    private final AMap map;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<Marker> markers = new ArrayList<Marker>();

    RouteOverlay(AMap map, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.start = start;
        this.end = end;
    }

    /**
     * Adds only a start marker and an end marker, whereas AMap's overlay also draws the route
     * line.
     */
    public void addToMap() {
        markers.add(map.addMarker(new MarkerOptions().title("起点")
                .position(new LatLng(start.getLatitude(), start.getLongitude()))));
        markers.add(map.addMarker(new MarkerOptions().title("终点")
                .position(new LatLng(end.getLatitude(), end.getLongitude()))));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }
}
