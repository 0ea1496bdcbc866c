/*
 * Lists the hotel shops a user has stayed in, fetched from the server for the shop id passed in
 * the intent. loadShops reads the stay dates and coordinates from the intent and the user id from
 * preferences, then posts a signed request handled by ShopListLoadCallback. initAdapter binds
 * shops and the stay details to HotelListAdapter. Pull-down and pull-up refreshes run delayed
 * tasks, and onDestroy cancels pending requests.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.HotelListAdapter;
import com.hf.yuguo.home.adapter.MerchantListAdapter;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.xlistview.PullToRefreshView;
import com.hf.yuguo.view.xlistview.PullToRefreshView.OnFooterRefreshListener;
import com.hf.yuguo.view.xlistview.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我收藏的酒店
 */

public class CollectionHotelActivity extends Activity implements
		OnHeaderRefreshListener, OnFooterRefreshListener {
	ListView hotelListView;
	List<LsesShops> shops;
	private RequestQueue requestQueue;
	private MerchantListAdapter listAdapter;
	PullToRefreshView refreshView;
	/**
	 * Page number sent with each request, starting at 1.
	 */
	int page = 1;
	private String lsesId;
	private String userId;
	private String checkInDay;// 入住时间
	private String checkOutDay;// 离店时间
	private String numBetweenDays;// 入住天数
	private String lat;
	private String lng;
	private List<LsesActivity> lsesActivities;
	RelativeLayout emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_collect_hotel);
		initViews();
		loadShops();

	}

	private void initViews() {
		hotelListView = (ListView) findViewById(R.id.list_collect_hotel);
		refreshView = (PullToRefreshView) findViewById(R.id.pulltorefresgview);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// The empty-state view is built here but kept hidden, and this class does not attach it to
		// the list.
		emptyView = new RelativeLayout(this);
		EmptyViewHelper.showEmptyView(this, emptyView, "暂无住过的酒店",
				R.drawable.ic_no_result);
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * Each call creates a new request queue and an empty shops list before sending the current
	 * page value.
	 */
	final void loadShops() {
		requestQueue = Volley.newRequestQueue(this);
		shops = new ArrayList<LsesShops>();
		Intent intent = getIntent();
		lsesId = intent.getStringExtra("lsesId");
		checkInDay = intent.getStringExtra("checkInDay");
		checkOutDay = intent.getStringExtra("checkOutDay");
		numBetweenDays = intent.getStringExtra("numBetweenDays");
		lat = intent.getStringExtra("lat");
		lng = intent.getStringExtra("lng");
		// An empty user id is sent when no userId is stored.
		userId = getSharedPreferences("userInfo", Context.MODE_PRIVATE)
				.getString("userId", "");
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		params.put("lsesId", lsesId);
		params.put("page", page + "");
		// The params map is cast to HashMap, so buildSignedParams must return one or this call
		// throws ClassCastException.
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.app-server.example/user/lsesOrder/getSleepInShopsList.do",
				(HashMap<String, String>) params,
				new ShopListLoadCallback(CollectionHotelActivity.this));
	}

	/**
	 * Passes the stay dates and coordinates through to each hotel row.
	 */
	final void initAdapter() {
		HotelListAdapter adapter = new HotelListAdapter(
				CollectionHotelActivity.this, shops, checkInDay, checkOutDay,
				numBetweenDays, lat, lng);
		hotelListView.setAdapter(adapter);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Runs ShopListReloadTask on the view's thread two seconds after the pull-down gesture.
		refreshView.postDelayed(new ShopListReloadTask(
				CollectionHotelActivity.this), 2000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs CollectionHotelRefreshTask on the view's thread two seconds after the pull-up
		// gesture.
		refreshView.postDelayed(new CollectionHotelRefreshTask(
				CollectionHotelActivity.this), 2000);
	}
	public void Back(View v){
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity, then stops the queue's dispatchers.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}
}
