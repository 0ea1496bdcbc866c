// Stand-in for the AMap SDK class: keeps the camera, markers and listeners of its MapView and calls the listeners as the map would.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    private LocationSource locationSource;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private MapMarker windowMarker;
    private View window;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Map type, traffic, location style and location type are ignored in this stub; the SDK
     * changes the rendered map.
     */
    public void setMapType(int type) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationType(int type) {
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Enabling the my-location layer activates the location source set before. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && locationSource != null) {
            // The SDK hands activate a listener that moves the my-location dot; this stub passes
            // one that drops every location.
            locationSource.activate(location -> { });
        }
    }

    /** The map is loaded as soon as it is asked for: the listener is called on the main looper. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onMapLoaded());
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target != null ? update.target : camera.target,
                Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return new MapMarker(options);
    }

    /** Adds a marker for each options; moveToCenter centres the camera on them. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<Marker>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (MarkerOptions option : options) {
            added.add(addMarker(option));
            bounds.include(option.getPosition());
        }
        if (moveToCenter && !added.isEmpty()) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        }
        return added;
    }

    public void clear() {
        for (Marker marker : new ArrayList<Marker>(markers)) {
            marker.remove();
        }
    }

    /**
     * The SDK reports the tapped point; this stub always reports the current camera target.
     */
    void mapClick() {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(camera.target);
        }
    }

    /** A marker of this map: its view in the MapView takes the clicks; a click the listener leaves shows its info window. */
    private final class MapMarker extends Marker {
        private final View view = new View(mapView.getContext());
        private boolean pinned;

        MapMarker(MarkerOptions options) {
            super(options);
            view.setContentDescription(options.getTitle());
            view.setOnClickListener(v -> {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(this)) {
                    showInfoWindow();
                }
            });
            mapView.addView(view);
            markers.add(this);
        }

        /** A marker pinned to the screen stands over the camera target as the map moves. */
        @Override
        public LatLng getPosition() {
            return pinned ? camera.target : super.getPosition();
        }

        @Override
        public void setPositionByPixels(int x, int y) {
            pinned = true;
        }

        @Override
        public void showInfoWindow() {
            if (windowMarker != null) {
                windowMarker.hideInfoWindow();
            }
            windowMarker = this;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(this);
                if (window == null) {
                    window = infoWindowAdapter.getInfoContents(this);
                }
            }
            if (window != null) {
                window.setOnClickListener(v -> {
                    if (infoWindowClickListener != null) {
                        infoWindowClickListener.onInfoWindowClick(this);
                    }
                });
                mapView.addView(window);
            }
        }

        @Override
        public void hideInfoWindow() {
            if (windowMarker == this) {
                mapView.removeView(window);
                windowMarker = null;
                window = null;
            }
        }

        @Override
        public boolean isInfoWindowShown() {
            return windowMarker == this;
        }

        @Override
        public void remove() {
            hideInfoWindow();
            mapView.removeView(view);
            markers.remove(this);
        }
    }
}
