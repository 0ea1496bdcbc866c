/*
 * Lets the user pick a receiver address by moving the map under a center marker that stays fixed
 * on screen. The map calls activate to get a single high-accuracy fix. onLocationChanged stores
 * the fix's coordinates and region codes and calls showLocation; on the first fix that method adds
 * the markers and pins centerMarker to the screen, and on every fix it moves the camera and runs a
 * nearby POI search. Each finished camera move reruns that search at the point under centerMarker,
 * and onPoiSearched replaces poiList and the list view. Tapping a row returns it to the caller
 * with result code 1, and the search bar opens AddressMapSearchActivity, which can finish this
 * screen through the static instance.
 */
package com.hf.yuguo.basicMap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hf.yuguo.R;
import com.hf.yuguo.model.PoiAddressBeanTakeaway;

import java.util.ArrayList;

public class ReceiverAddressMap extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AMapLocationListener, AMap.OnCameraChangeListener,
        LocationSource, PoiSearch.OnPoiSearchListener {
    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private OnLocationChangedListener locationChangedListener;
    private Marker centerMarker;
    /**
     * Holds the list rows in order; onItemClick reads it by position, and onPoiSearched clears it
     * before each refill.
     */
    private ArrayList<PoiAddressBeanTakeaway> poiList = new ArrayList<PoiAddressBeanTakeaway>();
    /**
     * Stays true until the first fix has created the markers; showLocation then sets it to false,
     * so later fixes only move the camera.
     */
    private boolean firstLocate = false;
    private ListView listView;
    private RelativeLayout locationButton;
    /**
     * Holds the last successful fix, which is passed on to the search screen; both values stay 0
     * before any fix.
     */
    private double latitude, longitude;
    private String province, city, adCode;
    private RelativeLayout searchLayout;
    /**
     * Taken from the last fix and sent to the search screen as its query city; it is null before
     * any fix.
     */
    private String cityCode;
    private RelativeLayout placeholderLayout;
    //是否是从修改地址跳转过来的
    private boolean fromChangeAddress;
    private String name;
    private String number;
    private String receiverId;
    /**
     * Set in onCreate so AddressMapSearchActivity can finish this screen once a search result is
     * chosen. It holds the live instance and is cleared when that instance is destroyed.
     */
    public static ReceiverAddressMap instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_receiver_address_map);
        instance = this;
        mapView = (MapView) findViewById(R.id.map_view);
        listView = (ListView) findViewById(R.id.listView);
        locationButton = (RelativeLayout) findViewById(R.id.location);
        searchLayout = (RelativeLayout) findViewById(R.id.search_lay);
        //是从修改地址页面跳转过来的
        Intent intent1 = getIntent();
        fromChangeAddress = intent1.getBooleanExtra("isFromChangeAddress", false);
        if (fromChangeAddress) {
            name = intent1.getStringExtra("name");
            number = intent1.getStringExtra("number");
            receiverId = intent1.getStringExtra("reciverId");
        }
        // mapView.onCreate has to run before mapView.getMap below.
        mapView.onCreate(savedInstanceState); // 此方法必须重写
        firstLocate = true;
        // aMap is reset to null, so the check below always fetches the map again.
        aMap = null;
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setLocationSource(this); // 设置定位监听
        aMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(1);
        // Camera callbacks arrive from this point on, but both return early until the first fix
        // has created centerMarker.
        aMap.setOnCameraChangeListener(this);
        locationButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // The client runs in high-accuracy mode with setOnceLocation(true), so each
            // startLocation yields one fix; the location button starts another.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationOption.setOnceLocation(true);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Once the listener is null, onLocationChanged drops every fix.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 绘制定位信息
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationChangedListener == null || aMapLocation == null)
            return;

        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            // 经纬度
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            // 省
            province = aMapLocation.getProvince();
            // 市
            city = aMapLocation.getCity();
            // cityCode and province are sent to the search screen in onClick; adCode and city are
            // stored here alongside them.
            cityCode = aMapLocation.getCityCode();
            adCode = aMapLocation.getAdCode();
            String name = aMapLocation.getAddress();
            // The fix's full address becomes the title of the markers added in showLocation.
            showLocation(latitude, longitude, name);
        } else {
            // A failed fix only logs its error code and text; the stored position and the markers
            // are left unchanged.
            String errorText = "定位失败," + aMapLocation.getErrorCode() + ": "
                    + aMapLocation.getErrorInfo();
            Log.e("AmapErr", errorText);
        }
    }

    //在地图上，用标签来标志出定位点
    private void showLocation(double lat, double lng, String title) {
        LatLng latLng = new LatLng(lat, lng);
        if (firstLocate) {
            MarkerOptions lineLocationOption = new MarkerOptions();
            lineLocationOption.position(latLng);
            // The snippet is the title, then ':', then the coordinates, for example
            // "T:30.5,114.3".
            lineLocationOption.title(title).snippet(
                    title + ":" + lat + "," + lng);
            lineLocationOption.visible(true);
            Bitmap bMap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_location_map_location);
            BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
            lineLocationOption.icon(des);
            // This first marker stays at the located point as a reference, while the draggable
            // centerMarker below marks the point the map center picks.
            aMap.addMarker(lineLocationOption);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.title(title).snippet(title + ":" + lat + "," + lng);
            markerOption.visible(true);
            markerOption.draggable(true);
            Bitmap bMap1 = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_location_map);
            BitmapDescriptor des1 = BitmapDescriptorFactory.fromBitmap(bMap1);
            markerOption.icon(des1);
            centerMarker = aMap.addMarker(markerOption);
            //通过获取手机屏幕的宽度计算，以确保定位图标处于手机屏幕中间
            Display display = getWindowManager().getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            // Pins centerMarker to a screen pixel at half the width and 9/48 of the height, for
            // example (540, 360) on a 1080×1920 display; onCameraChangeFinish later reads the map
            // position under that pixel.
            centerMarker.setPositionByPixels((screenWidth / 2), (screenHeight * 9 / 48));
            // Both branches center the camera on the fix at zoom 18.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
            firstLocate = false;
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        }
        // Results replace poiList when they arrive.
        searchPoi(lat, lng);
    }

    /**
     * 搜索指定位置周边的POI
     */
    private void searchPoi(double latitude, double longitude) {
        // The key and the city are both empty, so the 1000 m bound set below is the only area
        // filter; only the two listed POI types are returned, 10 per page.
        PoiSearch.Query query = new PoiSearch.Query("", "楼宇|商务住宅", "");// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poiItem
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude,
                longitude), 1000));// 设置周边搜索的中心点以及区域
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is the success code; on success the list is rebuilt from scratch, and any other
        // code keeps the previous list and shows a toast.
        if (rCode == 1000) {
            poiList.clear();
            result.getPois();
            for (int i = 0; i < result.getPois().size(); i++) {
                PoiAddressBeanTakeaway poiAddressBean = new PoiAddressBeanTakeaway();
                poiAddressBean.setName(String.valueOf(result.getPois().get(i).getTitle()));
                poiAddressBean.setAdName(result.getPois().get(i).getAdName());
                poiAddressBean.setSnippet(result.getPois().get(i).getSnippet());
                poiAddressBean.setAdCode(result.getPois().get(i).getAdCode());
                poiAddressBean.setCityName(result.getPois().get(i).getCityName());
                poiAddressBean.setProvinceName(result.getPois().get(i).getProvinceName());
                poiAddressBean.setLatitude(result.getPois().get(i).getLatLonPoint().getLatitude());
                poiAddressBean.setLongitude(result.getPois().get(i).getLatLonPoint().getLongitude());
                // detailAddress is the district name followed directly by the title, with no
                // separator.
                poiAddressBean.setDetailAddress(result.getPois().get(i).getAdName() + result.getPois().get(i).getTitle());
                poiList.add(poiAddressBean);
            }
            // A new adapter per result binds the list view to the rebuilt poiList.
            PoiAddressAdapter adapter = new PoiAddressAdapter(poiList, this);
            listView.setAdapter(adapter);
        } else {
            Toast.makeText(this, "暂无搜索内容", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced this one in the static field, so the field is
        // cleared only when it still points here.
        if (instance == this) {
            instance = null;
        }
        mapView.onDestroy();
        // onPause leaves location running, so the client is destroyed here; the field is already
        // null if the map called deactivate.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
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
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        // 首次定位前中心图标尚未创建
        if (centerMarker == null) {
            return;
        }
        @SuppressWarnings("unused")
        double lat = centerMarker.getPosition().latitude;
        @SuppressWarnings("unused")
        double lng = centerMarker.getPosition().longitude;

    }

    //当地图状态发生改变时，搜索周围的商铺信息
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // 首次定位前中心图标尚未创建
        if (centerMarker == null) {
            return;
        }
        //获取地图中央的图标的所在经纬度
        double latitude = centerMarker.getPosition().latitude;
        double longitude = centerMarker.getPosition().longitude;
        // The list is replaced when results arrive, so it shows only the new area.
        searchPoi(latitude, longitude);

    }

    /**
     * Closes the screen without calling setResult, so the caller receives the default canceled
     * result.
     */
    public void Back(View v) {
        finish();
    }

    //搜索栏与定位按钮的点击
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_lay:
                // Sends the last fix and cityCode, the change-address flag and the change-address
                // fields under the keys AddressMapSearchActivity reads, including the "reciverId"
                // spelling, plus province; that screen finishes this one through instance once a
                // result is picked.
                Intent intent = new Intent(ReceiverAddressMap.this,
                        AddressMapSearchActivity.class);
                intent.putExtra("isFromChangeAddress",
                        fromChangeAddress);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("province", province);
                if (fromChangeAddress) {//是从修改地址跳转过来的
                    intent.putExtra("name", name);
                    intent.putExtra("number", number);
                    intent.putExtra("reciverId", receiverId);
                }
                startActivity(intent);

                break;
            case R.id.location:

                // Reuses the client created in activate and starts another one-shot fix; the
                // result goes through onLocationChanged, which moves the camera and searches
                // again.
                locationClient.setLocationOption(locationOption);
                locationClient.startLocation();
                break;
        }
    }

    //将选中地址的信息返回给上一页面
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.putExtra("receiverAreaDetail", poiList.get(i).getDetailAddress());
        intent.putExtra("snippet", poiList.get(i).getSnippet());
        intent.putExtra("province", poiList.get(i).getProvinceName());
        intent.putExtra("city", poiList.get(i).getCityName());
        intent.putExtra("adCode", poiList.get(i).getAdCode());
        intent.putExtra("isFromChangeAddress", fromChangeAddress);
        // Result code 1 marks a picked address; only the change-address flag is added here, not
        // name, number or receiverId.
        setResult(1, intent);
        finish();
    }
}
