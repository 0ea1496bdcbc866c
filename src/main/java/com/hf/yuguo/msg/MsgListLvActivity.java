/*
 * Shows one category of server messages, chosen by the "_id" extra, in a pull-to-refresh list with
 * swipe-to-delete. Each onResume resets to page 1, clears the items and posts a request for that
 * page, answered through MsgListResponseCallback. Tapping a row opens its order or promotion page
 * and posts a mark-as-read request. Swiping either way posts a delete request whose callback
 * receives the row position. All requests go through one Volley queue, which is cancelled and
 * stopped in onDestroy.
 */
package com.hf.yuguo.msg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.msg.adapter.CouponOrderAdapter;
import com.hf.yuguo.msg.vo.MsgListItemVo;
import com.hf.yuguo.sort.PromotionActivity;
import com.hf.yuguo.user.OrderDetailsActivity;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NoNetworkViewHelper;
import com.hf.yuguo.view.SwipeListView.SlideCutListView;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgListLvActivity extends Activity implements AdapterView.OnItemClickListener,
        SlideCutListView.OnRemoveListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    PullToRefreshView pullRefreshView;
    private TextView titleView;
    SlideCutListView listView;
    List<MsgListItemVo> items;
    CouponOrderAdapter adapter;
    private String messageType;
    private String titleText;
    private RequestQueue requestQueue;

    private SharedPreferences prefs;
    private String userId;

    RelativeLayout emptyLayout;
    RelativeLayout errorLayout;
    Button retryButton;

    /**
     * Page number sent as defaultPage, starting at 1 and reset to 1 in onResume.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msg_list_lv);
        initViews();
        initTitle();
        requestQueue = Volley.newRequestQueue(this);
        items = new ArrayList<MsgListItemVo>();
        // initTitle must run before this line so that messageType is set when the adapter receives
        // it.
        adapter = new CouponOrderAdapter(this, items, messageType);
        listView.setAdapter(adapter);
        prefs = getSharedPreferences("userInfo", 0);
        // Empty when no userId has been saved under userInfo, and the request still goes out with
        // that value.
        userId = prefs.getString("userId", "");
        // The empty-result and no-network views are built in code and start hidden.
        emptyLayout = new RelativeLayout(this);
        EmptyViewHelper.showEmptyView(this, emptyLayout, "暂无此类消息", R.drawable.ic_no_result);
        emptyLayout.setVisibility(View.GONE);
        errorLayout = new RelativeLayout(this);
        retryButton = new Button(this);
        NoNetworkViewHelper.showNoNetworkView(this, errorLayout, retryButton);
        errorLayout.setVisibility(View.GONE);
        initListeners();
    }

    private void initViews() {
        pullRefreshView = (PullToRefreshView) findViewById(R.id.pulltorefreshview);
        titleView = (TextView) findViewById(R.id.msg_list_title);
        listView = (SlideCutListView) findViewById(R.id.lv_msg_list);
    }

    private void initTitle() {
        messageType = getIntent().getStringExtra("_id");
        // The "_id" extra must be present, because a missing extra makes equals throw. Values
        // other than COUPON, LOGISTICT and ORDER leave titleText null.
        if (messageType.equals("COUPON")) {
            titleText = "优惠促销";
        } else if (messageType.equals("LOGISTICT")) {
            titleText = "物流通知";
        } else if (messageType.equals("ORDER")) {
            titleText = "订单通知";
        }
        titleView.setText(titleText);
    }

    private void initListeners() {
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setRemoveListener(this);
    }

    @SuppressWarnings("unchecked")
    final void loadMessages() {
        // 请求参数
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", userId);
        params.put("type", messageType);
        // The page is sent as text, so page 2 becomes "2".
        params.put("defaultPage", page + ""); // 页码
        params.put("defaultR", "10"); // 每页显示数

        // The cast requires buildSignedParams to return a HashMap. The response is handled by
        // MsgListResponseCallback.
        HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/yg/instantMsg/getMessageByUserId.do",
                (HashMap<String, String>) params, new MsgListResponseCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // The row's category is read through getTime. ORDER and LOGISTICT open order details with
        // getLinkUrl as orderId, and COUPON opens the promotion page with getType as url.
        if ("ORDER".equals(items.get(position).getTime()) || "LOGISTICT".equals(items.get(position).getTime())) { // 进入订单详情页
            intent = new Intent(this, OrderDetailsActivity.class);
            intent.putExtra("orderId", items.get(position).getLinkUrl());
        } else if ("COUPON".equals(items.get(position).getTime())) { // 进入优惠促销页
            intent = new Intent(this, PromotionActivity.class);
            intent.putExtra("url", items.get(position).getType());
        }

        // Every tap marks the row read, before navigation and even when no category matched.
        markAsRead(position);

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 标记信息已读
     *
     * @param position
     */
    @SuppressWarnings("unchecked")
    private void markAsRead(int position) {
        // 请求参数
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("messageId", items.get(position).getItemId());
        HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/yg/instantMsg/updateMessageStatusById.do",
                (HashMap<String, String>) params, new MsgListSilentCallback(this));
    }

    public void Back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page, dropping rows loaded from later
        // pages.
        page = 1;
        items.clear();
        loadMessages();
    }

    @Override
    public void onRemove(SlideCutListView.RemoveDirection direction, int position) {
        // Both swipe directions delete the row.
        switch (direction) {
        case RIGHT:
            deleteMessage(position);
            break;
        case LEFT:
            deleteMessage(position);
            break;
        default:
            break;
        }
    }

    @SuppressWarnings("unchecked")
    private void deleteMessage(int position) {
        // 请求参数
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("messageId", items.get(position).getItemId());

        // The row position goes to MsgListDeleteCallback so the response can be tied back to the
        // swiped row.
        HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/yg/instantMsg/deleteMessageById.do",
                (HashMap<String, String>) params, new MsgListDeleteCallback(this, position));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued requests tagged with this activity, then stops the queue.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Both refresh gestures defer their work by 2000 ms through runnables that are given this
        // activity.
        pullRefreshView.postDelayed(new MsgListRefreshRunnable(this), 2000);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pullRefreshView.postDelayed(new MsgListLoadRunnable(this), 2000);
    }
}
