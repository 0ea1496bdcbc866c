/*
 * Builds and shows the route-choice dialog for one destination. onClick inflates the dialog layout
 * and stores the dialog, its three option panels and its cancel button in fields of MapActivity.
 * It then wires each of them to a listener that holds this object. The bus, drive and walk
 * listeners read the destination from endLat and endLng here and the current position from the
 * activity.
 */
package com.hf.yuguo.basicMap;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.hf.yuguo.R;

/**
 * @Description: 线路选择对话框处理类
 * @className RouteChoiceClickListener
 */
class RouteChoiceClickListener implements View.OnClickListener {
	/**
	 * @fieldName: activity
	 */
	final MapActivity activity;
	/**
	 * @fieldName: endLat
	 */
	final Double endLat;
	/**
	 * @fieldName: endLng
	 */
	final Double endLng;

	/**
	 * @Description: 初始化construct
	 * 
	 * @param mapActivity
	 * @param latitude
	 * @param longitude
	 */
	RouteChoiceClickListener(MapActivity mapActivity, Double latitude,
			Double longitude) {
		activity = mapActivity;
		endLat = latitude;
		endLng = longitude;
	}

	@Override
	public void onClick(View v) {
		// A new dialog is built on every click and replaces the activity's reference, which
		// DialogCancelClickListener later dismisses.
		activity.dialog = new Dialog(activity, R.style.MyDialog);
		View menuView = View
				.inflate(activity, R.layout.dialog_route, null);
		activity.fourth = (RelativeLayout) menuView
				.findViewById(R.id.bus_layout);
		activity.secondPanel = (RelativeLayout) menuView
				.findViewById(R.id.car_layout);
		activity.eatPanel = (RelativeLayout) menuView
				.findViewById(R.id.walk_layout);
		activity.btn = (Button) menuView
				.findViewById(R.id.btn_cart_dialog_cancel);
		activity.dialog.setContentView(menuView);
		activity.dialog.setCanceledOnTouchOutside(true);
		activity.btn
				.setOnClickListener(new DialogCancelClickListener(this));
		activity.fourth.setOnClickListener(new BusRouteClickListener(this));
		activity.secondPanel.setOnClickListener(new DriveRouteClickListener(
				this));
		activity.eatPanel
				.setOnClickListener(new WalkRouteClickListener(this));
		activity.dialog.show();
	}

}
