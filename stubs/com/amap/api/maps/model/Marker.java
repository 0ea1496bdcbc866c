// Stand-in for the AMap SDK class: a marker keeping its options; the AMap that adds it supplies its pinning, info window and removal.
package com.amap.api.maps.model;

public abstract class Marker {
    private final MarkerOptions options;

    protected Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public abstract void setPositionByPixels(int x, int y);

    public abstract void showInfoWindow();

    public abstract void hideInfoWindow();

    public abstract boolean isInfoWindowShown();

    public abstract void remove();
}
