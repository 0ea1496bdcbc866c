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
import com.hf.yuguo.msg.adapter.BrowseHistoryAdapter;
import com.hf.yuguo.msg.vo.MsgBrowseHistoryVo;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgSelectBrowseHistoryActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
    
	ListView historyList;
    PullToRefreshView refreshView;
    BrowseHistoryAdapter adapter;
    List<MsgBrowseHistoryVo> historyItems = new ArrayList<MsgBrowseHistoryVo>();
    int currentPage = 1;
    RequestQueue requestQueue;
    boolean hasMore = true;
    private String userId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msg_select_browse_history);
        requestQueue = Volley.newRequestQueue(this);
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void initViews() {
        refreshView = (PullToRefreshView) findViewById(R.id.pulltorefreshview);
        historyList = (ListView) findViewById(R.id.msg_browse_history_list);
    }
    
    private void initData() {
    	SharedPreferences preferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        userId = preferences.getString("userId", "");
        loadHistory(requestQueue);
    }

    private void initListeners() {
    	historyList.setOnItemClickListener(new BrowseHistoryItemClickListener());
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    public void loadHistory(RequestQueue requestQueue) {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", userId);
        params.put("page", "" + currentPage);
        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/user/history/getScanHistory.do", (HashMap)params, new BrowseHistoryCallback(this));
    }

    public void Back(View v) {
        finish();
    }
    
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new BrowseHistoryRefreshRunnable(this), 2000);
    }
    
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new BrowseHistoryLoadRunnable(this), 2000);
    }
    
    public class BrowseHistoryItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        	Intent intent=new Intent();            
            intent.putExtra("id", historyItems.get(position).getItemId());
            intent.putExtra("icon", historyItems.get(position).getItemName());
            intent.putExtra("name", historyItems.get(position).getImageUrl());
            intent.putExtra("price", historyItems.get(position).getBrowseTime());
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
