/*
 * Shows one planned route on an AMap map between a start and an end point passed in the launching
 * intent's "bundle" extra. onCreate reads the route type and coordinates. setupMap centres the
 * camera on the start and starts one asynchronous RouteSearch. The matching bus, drive or walk
 * callback then draws the first returned path as an overlay. A progress dialog covers the search,
 * and the destroyed flag makes callbacks that arrive after teardown do nothing. The activity
 * forwards its lifecycle calls to the MapView.
 */
package com.hf.yuguo.basicMap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.ToastHelper;

public class RoutActivity extends Activity implements
		AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {
	private LatLng startLatLng;
	private MapView mapView;
	private Double geoLat;
	private Double geoLng;
	private Double endLat;
	private Double endLng;
	private AMap aMap;
	private ToastHelper toaster;
	private ProgressDialog progDialog = null;
	/**
	 * These mode values are passed unchanged into the bus, drive and walk queries, and nothing in
	 * this class changes them from 0.
	 */
	private int busMode = 0;
	private int driveMode = 0;
	private int walkMode = 0;
	private RouteSearch routeSearch;
	private BusRouteResult busRouteResult;
	private DriveRouteResult driveRouteResult;
	private WalkRouteResult walkRouteResult;
	private int routeType;
	/**
	 * Set in onDestroy so that search callbacks arriving after teardown return before touching the
	 * dialog or the map.
	 */
	private boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.map_route);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView gets its own onCreate with the saved state before setupMap asks it for the
		// map.
		mapView.onCreate(savedInstanceState);
		// Missing keys fall back to defaults: route type 1, the bus search, and coordinate 0. A
		// bundle without coordinates therefore routes from and to latitude 0, longitude 0.
		routeType = getIntent().getBundleExtra("bundle").getInt(
				"routeType", 1);
		geoLat = getIntent().getBundleExtra("bundle").getDouble("geoLat", 0);
		geoLng = getIntent().getBundleExtra("bundle").getDouble("geoLng", 0);
		endLat = getIntent().getBundleExtra("bundle").getDouble("endlat", 0);
		endLng = getIntent().getBundleExtra("bundle").getDouble("endlng", 0);
		startLatLng = new LatLng(geoLat, geoLng);
		setupMap();
		toaster = new ToastHelper(this);
	}

	private void setupMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// Two separate camera moves: the first recentres on the start point, the second sets zoom
		// level 16.
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(startLatLng));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
		aMap.setOnMarkerClickListener(this);
		aMap.getUiSettings().setScaleControlsEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		// The listener is registered before searchRoute runs, so the asynchronous result has a
		// receiver.
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);

		LatLonPoint startPoint = new LatLonPoint(geoLat, geoLng);// 起点
		LatLonPoint endPoint = new LatLonPoint(endLat, endLng);// 终点
		searchRoute(startPoint, endPoint);
	}

	/**
	 * 开始搜索路径规划方案
	 */
	private void searchRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
		showProgressDialog();
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				startPoint, endPoint);
		// A route type other than 1, 2 or 3 starts no search, and the progress dialog shown above
		// stays up until the user cancels it.
		if (routeType == 1) {// 公交路径规划
			RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(
					fromAndTo, busMode, "成都", 0);// 参数依次为起点终点、公交模式、城市、是否计算夜班车
			routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
		} else if (routeType == 2) {// 驾车路径规划
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
					fromAndTo, driveMode, null, null, "");// 参数依次为起点终点、驾车模式、途经点、避让区域、避让道路
			routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		} else if (routeType == 3) {// 步行路径规划
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
					fromAndTo, walkMode);
			routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
		}
	}

	/**
	 * 显示进度条对话框
	 */
	private void showProgressDialog() {
		// The dialog is created once and reused. Each call reapplies its settings and shows it
		// again, and cancelable lets the user close it with back while the search runs.
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索");
		progDialog.show();
	}

	/**
	 * 隐藏进度条对话框
	 */
	private void dismissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Raised before dismissing the dialog, so any callback that runs afterwards returns at its
		// first check.
		destroyed = true;
		dismissProgressDialog();
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 公交路线查询回调
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		if (destroyed)
			return;
		dismissProgressDialog();
		// Only code 1000 counts as success. Any other code shows the generic error toast, and a
		// successful reply with no paths shows the no-data toast.
		if (rCode == 1000) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				busRouteResult = result;
				// Only the first path is drawn. The map is cleared first so that markers and lines
				// from an earlier overlay do not remain.
				BusPath busPath = busRouteResult.getPaths().get(0);
				aMap.clear();
				BusRouteOverlay routeOverlay = new BusRouteOverlay(this, aMap,
						busPath, busRouteResult.getStartPos(),
						busRouteResult.getTargetPos());
				// removeFromMap runs on the fresh overlay before addToMap, and the drive and walk
				// callbacks repeat the same pair.
				routeOverlay.removeFromMap();
				routeOverlay.addToMap();
			} else {
				toaster.show("没有搜索到相关数据", 1);
			}
		} else {
			toaster.show("未知错误，请稍后重试!", 1);
		}
	}

	/**
	 * 驾车结果回调
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		if (destroyed)
			return;
		dismissProgressDialog();
		if (rCode == 1000) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveRouteResult = result;
				DrivePath drivePath = driveRouteResult.getPaths().get(0);
				aMap.clear();
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
						this, aMap, drivePath, driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
			} else {
				toaster.show("没有搜索到相关数据", 1);
			}
		} else {
			toaster.show("未知错误，请稍后重试!", 1);
		}
	}

	/**
	 * 步行结果回调
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		if (destroyed)
			return;
		dismissProgressDialog();
		if (rCode == 1000) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				walkRouteResult = result;
				WalkPath walkPath = walkRouteResult.getPaths().get(0);
				aMap.clear();
				WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this,
						aMap, walkPath, walkRouteResult.getStartPos(),
						walkRouteResult.getTargetPos());
				walkRouteOverlay.removeFromMap();
				walkRouteOverlay.addToMap();
			} else {
				toaster.show("没有搜索到相关数据", 1);
			}
		} else {
			toaster.show("未知错误，请稍后重试!", 1);
		}

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Toggles the info window. Returning true consumes the click so the map does not apply
		// its default handling.
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		} else {
			marker.showInfoWindow();
		}
		return true;
	}

}
