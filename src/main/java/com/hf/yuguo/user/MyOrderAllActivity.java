/*
 * Lists the user's orders of one type, given by the "orderType" extra, with paging,
 * pull-to-refresh, back-to-top and detail navigation. onResume clears the orders, resets to page 1
 * and posts a signed request; OrderListResponseHandler receives the asynchronous response. The
 * empty and no-network layouts are built in onCreate and kept hidden until needed. Tapping a row
 * opens OrderDetailsActivity for that order's id.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.config.AppConfig;
import com.hf.yuguo.model.Order;
import com.hf.yuguo.user.adapter.OrderListAdapter;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NoNetworkViewHelper;
import com.hf.yuguo.view.ObservableScrollView;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderAllActivity extends Activity implements View.OnClickListener,
        ObservableScrollView.ScrollViewListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    PullToRefreshView refreshView;
    ListView orderListView;
    OrderListAdapter orderAdapter;
    private RequestQueue requestQueue;
    /**
     * Static, so the value is shared by every instance of this activity and stays set after it is
     * destroyed.
     */
    public static String userId;
    /**
     * Backs orderAdapter; row positions index straight into this list.
     */
    List<Order> orders = new ArrayList<Order>();
    String success;
    private TextView orderTypeText;
    int pageIndex = 1;
    RelativeLayout emptyOrderLayout;
    RelativeLayout noNetLayout;
    Button retryButton;
    private ObservableScrollView scrollView;
    private ImageView backToTopButton;
    private String orderType;
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myorder_all);
        initViews();
        Intent intent = getIntent();
        // May be null when the extra is missing, and is then sent to the server as the orderType
        // parameter.
        orderType = intent.getStringExtra("orderType");
        // The "type" extra is shown as the screen title.
        orderTypeText.setText(intent.getStringExtra("type"));
        requestQueue = Volley.newRequestQueue(this);
        // 设置加载不到数据时的View
        emptyOrderLayout = new RelativeLayout(this);
        EmptyViewHelper.showEmptyView(this, emptyOrderLayout, "您还没有此类型订单哦！",
                R.drawable.ic_no_result);
        emptyOrderLayout.setVisibility(View.GONE);
        noNetLayout = new RelativeLayout(this);
        retryButton = new Button(this);
        NoNetworkViewHelper
                .showNoNetworkView(this, noNetLayout, retryButton);
        noNetLayout.setVisibility(View.GONE);
        orderAdapter = new OrderListAdapter(this, orders);
        orderListView.setAdapter(orderAdapter);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        backToTopButton.setOnClickListener(this);
        scrollView.setScrollViewListener(this);
        orderListView.setOnItemClickListener(new OrderItemClickListener());
    }
    
    /**
     * 初始化组件
     */
    private void initViews() {
        refreshView = (PullToRefreshView) findViewById(R.id.pulltorefresgview);
        scrollView = (ObservableScrollView) findViewById(R.id.order_scroll);
        backToTopButton = (ImageView) findViewById(R.id.reverse_top);
        orderListView = (ListView) findViewById(R.id.order_list);
        orderTypeText = (TextView) findViewById(R.id.order_type);
    }
    
    final void loadUserIdAndData() {
        SharedPreferences prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = prefs.getString("userId", "");
        requestOrders();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reverse_top:
                scrollView.scrollTo(0, 0);
                backToTopButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onScrollChanged2(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        // Same rule as elsewhere: the button shows once t is at least AppConfig.selectedTab.
        if (t < AppConfig.selectedTab) {
            backToTopButton.setVisibility(View.GONE);
        } else {
            backToTopButton.setVisibility(View.VISIBLE);
        }
    }
    
    final void requestOrders() {
        Map<String, String> map = HttpRequestUtils.buildSignedParams();
        map.put("userId", userId);
        map.put("orderType", orderType);
        // Unlike the collection request, no page size is sent, so the server chooses it.
        map.put("page", "" + pageIndex);
        HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/api/order/getUserOrders.do", (HashMap<String, String>) map, new OrderListResponseHandler(this));
    }
    
    public void Back(View v) {
        finish();
    }

    /**
     * On an empty first page the empty layout replaces the list and hides the no-network layout;
     * in every other case the list is made visible and both layouts keep their current visibility.
     */
    private void updateEmptyView() {
    	if (orders.size() == 0 && pageIndex == 1) {
            emptyOrderLayout.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
            orderListView.setVisibility(View.GONE);
        } else {
            orderListView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = 1;
        // Cleared and notified before the new request, so stale orders vanish at once rather than
        // waiting for the response.
        orders.clear();
        orderAdapter.notifyDataSetChanged();
        loadUserIdAndData();
    }
    
    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // ResetOrderTask runs on the UI thread 2000 ms after the pull-down.
        refreshView.postDelayed(new ResetOrderTask(this),
                2000);
    }
    
    /**
     * 上拉加载更多
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // RefreshOrderTask runs on the UI thread 2000 ms after the pull-up.
        refreshView.postDelayed(new RefreshOrderTask(this),
                2000);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests tagged with this activity are cancelled before the queue is stopped.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
    
    /**
     * 设置订单列表项点击事件的监听器
     */
    public class OrderItemClickListener implements AdapterView.OnItemClickListener {
        
        /**
         * 点击进入订单详情
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            Intent intent = new Intent(MyOrderAllActivity.this,
                    OrderDetailsActivity.class);
            // Needs orders to match the adapter's rows; a click between clearing and refilling
            // could index a shorter list.
            intent.putExtra("orderId", orders.get(position).getOrderId());
            startActivity(intent);
        }
    }
}
