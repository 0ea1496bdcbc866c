/*
 * Shows the shops of one life-service category as markers on an AMap map and opens a detail screen
 * for a chosen one. onCreate reads category ids and a target point from the "lifeBundle" extra and
 * labels the button and tabs per category. The map then drives this LocationSource, and a client's
 * first one-shot fix posts a shop-list request with its coordinates. addMarkers encodes each
 * shop's name, id and images in a marker title and its list index in the snippet. The custom info
 * window splits these into fields that the booking button and info-window click read to choose the
 * shop and activity.
 */
package com.hf.yuguo.basicMap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.DrinkTeaActivity;
import com.hf.yuguo.home.HomeDetailsActivity;
import com.hf.yuguo.home.LifeParkingActivity;
import com.hf.yuguo.home.MerchantDetailsActivity;
import com.hf.yuguo.home.TakeawayDetailsActivity;
import com.hf.yuguo.home.lifeGoInternetActivity;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.sort.SearchActivity;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for view clicks, location results, info windows, map clicks, map load
 * and marker clicks, and as the map's LocationSource, so the map calls activate and deactivate
 * directly on this instance.
 */
public class MapActivity extends Activity implements View.OnClickListener, AMapLocationListener,
        AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener, LocationSource {

    private AMap aMap;
    MapView mapView;
    LinearLayout linear;
    RelativeLayout fourth;
    RelativeLayout secondPanel;
    Button bouns;
    RelativeLayout eatPanel;
    private TextView adress;
    private TextView tab_1;
    private TextView tab_2;
    private TextView tab_3;
    private TextView tab_4;
    private View view;
    private EditText searchEdit;
    private ImageView imageView;
    private LinearLayout themeTitle;
    /**
     * Category id from the "lifeBundle" extra; compared as a string in most branches, parsed as an
     * int once in onCreate, and sent as lsesId in the shop-list request.
     */
    private String serviceId;
    private int tabTextSelectedColor;

    private String shopName;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Latest successful fix; null until onLocationChanged succeeds, and getShoplist only runs
     * after that assignment, so the request always carries real coordinates.
     */
    Double geoLat;
    Double geoLng;
    /**
     * Parent category id; most category checks accept a match on either this or serviceId.
     */
    private String parentId;
    /**
     * Point to frame once the map loads, boxed from Bundle.getDouble, which yields 0.0 when the
     * key is absent.
     */
    private Double targetGeoLat;
    private Double targetGeoLng;

    private LatLng latlng;
    private MarkerOptions markerOption;
    /**
     * Rebuilt on each addMarkers call that finds a non-empty shops list; otherwise the previous
     * list stays.
     */
    private ArrayList<MarkerOptions> markerOptionslist;
    private FinalBitmap loader;
    /**
     * Shops currently drawn; a marker's snippet index points into this list, so it must stay the
     * same list between drawing markers and opening a detail unless the markers are redrawn with
     * it.
     */
    List<LsesShops> shops;

    /**
     * Raw shop array the tab listeners rebuild shops from; package-private and only read inside
     * this class.
     */
    JSONArray jsonArray;
    /**
     * Title parts of the last rendered info window: [0] name, [1] id, [2] shop images, and for
     * category 2 also [3] shop type.
     */
    private String[] locationNames;
    private RequestQueue queue;
    private int tabTextNormalColor;
    /**
     * 选中的marker
     */
    private Marker lastSelectedMarker;
    /**
     * Decoded marker icon; replaced on each addMarkers call and recycled in onDestroy.
     */
    private Bitmap startBitMap;
    /**
     * Stay dates and night count, read from the intent only when serviceId is 3 and forwarded by
     * the merchant-detail branch of openShopDetail; otherwise they stay null and 0.
     */
    private String inDate;
    private String outDate;
    private int dayCount;
    RelativeLayout emptyView;
    Dialog dialog = null;
    Button btn = null;
    /**
     * Gate for the tab listeners: while false, tab taps do nothing at all, not even recolouring.
     */
    boolean dataLoaded = false;
    /**
     * True until a still-living location client is restarted through activate; only while true
     * does a fix trigger a shop-list request.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs after the no-title request, which Android only accepts before content is set.
        setContentView(R.layout.map_activity);
        // Must run before any field view is touched, including the clearFocus call and the tab
        // setup below.
        initViews();
        // The MapView needs each lifecycle call forwarded; onResume, onPause, onSaveInstanceState
        // and onDestroy below do the same.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // This queue carries the shop-list request and is cancelled and stopped in onDestroy.
        queue = Volley.newRequestQueue(this);
        loader = FinalBitmap.create(this);
        searchEdit.clearFocus();
        //获取跳转的id
        serviceId = getIntent().getBundleExtra("lifeBundle").getString("lsesId");
        // getBundleExtra returns null when "lifeBundle" is absent, and every read here would then
        // throw NullPointerException, so the extra is a precondition.
        targetGeoLat = getIntent().getBundleExtra("lifeBundle").getDouble("geoLat");
        targetGeoLng = getIntent().getBundleExtra("lifeBundle").getDouble("geoLng");
        parentId = getIntent().getBundleExtra("lifeBundle").getString("parentId");
        shopName = getIntent().getBundleExtra("lifeBundle").getString("name");
        // Integer.parseInt throws NumberFormatException for a null or non-numeric serviceId, so a
        // numeric id is required here even though later checks compare strings.
        if (Integer.parseInt(serviceId) == 3) {
            inDate = getIntent().getStringExtra("checkInDay");
            outDate = getIntent().getStringExtra("checkOutDay");
            dayCount = getIntent().getIntExtra("numBetweenDays", 0);
        }
        // Registers the load listener so onMapLoaded can frame the target, and makes this activity
        // the location source.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            aMap.setTrafficEnabled(true);
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            // Turning the location layer on is what makes the map call activate on this
            // LocationSource.
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        }
        tabTextSelectedColor = getResources().getColor(R.color.theme_color);
        tabTextNormalColor = getResources().getColor(R.color.tab_title_normal_color);
        // tab_4 is left uncoloured here; it is only made visible in the category 2 branch.
        tab_1.setTextColor(tabTextNormalColor);
        tab_2.setTextColor(tabTextNormalColor);
        tab_3.setTextColor(tabTextNormalColor);
        // The index passed to each listener selects its case in TabClickListener.onClick.
        tab_1.setOnClickListener(new TabClickListener(0));
        tab_2.setOnClickListener(new TabClickListener(1));
        tab_3.setOnClickListener(new TabClickListener(2));
        // Branch order matters: an id pair matching several lists takes the first branch.
        // Categories 1 and 3 hide the tab strip and book the named shop; an id matching no branch
        // keeps the layout's default text and visible tabs.
        if ("1".equals(serviceId) || "1".equals(parentId) || "3".equals(serviceId) || "3".equals(parentId)) {
            themeTitle.setVisibility(View.GONE);
            bouns.setText("预约" + shopName);
        } else if ("2".equals(serviceId) || "2".equals(parentId)) { //生活吃喝
            tab_1.setText("全部");
            tab_2.setText("品茶");
            tab_3.setText("咖啡馆");
            view.setVisibility(View.VISIBLE);
            tab_4.setVisibility(View.VISIBLE);
            tab_4.setText("休闲吧");
            tab_4.setOnClickListener(new TabClickListener(3));
            bouns.setText("预约畅饮");
        } else if ("5".equals(serviceId) || "5".equals(parentId)) {
            themeTitle.setVisibility(View.GONE);
            bouns.setText("购买门票");

        } else if ("6".equals(serviceId) || "6".equals(parentId) || "15".equals(serviceId) || "15".equals(parentId)
                || "14".equals(serviceId) || "14".equals(parentId)
                || "13".equals(serviceId) || "13".equals(parentId)
                || "4".equals(serviceId) || "4".equals(parentId)
                || "10".equals(serviceId) || "10".equals(parentId)) {
            themeTitle.setVisibility(View.GONE);
            bouns.setText("前往" + shopName);
        } else if ("9".equals(serviceId) || "9".equals(parentId)) {
            themeTitle.setVisibility(View.GONE);
            bouns.setText("嗨美食");

        } else if ("11".equals(serviceId) || "8".equals(parentId)
                || "16".equals(serviceId)
                || "17".equals(serviceId) || "18".equals(serviceId)
                || "19".equals(serviceId) || "20".equals(serviceId)
                || "23".equals(serviceId)) {
            themeTitle.setVisibility(View.GONE);
            bouns.setText("前往购买");
        }

        emptyView = new RelativeLayout(this);
        EmptyViewHelper.showEmptyView(this, emptyView, "你附近两公里内暂无商家", R.drawable.ic_no_result);
        emptyView.setVisibility(View.GONE);

        bouns.setOnClickListener(this);
        imageView.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
    }

    /**
     * Looks up the views of map_activity; it must follow setContentView, since findViewById
     * returns null before content exists.
     */
    private void initViews() {
        mapView = (MapView) findViewById(R.id.map);
        bouns = (Button) findViewById(R.id.map_booking);
        adress = (TextView) findViewById(R.id.adress);
        tab_1 = (TextView) findViewById(R.id.tab_1);
        tab_2 = (TextView) findViewById(R.id.tab_2);
        tab_3 = (TextView) findViewById(R.id.tab_3);
        tab_4 = (TextView) findViewById(R.id.tab_4);
        view = findViewById(R.id.view);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        imageView = (ImageView) findViewById(R.id.golist);
        themeTitle = (LinearLayout) findViewById(R.id.theme_title);
        linear = (LinearLayout) findViewById(R.id.relativeLayout1);
    }

    /**
     * The first call builds a client in one-shot mode, so the SDK removes the request after one
     * result. A later call with the client still alive sets isFirst false, so that fix recentres
     * the map without fetching shops again.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为单次定位
            mLocationOption.setOnceLocation(true);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        } else {
            isFirst = false;
            mlocationClient.startLocation();
        }

    }

    /**
     * Destroys the client and resets isFirst, so the next activate builds a new client whose first
     * fix fetches shops again.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            isFirst = true;
        }
        mlocationClient = null;
    }


    /**
     * Posts the current fix and category to the shop-map endpoint on top of the signed base
     * params; ShopListResponseListener receives this activity to handle the reply. The cast
     * requires buildSignedParams to return a HashMap, otherwise it throws ClassCastException.
     */
    private void getShoplist(RequestQueue queue, String lsesId) {
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        // String concatenation would turn a null Double into "null"; the only caller runs after
        // both coordinates are set.
        params.put("lat", geoLat + "");
        params.put("lng", geoLng + "");
        params.put("lsesId", lsesId + "");
        HttpRequestUtils.postRequest(queue, "https://www.mall-app.example/app/lifeServices/getShopsMapList.do",
                (HashMap<String, String>) params, new com.hf.yuguo.basicMap.ShopListResponseListener(this));

    }


    //定位回调
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // Results arriving after deactivate cleared mListener are dropped.
        if (mListener != null && amapLocation != null) {
            //判断定位是否成功
            if (amapLocation.getErrorCode() == 0 && amapLocation != null) {
                // An error code of 0 is the SDK's success value; only then are the coordinates and
                // address stored.
                geoLat = amapLocation.getLatitude();
                geoLng = amapLocation.getLongitude();
                adress.setText(amapLocation.getAddress());
                LatLng latLng = new LatLng(geoLat, geoLng);
                // Handing the fix to the map's listener lets it draw the location marker.
                mListener.onLocationChanged(amapLocation);
                //定位成功回调
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.5f));
                // Example: the first fix after activate fetches shops; a second activate on the
                // same client sets isFirst false, so its fix only moves the camera.
                if (isFirst)
                    getShoplist(queue, serviceId);

            } else {
                //定位失败
                Log.e("数据", "onLocationChanged: " + amapLocation.getErrorInfo() + "::" + amapLocation.getErrorCode());
            }
        }
    }

    /**
     * Package-visible final entry point that only runs initMapSettings; it should run once shops
     * holds the list to draw, since addMarkers reads it.
     */
    final void initMap() {
        initMapSettings();
    }

    /**
     * Styles the location marker with a transparent accuracy circle, zooms to 16, hides scale and
     * zoom controls, registers this activity for info windows and clicks, then draws markers. The
     * custom info window applies only after this registration.
     */
    private void initMapSettings() {

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        addMarkers();
    }

    /**
     * Builds one marker per shop; a null or empty shops list adds nothing and leaves the existing
     * markers. The title joins name, id and images with "&yg&", and the snippet is "address;i"
     * with i the shop's index in shops. Example: the shop at index 3 with address Road 1 gets
     * snippet "Road 1;3", so openShopDetail later parses 3 from it.
     */
    private void addMarkers() {

        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        // Every marker shares this one-frame icon list.
        startBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.start);
        giflist.add(BitmapDescriptorFactory.fromBitmap(startBitMap));

        if (shops != null && shops.size() > 0) {
            markerOptionslist = new ArrayList<MarkerOptions>();

            for (int i = 0; i < shops.size(); i++) {
                if ("1".equals(serviceId) || "1".equals(parentId)) {
                    // Double.valueOf throws NumberFormatException for a non-numeric coordinate
                    // string, which aborts the whole loop before any marker is added.
                    latlng = new LatLng(Double.valueOf(shops.get(i).getLocationLat()), Double.valueOf(shops.get(i).getLocationLng()));
                    // Category 1 anchors markers at their bottom-right corner; the other branches
                    // centre them on the point. icons with period 50 is the SDK's frame-animation
                    // setting, here with a single frame.
                    markerOption = new MarkerOptions().anchor(1, 1).position(latlng)
                            .title(shops.get(i).getName() + "&yg&" + shops.get(i).getId() + "&yg&" + shops.get(i).getShopImages())
                            .snippet(shops.get(i).getAddress() + ";" + i)
                            .icons(giflist)
                            .draggable(true).period(50);
                    markerOptionslist.add(markerOption);
                } else if ("2".equals(serviceId) || "2".equals(parentId)) {
                    latlng = new LatLng(Double.valueOf(shops.get(i).getLocationLat()), Double.valueOf(shops.get(i).getLocationLng()));
                    // Only category 2 appends the shop type as a fourth title part.
                    markerOption = new MarkerOptions().anchor(0.5f, 0.5f).position(latlng)
                            .title(shops.get(i).getName() + "&yg&" + shops.get(i).getId() + "&yg&" + shops.get(i).getShopImages() + "&yg&" + shops.get(i).getShopType())
                            .snippet(shops.get(i).getAddress() + ";" + i)
                            .icons(giflist)
                            .draggable(true).period(50);
                    markerOptionslist.add(markerOption);
                } else {
                    latlng = new LatLng(Double.valueOf(shops.get(i).getLocationLat()), Double.valueOf(shops.get(i).getLocationLng()));
                    markerOption = new MarkerOptions().anchor(0.5f, 0.5f).position(latlng)
                            .title(shops.get(i).getName() + "&yg&" + shops.get(i).getId() + "&yg&" + shops.get(i).getShopImages())
                            .snippet(shops.get(i).getAddress() + ";" + i)
                            .icons(giflist)
                            .draggable(true).period(50);
                    markerOptionslist.add(markerOption);
                }
            }
            // The true flag is the SDK's move-to-center option for the added markers.
            aMap.addMarkers(markerOptionslist, true);
        }
    }

    /**
     * getInfoWindow always returns a full view, so this content callback supplies nothing.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 自定义infowinfow窗口
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a fresh window per call, and remembers the marker so onMapClick can hide its
        // window.
        View infoWindow = getLayoutInflater().inflate(R.layout.mapinfo, null);
        render(marker, infoWindow);
        lastSelectedMarker = marker;
        return infoWindow;
    }

    /**
     * Shared by render, onClick and openShopDetail: title is the raw title of the last rendered
     * marker, str its snippet split on ";". The booking button only opens a shop while title is
     * non-empty.
     */
    private String title;
    private String[] str;

    /**
     * Shows the name in black at 15 and the address at 13, loads the shop image, and wires the Go
     * button. Example: title "Tea House&yg&42&yg&a.jpg;b.jpg" shows Tea House and loads a.jpg, and
     * snippet "Road 1;3" shows Road 1 and leaves "3" in str[1].
     */
    private void render(Marker marker, View chuangkou) {

        title = marker.getTitle();
        TextView titleUi = ((TextView) chuangkou.findViewById(R.id.name));
        if (title != null) {
            locationNames = title.split("&yg&");

            SpannableString titleText = new SpannableString(locationNames[0]);
            titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    titleText.length(), 0);
            titleUi.setTextSize(15);
            titleUi.setText(titleText);
        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();
        // str is kept in the field because openShopDetail later parses the shop index from str[1].
        str = snippet.split(";");
        TextView snippetUi = ((TextView) chuangkou.findViewById(R.id.addre));
        if (snippet != null) {

            SpannableString snippetText = new SpannableString(str[0]);
            snippetText.setSpan(new ForegroundColorSpan(getResources()
                            .getColor(R.color.list_gridview_item)), 0, snippetText.length(),
                    0);
            snippetUi.setTextSize(13);
            snippetUi.setText(snippetText);
        } else {
            snippetUi.setText("");
        }
        ImageView icon = (ImageView) chuangkou.findViewById(R.id.image);
        // Only the text before the first ";" of the images part is used, so an image list shows
        // its first entry.
        loader.display(icon, "https://images.mall-app.example/" + locationNames[2].split(";")[0]);

        Double lat = marker.getPosition().latitude;
        Double lng = marker.getPosition().longitude;
        Button btn = (Button) chuangkou.findViewById(R.id.go);
        // The route listener gets the marker's coordinates, not the device fix.
        btn.setOnClickListener(new RouteChoiceClickListener(this, lat, lng));

    }

    /**
     * Releases the MapView, the location client and the request queue; cancelAll(this) drops
     * requests tagged with this activity before the queue stops. The bitmap is recycled once and
     * the field cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
        queue.cancelAll(this);
        queue.stop();
        if ((startBitMap != null) && !startBitMap.isRecycled()) {
            startBitMap.recycle();
            startBitMap = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the MapView resumes rendering with the activity.
        mapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the MapView pauses with the activity.
        mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView keep its state in the activity's bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapLoaded() {
        // Bounds built from one point centre the camera on it with 100 pixels of padding. The
        // value was boxed from getDouble, so it is never null here, and an absent key centres on
        // 0,0.
        if (!"".equals(targetGeoLat) && (targetGeoLat != null) && !"null".equals(targetGeoLat)) {
            LatLng latLng = new LatLng(targetGeoLat, targetGeoLng);
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(latLng).build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        }
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
        // A tap on a shown window opens the shop, hides the window and clears title, so the
        // booking button asks for a new pick; a tap on a hidden window shows it.
        if (marker.isInfoWindowShown()) {
            openShopDetail();
            marker.hideInfoWindow();
            title = null;
        } else {
            marker.showInfoWindow();
        }
    }

    /**
     * Returning false leaves the SDK's default marker-click handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Position in shops parsed from str[1]; assigned only by openShopDetail.
     */
    private int index;

    /**
     * Search opens SearchActivity with type 2; the list icon passes the category ids and shop name
     * to HomeDetailsActivity in a lifeBundle with type 4.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.search_edit:
                intent = new Intent(this, SearchActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.golist:
                intent = new Intent(this, HomeDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("lsesId", serviceId);
                bundle.putString("className", shopName);
                bundle.putString("parentId", parentId);
                bundle.putInt("type", 4);
                intent.putExtra("lifeBundle", bundle);
                startActivity(intent);
                break;
            case R.id.map_booking:
                // title is null before any info window renders and after an info-window click has
                // opened a shop.
                if (!"".equals(title) && title != null) {
                    openShopDetail();
                } else {
                    Toast.makeText(MapActivity.this, "请在地图上选择商家", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Chooses the detail screen by category, checked in order: 1, 2, 4, the takeaway set, then all
     * others, including 3 and 5. Categories 1 and 2 pass the raw marker title with its "&yg&"
     * parts as the name; the others use str[1] as the shop's index in shops, so shops must still
     * be the list that built the markers.
     */
    private void openShopDetail() {

        Intent intent;
        if ("1".equals(parentId) || "1".equals(serviceId)) {
            intent = new Intent(MapActivity.this, lifeGoInternetActivity.class);
            intent.putExtra("name", title);
            intent.putExtra("type", shopName);
            startActivity(intent);

            //生活吃喝
        } else if ("2".equals(parentId) || "2".equals(serviceId)) {
            intent = new Intent(this, DrinkTeaActivity.class);
            intent.putExtra("name", title);
            intent.putExtra("type", shopName);
            startActivity(intent);

            //停车场
        } else if ("4".equals(parentId) || "4".equals(serviceId)) {
            intent = new Intent(this, LifeParkingActivity.class);
            // Example: after rendering snippet "Road 1;3", index becomes 3 and the parking details
            // come from shops.get(3).
            index = Integer.parseInt(str[1]);
            intent.putExtra("detailAddarss", shops.get(index).getDetailAddress());
            intent.putExtra("shopImages", shops.get(index).getShopImages());
            intent.putExtra("name", shops.get(index).getName());
            intent.putExtra("locationLat", shops.get(index).getLocationLat());
            intent.putExtra("locationLng", shops.get(index).getLocationLng());
            intent.putExtra("shopPhone", shops.get(index).getShopPhone());
            intent.putExtra("shopMobile", shops.get(index).getShopMobile());
            startActivity(intent);

            //外卖====进入详情
        } else if ("11".equals(serviceId)
                || "8".equals(parentId) || "16".equals(serviceId)
                || "17".equals(serviceId) || "18".equals(serviceId)
                || "19".equals(serviceId) || "20".equals(serviceId)
                || "23".equals(serviceId)) {

            intent = new Intent(this, TakeawayDetailsActivity.class);
            index = Integer.parseInt(str[1]);
            intent.putExtra("name", shops.get(index).getName());
            intent.putExtra("shopId", shops.get(index).getId());
            intent.putExtra("lsesId", serviceId);
            intent.putExtra("deliveryFee", shops.get(index).getDeliveryFee());
            startActivity(intent);

        } else {
            // The stay dates are forwarded for every category that lands here; they hold real
            // values only when serviceId was 3.
            intent = new Intent(this, MerchantDetailsActivity.class);
            index = Integer.parseInt(str[1]);
            intent.putExtra("itemId", shops.get(index).getId());
            intent.putExtra("detailAddarss", shops.get(index).getDetailAddress());
            intent.putExtra("activity", shops.get(index).getActivity());
            intent.putExtra("shopImages", shops.get(index).getShopImages());
            intent.putExtra("shopType", shops.get(index).getShopType());
            intent.putExtra("name", shops.get(index).getName());
            intent.putExtra("locationLat", shops.get(index).getLocationLat());
            intent.putExtra("locationLng", shops.get(index).getLocationLng());
            intent.putExtra("shopPhone", shops.get(index).getShopPhone());
            intent.putExtra("shopMobile", shops.get(index).getShopMobile());
            intent.putExtra("checkInDay", inDate);
            intent.putExtra("checkOutDay", outDate);
            intent.putExtra("numBetweenDays", dayCount);
            intent.putExtra("lsesId", serviceId);
            startActivity(intent);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only hides the window; title stays set, so the booking button still opens the last
        // rendered shop.
        if (lastSelectedMarker != null) {
            lastSelectedMarker.hideInfoWindow();
        }
    }

    /**
     * Public with a single View parameter, the signature Android's XML onClick attribute needs.
     */
    public void Back(View view) {
        this.finish();
    }


    /**
     * Inner class, so it reads and replaces the activity's shops, JSON array and tab views; each
     * instance is fixed to one tab index.
     */
    public class TabClickListener implements View.OnClickListener {

        private int tabIndex = 0;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {

            // jsonArray is read in every case below, so taps wait for dataLoaded.
            if (dataLoaded)

                switch (tabIndex) {
                    // Rebuilds shops from every JSON entry unfiltered, then clears and redraws
                    // once. An entry missing any read key throws JSONException and is left out,
                    // shifting the indices of later shops. With an empty array the map is cleared
                    // and nothing is drawn.
                    case 0:
                        tab_1.setTextColor(tabTextSelectedColor);
                        tab_2.setTextColor(tabTextNormalColor);
                        tab_3.setTextColor(tabTextNormalColor);
                        tab_4.setTextColor(tabTextNormalColor);
                        shops = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            LsesShops shop = new LsesShops();
                            JSONObject jsonObject1 = (JSONObject) jsonArray.opt(i);
                            try {
                                shop.setId(jsonObject1.getString("id"));
                                shop.setAddress(jsonObject1.getString("address"));
                                shop.setName(jsonObject1.getString("name"));
                                shop.setShopImages(jsonObject1.getString("shopImages"));
                                shop.setActivity(jsonObject1.getString("activity"));
                                shop.setDetailAddress(jsonObject1.getString("detailAddarss"));
                                shop.setAvgPrice(jsonObject1.getString("avgPrice"));
                                shop.setShopLayout(jsonObject1.getString("shopLayout"));
                                shop.setTotalPoint(jsonObject1.getString("totalPoint"));
                                shop.setHoldPoint(jsonObject1.getString("holdPoint"));
                                shop.setLocationLat(jsonObject1.getString("locationLat"));
                                shop.setLocationLng(jsonObject1.getString("locationLng"));
                                shop.setShopPhone(jsonObject1.getString("shopPhone"));
                                shop.setShopMobile(jsonObject1.getString("shopMobile"));
                                shop.setRemark(jsonObject1.getString("remark"));
                                shops.add(shop);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        {
                            // Clearing first drops the old markers; addMarkers then rebuilds from
                            // the new shops, keeping snippet indices in step with the list.
                            aMap.clear();
                            addMarkers();
                        }
                        break;
                    // For category 2 only, keeps entries whose shopClass is "24"; any other
                    // category just recolours the tabs and keeps the current list and markers.
                    case 1:
                        tab_1.setTextColor(tabTextNormalColor);
                        tab_2.setTextColor(tabTextSelectedColor);
                        tab_3.setTextColor(tabTextNormalColor);
                        tab_4.setTextColor(tabTextNormalColor);
                        if ("2".equals(serviceId) || "2".equals(parentId)) {
                            shops = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                LsesShops shop = new LsesShops();

                                JSONObject jsonObject1 = (JSONObject) jsonArray.opt(i);
                                try {
                                    // A missing shopClass also throws JSONException, so that entry
                                    // is skipped.
                                    if (jsonObject1.getString("shopClass").equals("24")) {
                                        shop.setId(jsonObject1.getString("id"));
                                        shop.setAddress(jsonObject1.getString("address"));
                                        shop.setName(jsonObject1.getString("name"));
                                        shop.setShopImages(jsonObject1.getString("shopImages"));
                                        shop.setActivity(jsonObject1.getString("activity"));
                                        shop.setDetailAddress(jsonObject1.getString("detailAddarss"));
                                        shop.setShopLayout(jsonObject1.getString("shopLayout"));
                                        shop.setTotalPoint(jsonObject1.getString("totalPoint"));
                                        shop.setHoldPoint(jsonObject1.getString("holdPoint"));
                                        shop.setAvgPrice(jsonObject1.getString("avgPrice"));
                                        shop.setLocationLat(jsonObject1.getString("locationLat"));
                                        shop.setLocationLng(jsonObject1.getString("locationLng"));
                                        shop.setShopPhone(jsonObject1.getString("shopPhone"));
                                        shop.setShopMobile(jsonObject1.getString("shopMobile"));
                                        shop.setRemark(jsonObject1.getString("remark"));

                                        shops.add(shop);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                {
                                    // This clear and redraw sits inside the loop, so it runs once
                                    // per JSON entry; after the last pass the map shows the full
                                    // filtered list.
                                    aMap.clear();

                                    addMarkers();
                                }
                            }
                        }

                        break;
                    // Same as tab 1, keeping shopClass "25" entries for category 2.
                    case 2:
                        tab_1.setTextColor(tabTextNormalColor);
                        tab_2.setTextColor(tabTextNormalColor);
                        tab_3.setTextColor(tabTextSelectedColor);
                        tab_4.setTextColor(tabTextNormalColor);
                        if ("2".equals(serviceId) || "2".equals(parentId)) {
                            shops = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                LsesShops shop = new LsesShops();

                                JSONObject jsonObject1 = (JSONObject) jsonArray.opt(i);
                                try {
                                    if (jsonObject1.getString("shopClass").equals("25")) {
                                        shop.setId(jsonObject1.getString("id"));
                                        shop.setAddress(jsonObject1.getString("address"));
                                        shop.setName(jsonObject1.getString("name"));
                                        shop.setShopImages(jsonObject1.getString("shopImages"));
                                        shop.setActivity(jsonObject1.getString("activity"));
                                        shop.setDetailAddress(jsonObject1.getString("detailAddarss"));
                                        shop.setShopLayout(jsonObject1.getString("shopLayout"));
                                        shop.setTotalPoint(jsonObject1.getString("totalPoint"));
                                        shop.setHoldPoint(jsonObject1.getString("holdPoint"));
                                        shop.setAvgPrice(jsonObject1.getString("avgPrice"));
                                        shop.setLocationLat(jsonObject1.getString("locationLat"));
                                        shop.setLocationLng(jsonObject1.getString("locationLng"));
                                        shop.setShopPhone(jsonObject1.getString("shopPhone"));
                                        shop.setShopMobile(jsonObject1.getString("shopMobile"));
                                        shop.setRemark(jsonObject1.getString("remark"));

                                        shops.add(shop);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                {
                                    aMap.clear();
                                    addMarkers();
                                }
                            }
                        }

                        break;

                    // The fourth tab keeps shopClass "26" entries; its listener is only attached
                    // for category 2.
                    case 3:
                        tab_1.setTextColor(tabTextNormalColor);
                        tab_2.setTextColor(tabTextNormalColor);
                        tab_3.setTextColor(tabTextNormalColor);
                        tab_4.setTextColor(tabTextSelectedColor);
                        if ("2".equals(serviceId) || "2".equals(parentId)) {
                            shops = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                LsesShops shop = new LsesShops();
                                JSONObject jsonObject1 = (JSONObject) jsonArray.opt(i);
                                try {
                                    if (jsonObject1.getString("shopClass").equals("26")) {
                                        shop.setId(jsonObject1.getString("id"));
                                        shop.setAddress(jsonObject1.getString("address"));
                                        shop.setName(jsonObject1.getString("name"));
                                        shop.setShopImages(jsonObject1.getString("shopImages"));
                                        shop.setActivity(jsonObject1.getString("activity"));
                                        shop.setDetailAddress(jsonObject1.getString("detailAddarss"));
                                        shop.setShopLayout(jsonObject1.getString("shopLayout"));
                                        shop.setTotalPoint(jsonObject1.getString("totalPoint"));
                                        shop.setHoldPoint(jsonObject1.getString("holdPoint"));
                                        shop.setAvgPrice(jsonObject1.getString("avgPrice"));
                                        shop.setLocationLat(jsonObject1.getString("locationLat"));
                                        shop.setLocationLng(jsonObject1.getString("locationLng"));
                                        shop.setShopPhone(jsonObject1.getString("shopPhone"));
                                        shop.setShopMobile(jsonObject1.getString("shopMobile"));
                                        shop.setRemark(jsonObject1.getString("remark"));

                                        shops.add(shop);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                {
                                    aMap.clear();
                                    addMarkers();
                                }
                            }
                        }

                        break;
                }
        }
    }

}
