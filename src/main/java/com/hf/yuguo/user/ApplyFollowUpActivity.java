/*
 * Shows the tracking records for one after-sale order item. onCreate reads the user id from
 * preferences and the order and goods ids from the intent, then posts them to the logistics
 * endpoint with LogisticsCallback as the handler. setupList binds the current trackInfos list to a
 * TrackAdapter. An empty-state view is built up front and starts hidden.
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

public class ApplyFollowUpActivity extends Activity {
	// 跟踪记录界面
	/** 用户编号 */
	private String userId;
	/** ListView跟踪记录列表 */
	ListView trackList;
	/** 跟踪记录信息 */
	List<TrackInfo> trackInfos = new ArrayList<TrackInfo>();
	/** Volley请求队列 */
	private RequestQueue requestQueue;
	/** 订单编号 */
	private String orderId;
	/** 商品编号 */
	private String goodsId;
	/** 空视图 */
	RelativeLayout emptyView;

	String extraText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_follow_up);
		this.trackList = (ListView) findViewById(R.id.follow_up_lv);
		this.requestQueue = Volley.newRequestQueue(this);
		// 当没有跟踪记录数据时，显示空提示视图。
		this.emptyView = new RelativeLayout(this);
		EmptyViewHelper.showEmptyView(this, this.emptyView, "暂无跟踪信息",
				R.drawable.ic_no_result);
		this.emptyView.setVisibility(View.GONE);
		this.initData();
		this.loadTracks(); // 加载跟踪记录
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		SharedPreferences sp = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE); // 获取用户编号
		// An empty string is used when no user id is stored.
		this.userId = sp.getString("userId", "");
		Intent intent = getIntent();
		this.orderId = intent.getStringExtra("orderId");
		this.goodsId = intent.getStringExtra("goodsId");
	}

	/**
	 * 返回按钮点击事件
	 * 
	 * @param v
	 */
	public void Back(View v) {
		this.finish();
	}

	/**
	 * 加载跟踪记录
	 */
	private void loadTracks() {
		// loadTracks runs after initData, which must have filled the three ids it sends.
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", this.userId);
		params.put("orderId", this.orderId);
		params.put("goodsId", this.goodsId);
		HttpRequestUtils.postRequest(this.requestQueue,
				"https://www.mall.example/shop/order/getLogisticsForApp.do", (HashMap<String, String>) params,
				new LogisticsCallback(this));
	}

	/**
	 * 将列表加载到ListView中
	 */
	final void setupList() {
		// A new adapter is made over the same trackInfos object, so the list must be filled before
		// this is called.
		TrackAdapter adapter = new TrackAdapter(this, this.trackInfos);
		this.trackList.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity and stops the queue.
		this.requestQueue.cancelAll(this);
		this.requestQueue.stop();
	}
}
