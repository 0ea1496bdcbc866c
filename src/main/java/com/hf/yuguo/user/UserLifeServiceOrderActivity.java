/*
 * Lists the user's life-service orders under four tabs, five orders per page. The starting tab
 * comes from the "tag" extra, and later tab taps reset the list and page before calling
 * loadOrders. The reply goes to LifeServiceOrderResponseListener, which is given this activity.
 * showOrders then rebuilds the adapter from orderList and closes the loading dialog. Pulling the
 * header or footer schedules a refresh or next-page task after two seconds.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.user.adapter.LifeServiceOrderAdapter;
import com.hf.yuguo.utils.DoubleClickGuard;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NoNetworkViewHelper;
import com.hf.yuguo.view.LoadingDialog;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserLifeServiceOrderActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener
{
	private LinearLayout activityLayout;
	private TextView allOrderTab;
	private TextView underwayTab;
	private TextView completeTab;
	private TextView unpaymentTab;
	PullToRefreshView  pullToRefreshView;
	ListView orderListView;
	private LinearLayout orderLayout;
	private int selectedColor;
	private int normalColor;
	
	private String userId;
	
	List<LsesShops> orderList;
	private RequestQueue requestQueue;
 	private  LifeServiceOrderAdapter orderAdapter;
	
	/**
	 * Per-status counts written into the tab labels by showOrders, but only when the list is
	 * non-empty.
	 */
	int unpaidCount;
	int allCount;
	int underwayCount ;
	int completeCount ;
	
	
	RelativeLayout emptyView;
	RelativeLayout errorView;
	Button retryButton;
	Dialog loadingDialog;
	/**
	 * 1-based page sent as defaultPage. Each tab switch and the first load reset it to 1.
	 */
	int pageNumber = 1;
	/**
	 * Server order-type code: 5 means every type ("all"), 0 unpaid, 2 underway and 3 complete, as
	 * paired with the tab labels.
	 */
	private int orderTypeFilter = 5;
	private String tag;
	
	private boolean loadOnStart = true ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_lifeservice_order);
	    initViews();
	    
	}
	private void initViews()
	{
		activityLayout = (LinearLayout) findViewById(R.id.activity_life_layout);
		allOrderTab = (TextView) findViewById(R.id.allorder);
		underwayTab = (TextView) findViewById(R.id.underway);
		completeTab = (TextView) findViewById(R.id.complete);
		unpaymentTab = (TextView) findViewById(R.id.unpayment);
		pullToRefreshView = (PullToRefreshView)findViewById(R.id.pulltorefresgview);
		orderListView = (ListView) findViewById(R.id.lifeorderlist);
		orderLayout = (LinearLayout) findViewById(R.id.orderLay);
		
		// The empty and no-network views are built in code and filled by the helper classes, then
		// hidden until showOrders or an error needs them.
		emptyView = new RelativeLayout(this);
		EmptyViewHelper.showEmptyView(UserLifeServiceOrderActivity.this, emptyView, "\u60a8\u8fd8\u6ca1\u6709\u6b64\u7c7b\u578b\u8ba2\u5355\u54e6\uff01", R.drawable.ic_no_result);
		emptyView.setVisibility(View.GONE);
		
		new LoadingDialog();
		loadingDialog = LoadingDialog.createLoadingDialog(UserLifeServiceOrderActivity.this, "\u6570\u636e\u52a0\u8f7d\u4e2d...");
		errorView = new RelativeLayout(UserLifeServiceOrderActivity.this);
		retryButton = new Button(UserLifeServiceOrderActivity.this);
		NoNetworkViewHelper.showNoNetworkView(UserLifeServiceOrderActivity.this, errorView, retryButton);
		errorView.setVisibility(View.GONE);
		
		requestQueue = Volley.newRequestQueue(UserLifeServiceOrderActivity.this);
		
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		orderList = new ArrayList<LsesShops>();
		
		SharedPreferences userInfoPref = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userId = userInfoPref.getString("userId", "");
		selectedColor = getResources().getColor(R.color.orange);
		normalColor = getResources().getColor(R.color.tab_title_normal_color);
		
		Intent intent = getIntent();
		tag = intent.getStringExtra("tag");
		
		// The loading dialog is opened before the first request and closed in showOrders.
		loadingDialog.show();
		updateTabs();
		bindTabListeners();
		orderList.clear();
		pageNumber = 1;
		loadOrders();	
	}
	
	/**
	 * The tag numbering differs from the tab index: tag "1" selects the unpaid tab (filter 0),
	 * while tab index 1 is underway. A missing or unknown tag leaves the colours unchanged and
	 * keeps filter 5.
	 */
	private void updateTabs() {
		if("0".equals(tag)){
			allOrderTab.setTextColor(selectedColor);
			underwayTab.setTextColor(normalColor);
			completeTab.setTextColor(normalColor);
			unpaymentTab.setTextColor(normalColor);
			orderTypeFilter = 5;
		}else if("1".equals(tag)){
			allOrderTab.setTextColor(normalColor);
			underwayTab.setTextColor(normalColor);
			completeTab.setTextColor(normalColor);
			unpaymentTab.setTextColor(selectedColor);
			orderTypeFilter = 0;
		}
		else if("2".equals(tag)){
			allOrderTab.setTextColor(normalColor);
			underwayTab.setTextColor(selectedColor);
			completeTab.setTextColor(normalColor);
			unpaymentTab.setTextColor(normalColor);
			orderTypeFilter = 2;
		}
		else if("3".equals(tag)){
			allOrderTab.setTextColor(normalColor);
			underwayTab.setTextColor(normalColor);
			completeTab.setTextColor(selectedColor);
			unpaymentTab.setTextColor(normalColor);
			orderTypeFilter = 3;
		}
		
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		
		
	}
	
	/**
	 * Every request asks for five records of page pageNumber. For example, page 2 under the
	 * underway tab sends defaultPage "2" and orderType "2".
	 */
	final void loadOrders() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		params.put("defaultPage", "" + pageNumber);
		params.put("defaultRecord", "5");
		// filter 5 requests every order type
		if (orderTypeFilter == 5) {
			params.put("orderType", "all");
		} else {
			params.put("orderType", "" + orderTypeFilter);
		}
		  
		String url = "https://www.mall.example/user/lsesOrder/getMyOrderInfo.do";
		HttpRequestUtils.postRequest(requestQueue, url, params, new LifeServiceOrderResponseListener(this));
	}
	public void back(View view) {
		finish();
	}
	/**
	 * When the list is empty, the tab labels keep their previous counts and only the empty view
	 * shows. A fresh adapter is built over the shared orderList on each call.
	 */
	final void showOrders(){
		if(orderList.size()==0){
				errorView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
		}else{
			allOrderTab.setText("\u5168\u90e8\u8ba2\u5355("+allCount+")");
			underwayTab.setText("\u8fdb\u884c\u4e2d("+underwayCount+")");
			completeTab.setText("\u5df2\u5b8c\u6210("+completeCount+")");
			unpaymentTab.setText("\u5f85\u4ed8\u6b3e("+unpaidCount+")");
			emptyView.setVisibility(View.GONE);
		}
		
		orderAdapter = new LifeServiceOrderAdapter(UserLifeServiceOrderActivity.this,  orderList, userId);
		orderListView.setAdapter(orderAdapter);
		loadingDialog.dismiss();
	}
	private void bindTabListeners()
	{
		allOrderTab.setOnClickListener(new TabClickListener(0));
		underwayTab.setOnClickListener(new TabClickListener(1));
		completeTab.setOnClickListener(new TabClickListener(2));
		unpaymentTab.setOnClickListener(new TabClickListener(3));
	}
	
	/**
	 * Maps tab index 0 to 3 onto filters 5, 2, 3 and 0, recolours the chosen tab, and starts a new
	 * first-page load behind the loading dialog.
	 */
	public class TabClickListener implements View.OnClickListener{

		private int tabIndex = 0 ;
		public TabClickListener(int index){
			tabIndex = index ;
		}
		@Override
		public void onClick(View v) {
			// The error view is hidden before the double-click check, so even a rejected second
			// tap hides it.
			errorView.setVisibility(View.GONE);
			if(DoubleClickGuard.isDoubleClick()){
				return ;
			}
			// The old rows and page must be dropped before loading, or the new filter's results
			// would mix with the previous tab's.
			orderList.clear();
			pageNumber = 1;
			switch(tabIndex){
			case 0:
				allOrderTab.setTextColor(selectedColor);
				underwayTab.setTextColor(normalColor);
				completeTab.setTextColor(normalColor);
				unpaymentTab.setTextColor(normalColor);
				orderTypeFilter = 5;
				loadingDialog.show();
				loadOrders();
				break ;
			case 1:
				allOrderTab.setTextColor(normalColor);
				underwayTab.setTextColor(selectedColor);
				completeTab.setTextColor(normalColor);
				unpaymentTab.setTextColor(normalColor);
				orderTypeFilter = 2;
				loadingDialog.show();
				loadOrders();
				break ;
			case 2:
				allOrderTab.setTextColor(normalColor);
				underwayTab.setTextColor(normalColor);
				completeTab.setTextColor(selectedColor);
				unpaymentTab.setTextColor(normalColor);
				orderTypeFilter = 3;
				loadingDialog.show();
				loadOrders();
				break ;
			case 3:
				allOrderTab.setTextColor(normalColor);
				underwayTab.setTextColor(normalColor);
				completeTab.setTextColor(normalColor);
				unpaymentTab.setTextColor(selectedColor);
				orderTypeFilter = 0;
				loadingDialog.show();
				loadOrders();
				break ;
			}
		}
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// The refresh task is scheduled on the view's handler two seconds later rather than run
		// immediately.
		pullToRefreshView.postDelayed(new LifeServiceOrderRefreshTask(UserLifeServiceOrderActivity.this), 2000);
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		// The next-page task is also delayed by two seconds, and is given this activity.
		pullToRefreshView.postDelayed(new LifeServiceOrderNextPageTask(this), 2000);
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels the requests tagged with this activity and stops the queue created in initViews.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}
	
	
	
}
