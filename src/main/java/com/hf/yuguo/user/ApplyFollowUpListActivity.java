/*
 * Shows the signed-in user's after-sale orders in a pull-to-refresh list that loads page by page.
 * Each onResume sets page back to 1, reads userId from the "userInfo" preferences and posts a
 * signed request whose reply goes to ApplyFollowUpListCallback. updateOrderList turns the parallel
 * order arrays into row maps and appends each map to both orderRecords and orderMaps. The adapter
 * draws orderRecords, and item clicks read orderMaps. Pulling the header or footer schedules
 * FollowUpListResetTask or FollowUpListRefreshTask to run two seconds later.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.user.adapter.AfterSaleOrdersAdapter;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apply after sale follow up list
 */
public class ApplyFollowUpListActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private ListView orderListView;
    PullToRefreshView pullToRefreshView;
    private String userId;
    String orderIdCache;
    AfterSaleOrdersAdapter orderAdapter;
    RelativeLayout emptyLayout;

    /**
     * These are parallel arrays. updateOrderList loops up to orderIds.length and reads orderTimes,
     * totalMoneys, goodsInfoLists and orderStatuses at the same index, so each of those must be at
     * least as long as orderIds or an ArrayIndexOutOfBoundsException is thrown.
     */
    String[] orderIds = new String[0];
    String[] orderTimes = new String[0];
    String[] orderRemarks = new String[0];
    String[] orderStatuses = new String[0];
    String[] orderTypes = new String[0];
    String[] orderCodes = new String[0];
    String[] totalMoneys = new String[0];
    String[] goodsInfoLists = new String[0];

    /**
     * Both lists always receive the same map objects in the same order, so position n in one is
     * the same row as position n in the other.
     */
    List<Map<String, Object>> orderMaps = new ArrayList<>();
    List<Map<String, Object>> orderRecords = new ArrayList<>();

    /**
     * This is the page number sent with each request. When it is 1, updateOrderList attaches the
     * adapter; on later pages it only notifies the adapter.
     */
    int page = 1;

    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_apply_follow_up_list);

        initViews();
        requestQueue = Volley.newRequestQueue(this);

        // The empty view is built once with the "no orders of this type" text and image, then
        // hidden.
        emptyLayout = new RelativeLayout(ApplyFollowUpListActivity.this);
        EmptyViewHelper.showEmptyView(ApplyFollowUpListActivity.this, emptyLayout, "暂无此类型订单", R.drawable.ic_no_result);
        emptyLayout.setVisibility(View.GONE);
        // The adapter wraps orderRecords, but it reaches the ListView only when updateOrderList
        // runs with page 1.
        orderAdapter = new AfterSaleOrdersAdapter(this, orderRecords, 2);

        setListeners();
    }

    private void initViews() {
        pullToRefreshView = (PullToRefreshView)findViewById(R.id.pulltorefresgview);
        orderListView = (ListView) findViewById(R.id.after_sale_lv);
    }

    /* Load user info and request the order list. */
    final void loadUserId() {
        // With no stored id, userId is the empty string and the request is still sent with it.
        SharedPreferences pref = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = pref.getString("userId", "");
        requestOrders();
    }

    public void setListeners() {
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        orderListView.setOnItemClickListener(new OrderItemClickListener());
    }

    private void requestOrders() {
        // The cast on the post call needs buildSignedParams to return a HashMap; any other Map
        // type would throw ClassCastException.
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", userId);
        params.put("page", page + "");
        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/mall/order/getAfterSaleGoodsByUser.do", (HashMap<String, String>) params,
                new ApplyFollowUpListCallback(this));
    }

    public void Back(View view){
        finish();
    }

    public class OrderItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(ApplyFollowUpListActivity.this, OrderDetailsActivity.class);
            // The position indexes orderMaps, which holds the same rows in the same order as the
            // adapter's orderRecords. toString() throws if the row has no orderId value.
            intent.putExtra("orderId", orderMaps.get(position).get("orderId").toString());
            startActivity(intent);
        }
    }

    final List<Map<String, Object>> updateOrderList() {
        // Rows are appended and nothing in this method clears the lists. For example, 2 orders on
        // page 1 followed by 3 on page 2 give 5 rows.
        for (int index = 0; index < orderIds.length; index++) {
            Map<String, Object> histViewItem = new HashMap<>();
            histViewItem.put("orderId", orderIds[index]);
            histViewItem.put("orderTime", orderTimes[index]);
            histViewItem.put("totalMoney", totalMoneys[index]);
            histViewItem.put("goodsInfoList", goodsInfoLists[index]);
            histViewItem.put("orderStatus", orderStatuses[index]);

            orderRecords.add(histViewItem);
            orderMaps.add(histViewItem);
        }

        // The first page attaches the adapter, which redraws the whole list. Later pages only
        // notify, so rows already shown stay in place.
        if (1 == page) {
            orderListView.setAdapter(orderAdapter);
        } else {
            orderAdapter.notifyDataSetChanged();
        }

        return orderRecords;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting page before loadUserId makes every return to this screen request the first
        // page.
        page = 1;
        loadUserId();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The refresh runs 2000 ms later on the view's thread, in FollowUpListResetTask.
        pullToRefreshView.postDelayed(new FollowUpListResetTask(this), 2000);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loading more works the same way as the header refresh: FollowUpListRefreshTask runs 2000
        // ms later on the view's thread.
        pullToRefreshView.postDelayed(new FollowUpListRefreshTask(this), 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelAll(this) drops queued requests tagged with this activity. stop() then halts the
        // queue's dispatch threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
}
