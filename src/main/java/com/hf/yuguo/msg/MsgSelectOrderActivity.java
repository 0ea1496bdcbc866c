package com.hf.yuguo.msg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.msg.adapter.MsgOrderAdapter;
import com.hf.yuguo.msg.vo.MsgOrderVo;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgSelectOrderActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
    
	ListView orderList;
    PullToRefreshView refreshView;
    MsgOrderAdapter adapter;
    List<MsgOrderVo> orderItems = new ArrayList<MsgOrderVo>();
    int currentPage = 1;
    private RequestQueue requestQueue;
    boolean hasMore = true;
    private String userId;
    private boolean fromChat = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msg_select_order);
        requestQueue = Volley.newRequestQueue(this);
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    private void initViews() {
        refreshView = (PullToRefreshView) findViewById(R.id.pulltorefresgview);
        orderList = (ListView) findViewById(R.id.msg_order_list);
    }
    
    private void initData() {
    	fromChat = getIntent().getBooleanExtra("isFromChat", true);
    	SharedPreferences preferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        userId = preferences.getString("userId", "");
        loadOrders();
    }

    private void initListeners() {
        orderList.setOnItemClickListener(new OrderItemClickListener());
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    final void loadOrders() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", userId);
        params.put("orderType", "all");
        params.put("page", "" + currentPage);
        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/mall/order/getUserOrders.do", (HashMap)params, new MsgSelectOrderCallback(this));
    }

    public void Back(View v) {
        finish();
    }
    
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new OrderRefreshRunnable(this), 2000);
    }
    
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new OrderLoadRunnable(this), 2000);
    }
    
    public class OrderItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        	if (fromChat) {
        		Intent intent=new Intent();         
                fillIntent(position, intent);
                setResult(RESULT_OK,intent);
        	} else {
                Intent intent = new Intent(MsgSelectOrderActivity.this , MsgChatActivity.class);
                intent.putExtra("name", "晴川");
                fillIntent(position, intent);       
                startActivity(intent);
        	}
            finish();
        }

        public void fillIntent(int position, Intent intent) {
			intent.putExtra("id", orderItems.get(position).getOrderId());
            intent.putExtra("icon", orderItems.get(position).getStatus());
            intent.putExtra("sum", orderItems.get(position).getProductName());
            intent.putExtra("time", orderItems.get(position).getPrice());
		}
    }
}
