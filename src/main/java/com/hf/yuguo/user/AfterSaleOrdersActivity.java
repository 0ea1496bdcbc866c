/*
 * Shows the user's completed orders that can get after-sale service, in a pull-to-refresh list,
 * and opens order details, the follow-up list or a tips page on tap. Each resume or header refresh
 * resets to page 1, clears both row lists and re-requests orders for the stored user.
 * populateOrderList turns the parallel response arrays into row maps, keeps only orders marked
 * complete, and either binds a new adapter on page 1 or refreshes the current one.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.user.adapter.AfterSaleOrdersAdapter;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NoNetworkViewHelper;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AfterSaleOrdersActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	PullToRefreshView refreshView;
	ListView orderList;
	LinearLayout bottomLayout;
	private Button followUpButton;
	private Button tipsButton;
	AfterSaleOrdersAdapter orderAdapter;
	private RequestQueue requestQueue;
	String lastOrderId;
	
	RelativeLayout emptyView, errorView;
	Button retryButton;

	private String userId;
	/**
	 * Parallel arrays indexed by the same position; populateOrderList reads index i from several
	 * of them, so each must be at least as long as orderIds.
	 */
	String[] orderIds= new String[0],
			orderTimes= new String[0],
			orderRemarks= new String[0],
			orderStatuses= new String[0],
			orderPayTypes= new String[0],
			orderShopNames= new String[0],
			totalMoneys= new String[0],
			goodsInfos= new String[0];
	
    /**
     * Sent as the orderType request parameter.
     */
    private String orderType = "4";
    
    /**
     * Both lists receive the same maps in the same order and are cleared together, so a position
     * in the adapter's allOrders matches the same position in displayedOrders used by the item
     * click.
     */
    List<Map<String, Object>> displayedOrders = new ArrayList<Map<String, Object>>(),
    		allOrders = new ArrayList<Map<String, Object>>(); 
    // 当前请求的页码
    int pageNumber = 1;
    
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_after_sale_orders);

		bindViews();
		requestQueue = Volley.newRequestQueue(this);
		emptyView = new RelativeLayout(this);
		EmptyViewHelper.showEmptyView(this, emptyView, "您还没有此类商品哦！", R.drawable.ic_no_result);
		emptyView.setVisibility(View.GONE);

		errorView = new RelativeLayout(this);
		retryButton = new Button(this);
		NoNetworkViewHelper.showNoNetworkView(this, errorView, retryButton);
		errorView.setVisibility(View.GONE);
		// Created here so onResume can call notifyDataSetChanged before the first response
		// arrives.
		orderAdapter = new AfterSaleOrdersAdapter(AfterSaleOrdersActivity.this, allOrders, 1);
		bindListeners();
	}

	private void bindViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.pulltorefresgview);
		orderList = (ListView) findViewById(R.id.after_sale_lv);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_lay);
		followUpButton = (Button) findViewById(R.id.after_sale_follow_up);
		tipsButton = (Button) findViewById(R.id.after_sale_tips);
	}

	public void bindListeners() {
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		orderList.setOnItemClickListener(new OrderItemClickListener());
		followUpButton.setOnClickListener(new FollowUpClickListener());
		tipsButton.setOnClickListener(new TipsClickListener());
	}

	public class OrderItemClickListener implements AdapterView.OnItemClickListener {
		@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(AfterSaleOrdersActivity.this, OrderDetailsActivity.class);
			intent.putExtra("orderId", displayedOrders.get(position).get("orderId").toString());
			startActivity(intent);
		}
	}
	
	
	public class FollowUpClickListener implements View.OnClickListener {
		@Override public void onClick(View v) {
	        Intent tipIntent = new Intent(AfterSaleOrdersActivity.this, ApplyFollowUpListActivity.class);
	        startActivity(tipIntent);
		}
	}

	public class TipsClickListener implements View.OnClickListener {
		@Override public void onClick(View v) {
	        Intent tipIntent = new Intent(AfterSaleOrdersActivity.this, TipsActivity.class);
	        tipIntent.putExtra("type", "与果自营商品售后");
	        startActivity(tipIntent);
		}
	}

	
	// reload when back to the orders view
	final void reload() {
		// Re-reads the user id on every reload, so a change of the stored user is seen on the next
		// resume or refresh.
		userId = getSharedPreferences("userInfo", 0).getString("userId", "");
			requestOrders();
	}
	
	final void requestOrders() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		params.put("orderType", orderType);
		params.put("page", "" + pageNumber);
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/api/order/getOrderBySuccess.do",
				(HashMap) params, new AfterSaleOrdersCallback(this));
	}

	public void Back(View view) {
		finish();
	}

	/**
	 * Every return to the screen starts again from page 1 with empty lists.
	 */
	protected void onResume() {
		super.onResume();
		pageNumber = 1;
		allOrders.clear();
		displayedOrders.clear();
		orderAdapter.notifyDataSetChanged();
		reload();
	}

	final List<Map<String, Object>> populateOrderList() {
		// The empty view appears only when page 1 has no orders; an empty later page leaves the
		// current list visible.
		if (orderIds.length == 0 && pageNumber == 1) {
			emptyView.setVisibility(View.VISIBLE);
		} else if (orderIds.length > 0) {
			emptyView.setVisibility(View.GONE);
			orderList.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < orderIds.length; i++) {
			// Only rows whose status equals the completed text are shown; others are dropped.
			if ("完成".equals(orderStatuses[i])) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("orderId", orderIds[i]);
				map.put("orderTime", orderTimes[i]);
				map.put("totalMoney", totalMoneys[i]);
				map.put("goodsInfoList", goodsInfos[i]);
				map.put("orderStatus", orderStatuses[i]);
				allOrders.add(map);
				displayedOrders.add(map);
			}
		}
		// Page 1 binds a new adapter over allOrders; later pages append to the same list and only
		// notify.
		if (pageNumber == 1) {
			orderAdapter = new AfterSaleOrdersAdapter(this, allOrders, 1);
			orderList.setAdapter(orderAdapter);
		} else {
			orderAdapter.notifyDataSetChanged();
		}
		return allOrders;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 重新刷新后，默认从第一页开始
		bottomLayout.setVisibility(View.GONE);
		// The reset and reload run after a 2 s delay, and the refresh indicator ends as soon as
		// the request is sent, not when its response arrives.
		refreshView.postDelayed(new Runnable() {
			@Override public void run() {
				pageNumber = 1;
				allOrders.clear();
				displayedOrders.clear();
				orderAdapter.notifyDataSetChanged();
				reload();
				refreshView.onHeaderRefreshComplete();
			}
		}, 2000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Load-more only ends the footer indicator after 2 s; no request is made here.
		refreshView.postDelayed(new Runnable() {
			@Override public void run() {
				refreshView.onFooterRefreshComplete();
			}
		}, 2000);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}
}
