/*
 * Shows the user's browsing history as a paged list inside a scroll view, with pull-to-refresh, a
 * clear-all button and a back-to-top button. Each onResume empties both row lists, sets page to 1,
 * reads userId and requests 20 records for that page, and BrowseHistoryLoadCallback receives the
 * reply. updateHistoryList turns the parallel goods arrays into row maps and switches between the
 * list and the "no history" view. Clearing posts to a delete endpoint handled by
 * BrowseHistoryClearCallback. Header and footer pulls run a reload task or a load-more task two
 * seconds later.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;
import com.hf.yuguo.user.adapter.BrowseHistoryAdapter;
import com.hf.yuguo.utils.CartEmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NoNetworkViewHelper;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.view.LoadingDialog;
import com.hf.yuguo.view.ObservableScrollView;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowseHistoryActivity extends Activity implements View.OnClickListener, ObservableScrollView.ScrollViewListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    PullToRefreshView pullToRefreshView;
    private TextView clearButton;
    private ObservableScrollView scrollView;
    private ImageView backToTopButton;
    ListView historyListView;
    BrowseHistoryAdapter historyAdapter;
    Button goShoppingButton;
    String historyCache;
    private RequestQueue requestQueue;
    private Dialog loadingDialog;
    RelativeLayout emptyLayout;
    RelativeLayout noHistoryLayout;
    private String userId;

    /**
     * These arrays are parallel. updateHistoryList reads goodsNames, goodsPrices and
     * goodsImageUrls at every index below goodsIds.length.
     */
    String[] goodsIds = new String[0];
    String[] goodsNames = new String[0];
    String[] goodsPrices = new String[0];
    String[] goodsImageUrls = new String[0];
    String[] goodsExtras = new String[0];

    /**
     * Both lists receive the same row maps in the same order. The adapter draws historyMaps, while
     * item clicks read historyRecords.
     */
    List<Map<String, Object>> historyMaps = new ArrayList<>();
    List<Map<String, Object>> historyRecords = new ArrayList<>();

    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_browse_history);
        new LoadingDialog();
        this.loadingDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
        this.loadingDialog.show();

        initViews();

        requestQueue = Volley.newRequestQueue(this);

        // The "no history" view carries a "go shopping" button that opens MainActivity. It stays
        // hidden until updateHistoryList finds the first page empty.
        noHistoryLayout = new RelativeLayout(this);
        Button button = new Button(this);
        CartEmptyViewHelper.showEmptyView(BrowseHistoryActivity.this, noHistoryLayout, "您还暂无足迹,快去逛逛吧~", R.drawable.bg_nofoot_nocontent, button, "去逛逛");
        button.setOnClickListener(new GoShoppingClickListener());
        noHistoryLayout.setVisibility(View.GONE);

        // The no-network view is built once and hidden.
        emptyLayout = new RelativeLayout(this);
        goShoppingButton = new Button(this);
        NoNetworkViewHelper.showNoNetworkView(BrowseHistoryActivity.this, emptyLayout, goShoppingButton);
        emptyLayout.setVisibility(View.GONE);

        // The adapter is attached here so that the notifyDataSetChanged in onResume, which runs
        // before any reply, has an adapter to notify.
        historyAdapter = new BrowseHistoryAdapter(this, historyMaps);
        historyListView.setAdapter(historyAdapter);

        setListeners();

        this.loadingDialog.dismiss();
    }

    private void initViews() {
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pulltorefresgview);
        scrollView = (ObservableScrollView) findViewById(R.id.browse_history_scroll);
        backToTopButton = (ImageView) findViewById(R.id.reverse_top);
        historyListView = (ListView) findViewById(R.id.browse_history_list);
        clearButton = (TextView) findViewById(R.id.browse_history_clear);
    }

    public void setListeners() {
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        historyListView.setOnItemClickListener(new HistoryItemClickListener());
        clearButton.setOnClickListener(this);
        backToTopButton.setOnClickListener(this);
        scrollView.setScrollViewListener(this);
    }

    /* Load user info and request the browse history. */
    final void loadUserId() {
        SharedPreferences pref = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = pref.getString("userId", "");
        loadHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.browse_history_clear:
                clearHistory();
                break;

            case R.id.reverse_top:
                // The scroll jumps to the top and the button hides right away, without waiting for
                // the next scroll callback.
                scrollView.scrollTo(0, 0);
                backToTopButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The button appears once the view has scrolled a full screen height. Example: on a 1920
        // px tall screen, y = 2000 shows it and y = 1500 hides it.
        if (y < ScreenUtils.getScreenSize(this)[1]) {
            backToTopButton.setVisibility(View.GONE);
        } else {
            backToTopButton.setVisibility(View.VISIBLE);
        }
    }


    private void clearHistory() {
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", userId);
        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/user/history/deleteScanRecords.do", (HashMap<String, String>) params,
                new BrowseHistoryClearCallback(this));
    }

    final void loadHistory() {
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", userId);
        // Each page asks for 20 records.
        params.put("record", "20");
        params.put("page", "" + page);
        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/user/history/getScanHistory.do", (HashMap<String, String>) params,
                new BrowseHistoryLoadCallback(this));
    }

    public void Back(View view) {
        finish();
    }

    public class HistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(BrowseHistoryActivity.this, GoodsDetailsActivity.class);
            // The position indexes historyRecords, which matches the adapter's historyMaps row for
            // row.
            intent.putExtra("goodsId", historyRecords.get(position).get("goodsId").toString());
            startActivity(intent);
        }
    }

    final List<Map<String, Object>> updateHistoryList() {
        // An empty reply counts as "no history" only on page 1. An empty later page keeps the rows
        // already shown visible.
        if (goodsIds.length == 0 && page == 1) {
            noHistoryLayout.setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.GONE);

        } else {
            historyListView.setVisibility(View.VISIBLE);
            noHistoryLayout.setVisibility(View.GONE);
        }

        // Rows are appended, so any reload must clear the lists first, as onResume does.
        for (int index = 0; index < goodsIds.length; index++) {
            Map<String, Object> histViewItem = new HashMap<>();
            histViewItem.put("goodsId", goodsIds[index]);
            histViewItem.put("name", goodsNames[index]);
            histViewItem.put("price", goodsPrices[index]);
            histViewItem.put("imageUrl", goodsImageUrls[index]);

            historyMaps.add(histViewItem);
            historyRecords.add(histViewItem);
        }

        // On page 1 a new adapter over historyMaps replaces the one from onCreate. Later pages
        // only notify the current adapter.
        if (1 == page) {
            historyAdapter = new BrowseHistoryAdapter(this, historyMaps);
            historyListView.setAdapter(historyAdapter);
        } else {
            historyAdapter.notifyDataSetChanged();
        }

        return historyMaps;
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        // Clearing before the reload stops rows from piling up, since updateHistoryList only
        // appends. The notify call keeps the list consistent with the now empty data while the
        // request is pending.
        historyMaps.clear();
        historyRecords.clear();
        historyAdapter.notifyDataSetChanged();
        loadUserId();
    }

    private class GoShoppingClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(BrowseHistoryActivity.this, MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity forward and closes the activities above it
            // in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The refresh runs 2000 ms later in BrowseHistoryReloadTask.
        pullToRefreshView.postDelayed(new BrowseHistoryReloadTask(this), 2000);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loading more runs 2000 ms later in BrowseHistoryRefreshTask.
        pullToRefreshView.postDelayed(new BrowseHistoryRefreshTask(this), 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels requests tagged with this activity, then stops the queue.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
}
