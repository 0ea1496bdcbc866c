/*
 * Shows one shop on a map and offers bus, car and walking routes from the user's position to it.
 * The shop's coordinates, name and address arrive as string extras; setupMap parses them into an
 * animated marker whose info window fillInfoWindow builds, and onMapLoaded later centers the
 * camera on it. The map drives location through activate and deactivate, which start and tear down
 * a one-shot location client, and onLocationChanged stores each good fix. The route buttons do
 * nothing until a fix exists; after that they start RoutActivity with start and end points. Each
 * lifecycle callback is forwarded to mapView.
 */
package com.hf.yuguo.basicMap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.hf.yuguo.R;

import java.util.ArrayList;

public class MerchantMapActivity extends Activity implements View.OnClickListener,
        AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMapLoadedListener, LocationSource {

    private MapView mapView;
    private AMap aMap;
    private ImageView busButton, carButton, walkButton;
    private com.amap.api.maps.LocationSource.OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Shop data exactly as received in the intent; the coordinates stay strings and are parsed
     * again wherever they are used.
     */
    String shopLng, shopLat, address, shopName;
    /**
     * Boxed so that null means no successful fix yet; onClick checks both before it builds a
     * route.
     */
    Double currentLatitude, currentLongitude;
    LatLng shopLatLng;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.merchant_map);
        mapView = (MapView) findViewById(R.id.merchant_map);
        // mapView has to receive onCreate before initViews calls getMap, and it must receive the
        // later lifecycle callbacks below as well.
        mapView.onCreate(savedInstanceState);
        initViews();
        setClickListeners();
    }

    private void setClickListeners() {
        busButton.setOnClickListener(this);
        carButton.setOnClickListener(this);
        walkButton.setOnClickListener(this);
    }

    private void initViews() {
        busButton = (ImageView) findViewById(R.id.bus);
        carButton = (ImageView) findViewById(R.id.car);
        walkButton = (ImageView) findViewById(R.id.walk);
        Intent intent = getIntent();
        shopLat = intent.getStringExtra("shopLocationLat");
        shopLng = intent.getStringExtra("shopLocationLng");
        address = intent.getStringExtra("address");
        shopName = intent.getStringExtra("name");
        // aMap is assigned only once here, so setupMap runs once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            aMap.setOnMapLoadedListener(this);
            setupMap();
        }
    }

    private void setupMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle
                .myLocationIcon(BitmapDescriptorFactory
                        .fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(1f);
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this class as the location source makes the map call activate and deactivate
        // on it, so location runs only while the map asks for it.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(3);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setInfoWindowAdapter(this);

        // Double.valueOf throws when either extra is null or not a number, so callers must pass
        // both coordinates as numeric strings.
        shopLatLng = new LatLng(Double.valueOf(shopLat),
                Double.valueOf(shopLng));
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        // Three default marker icons at hues 240, 0 and 60 become animation frames; the marker
        // steps through them at the rate set by period(50) below.
        giflist.add(BitmapDescriptorFactory.defaultMarker(240));
        giflist.add(BitmapDescriptorFactory.defaultMarker(0));
        giflist.add(BitmapDescriptorFactory.defaultMarker(60));
        MarkerOptions markerOptions = new MarkerOptions();
        // Anchor (0.5, 0.5) places the icon's center on the shop point; the title and snippet
        // supply the text that fillInfoWindow shows.
        markerOptions.anchor(0.5f, 0.5f).position(shopLatLng).title(shopName)
                .snippet(address).icons(giflist).draggable(true).period(50);
        // showInfoWindow opens the shop's info window immediately instead of waiting for a tap.
        aMap.addMarker(markerOptions).showInfoWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping location on pause ends and destroys the client; a new client is created only if
        // the map calls activate again.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored once deactivate has nulled the listener, and a fix with a nonzero
        // error code is dropped, leaving the previous coordinates in place.
        if (locationListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(amapLocation);
                currentLatitude = amapLocation.getLatitude();
                currentLongitude = amapLocation.getLongitude();
            }
        }
    }

    @Override
    public void activate(
            com.amap.api.maps.LocationSource.OnLocationChangedListener listener) {
        locationListener = listener;
        // The null check lets repeated activate calls reuse a running client; only deactivate
        // clears it.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // In one-shot mode the client delivers a single fix per startLocation rather than
            // tracking movement.
            locationOption.setOnceLocation(true);
            locationClient.setLocationListener(this);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();

        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View infoContent = getLayoutInflater().inflate(
                R.layout.custom_info_window, null);
        fillInfoWindow(marker, infoContent);
        return infoContent;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(
                R.layout.custom_info_window, null);

        fillInfoWindow(marker, infoWindow);

        return infoWindow;
    }

    /**
     * Writes the marker's title at 15sp and its snippet at 20sp in black, falling back to empty
     * text when either one is null.
     */
    private void fillInfoWindow(Marker marker, View view) {
        TextView title = ((TextView) view.findViewById(R.id.title));
        String titleString = marker.getTitle();
        if (titleString != null) {
            SpannableString titleText = new SpannableString(titleString);
            titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    titleText.length(), 0);
            title.setTextSize(15);
            title.setText(titleText);

        } else {
            title.setText("");
        }
        String snippetString = marker.getSnippet();
        TextView snippet = ((TextView) view.findViewById(R.id.snippet));
        if (snippetString != null) {
            SpannableString snippetText = new SpannableString(snippetString);
            snippetText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    snippetText.length(), 0);
            snippet.setTextSize(20);
            snippet.setText(snippetText);
        } else {
            snippet.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Before the first successful fix both values are null, and every button press is ignored.
        if (currentLatitude != null && currentLongitude != null) {
            Intent intent;
            Bundle bundle;
            switch (v.getId()) {
                case R.id.bus:
                    intent = new Intent(this, RoutActivity.class);
                    bundle = new Bundle();
                    // routeType is 1 for the bus button, 2 for car and 3 for walk; the three cases
                    // differ only in this value.
                    bundle.putInt("routeType", 1);
                    // geoLat and geoLng carry the current fix as the start, and endlat and endlng
                    // carry the shop as the end, all inside a Bundle stored under the extra key
                    // "bundle".
                    bundle.putDouble("geoLat", currentLatitude);
                    bundle.putDouble("geoLng", currentLongitude);
                    bundle.putDouble("endlat", Double.valueOf(shopLat));
                    bundle.putDouble("endlng", Double.valueOf(shopLng));
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    break;
                case R.id.car:
                    intent = new Intent(this, RoutActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("routeType", 2);
                    bundle.putDouble("geoLat", currentLatitude);
                    bundle.putDouble("geoLng", currentLongitude);
                    bundle.putDouble("endlat", Double.valueOf(shopLat));
                    bundle.putDouble("endlng", Double.valueOf(shopLng));
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    break;
                case R.id.walk:
                    intent = new Intent(this, RoutActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("routeType", 3);
                    bundle.putDouble("geoLat", currentLatitude);
                    bundle.putDouble("geoLng", currentLongitude);
                    bundle.putDouble("endlat", Double.valueOf(shopLat));
                    bundle.putDouble("endlng", Double.valueOf(shopLng));
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    //用LatLngBounds来构造地图的可视区域，主要是为了构造地图，使，在该区域内的覆盖物，在地图显示的时候，都在地图之内
    @Override
    public void onMapLoaded() {
        // The guard rejects an empty, null or literal "null" latitude string before parsing;
        // "".equals is used because it does not throw when shopLat is null.
        if (!"".equals(shopLat) && null != shopLat && !"null".equals(shopLat)) {
            LatLng northeast = new LatLng(Double.parseDouble(shopLat), Double
                    .parseDouble(shopLng));
            // A bounds built from one point has no extent, so newLatLngBounds with 100 px padding
            // just centers on the shop, and the second move then sets the zoom to 15.
            LatLngBounds bounds = new LatLngBounds.Builder().include(northeast)
                    .build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        }
    }

}
