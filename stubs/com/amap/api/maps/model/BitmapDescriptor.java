// Stand-in for the AMap SDK class: a marker or location icon; the stand-in map draws no icons.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
