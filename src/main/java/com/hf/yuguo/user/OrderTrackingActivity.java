/*
 * Shows the logistics trail for one goods item of an order. onCreate binds the views, builds the
 * request queue and a hidden empty view, and reads the user id from the "userInfo" preferences and
 * the order and goods ids from the launching intent. It then posts those ids to the logistics
 * endpoint, which is why loadArguments must run before loadLogistics. The response listener is
 * given the activity, and showTrackList displays whatever trackList holds.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.TrackInfo;
import com.hf.yuguo.user.adapter.TrackAdapter;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderTrackingActivity extends Activity {

	private String userId;

	private String orderId;
	private String goodsId;
	private RequestQueue requestQueue;
	TextView carrierView;
	TextView trackingNumberView;
	ListView trackListView;
	RelativeLayout emptyView;

	/**
	 * Backing list for the track adapter. showTrackList shows its contents at the moment it is
	 * called.
	 */
	List<TrackInfo> trackList = new ArrayList<TrackInfo>();
	String trackingNote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_tracking);

		bindViews();

		requestQueue = Volley.newRequestQueue(this);

		emptyView = new RelativeLayout(OrderTrackingActivity.this);
		EmptyViewHelper.showEmptyView(OrderTrackingActivity.this, emptyView,
				"暂无物流追踪信息", R.drawable.ic_no_result);
		emptyView.setVisibility(View.GONE);

		// Must come before loadLogistics, because the request reads userId, orderId and goodsId
		// from these fields.
		loadArguments();
		loadLogistics();
	}

	private void bindViews() {
		carrierView = (TextView) findViewById(R.id.carrier_tv);
		trackingNumberView = (TextView) findViewById(R.id.tracking_number);
		trackListView = (ListView) findViewById(R.id.order_tracking_lv);
	}

	public void loadArguments() {
		SharedPreferences preferences = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// An empty string when no user is stored. The order and goods ids are null when their
		// extras are absent.
		userId = preferences.getString("userId", "");
		Intent intent = this.getIntent();
		orderId = intent.getStringExtra("orderId");
		goodsId = intent.getStringExtra("goodsId");
	}

	/**
	 * 返回
	 *
	 * @param view
	 */
	public void Back(View view) {
		finish();
	}

	/**
	 * 加载物流信息
	 */
	private void loadLogistics() {

		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("userId", userId);
		map.put("orderId", orderId);
		map.put("goodsId", goodsId);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.mall.example/shop/order/getLogisticsForApp.do",
				(HashMap<String, String>) map,
				new OrderTrackingResponseListener(this));
	}

	/**
	 * Builds a new TrackAdapter over trackList each time it is called, replacing any earlier
	 * adapter. It is package-private so other classes in the package can call it.
	 */
	final void showTrackList() {
		TrackAdapter trackAdapter = new TrackAdapter(this, trackList);
		trackListView.setAdapter(trackAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity, then stops the queue this screen created.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}
}
