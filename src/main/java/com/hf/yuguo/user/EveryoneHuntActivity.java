/*
 * Shows a screen of treasure-hunt entries in a pull-to-refresh list with three tabs. onCreate
 * finds the views, reads the user id, wires listeners, attaches a HuntAdapter and fills the shared
 * huntList with fixed HuntVo entries. A tab click recolors the three tabs, moves the underline
 * drawable to the chosen one and rebuilds huntList. Each rebuild ends in loadDefaultData, which
 * appends its own two entries and hands the list to the adapter. Pull gestures on the refresh view
 * post runnables that run two seconds later.
 */
package com.hf.yuguo.user;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.HuntVo;
import com.hf.yuguo.user.adapter.HuntAdapter;
import com.hf.yuguo.utils.DoubleClickGuard;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.view.xlistview.PullToRefreshView.OnFooterRefreshListener;
import com.hf.yuguo.view.xlistview.PullToRefreshView.OnHeaderRefreshListener;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全员寻宝
 *
 */
public class EveryoneHuntActivity extends FragmentActivity implements OnClickListener,OnHeaderRefreshListener,OnFooterRefreshListener{
    
    /**
     * Its header and footer pull gestures are routed to onHeaderRefresh and onFooterRefresh once
     * bindListeners has run.
     */
    PullToRefreshView refreshView;
    private RequestQueue requestQueue;

    private SharedPreferences userPrefs;

    private RelativeLayout emptyView;
    private TextView tabOne,tabTwo,tabThree;
    private ListView listView;

    private String currentType = "1";
    private String userId;
    
    private int currentPage = 1;
    private int selectedColor,normalColor;
    private Drawable highlightDrawable;
    /**
     * Shared by onCreate, loadDefaultData and each tab branch of onClick, so every rebuild must
     * clear it first or old rows stay in the list.
     */
    List huntList;

    private HuntAdapter adapter;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts window features before the content view is set, so this call must
		// come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_self_hunt);
		initViews();
		emptyView = new RelativeLayout(this);
		requestQueue = Volley.newRequestQueue(this);
		// Must be allocated before loadDefaultData runs, since that method adds to it without a
		// null check.
		huntList= new ArrayList();
		initUserInfo();
		bindListeners();
		// The helper fills emptyView, and the next line keeps it hidden right after setup.
		EmptyViewHelper.showEmptyView(this, emptyView, "暂无此类型记录哦!", R.drawable.ic_no_result);
		emptyView.setVisibility(View.GONE);
		// The adapter has to exist before loadDefaultData, because that method ends with
		// adapter.setData.
		adapter = new HuntAdapter(this);
		listView.setAdapter(adapter);
		loadDefaultData();
	}
	
	/**
	 * 赋值测试数据
	 */
	final void loadDefaultData() {
			// Appends rather than replaces, so a caller that put rows into huntList first keeps
			// them ahead of these two entries.
			HuntVo hunt1 = new HuntVo();
			hunt1.setImagePath("attached/image/20160622/20160622181931_886.jpg");
		    hunt1.setTitle("（第8期）巴拉巴拉小魔仙");
		    hunt1.setTotalCount(2000);
		    hunt1.setJoinedCount(200);
		    hunt1.setState(7);
		    huntList.add(hunt1);

			HuntVo hunt2 = new HuntVo();
			hunt2.setImagePath("attached/image/20160322/20160322163452_115.jpg");
		    hunt2.setTitle("（第9期）牛魔王巴拉巴拉能量小魔仙牛魔王巴拉巴拉能量小魔仙牛魔王巴拉巴拉能量小魔仙");
		    hunt2.setTotalCount(500);
		    hunt2.setJoinedCount(0);
		    hunt2.setState(3);
		    hunt2.setHeadIcon("upload/headIco/20160629111518261763.png");
		    hunt2.setPhone("130****0000");
		    hunt2.setWinnerId("1000255");
		    hunt2.setJoinTimes(111);
		    hunt2.setWinningNumber(88322672111L);
		    huntList.add(hunt2);
		    // The adapter always receives the same list object, so the tab branches in onClick
		    // refill that object and then call here to push it again.
		    adapter.setData(huntList);
	}
	
	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		listView = (ListView) findViewById(R.id.lv_self_hunt);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		tabOne = (TextView) findViewById(R.id.tab_me_done);
		tabTwo = (TextView) findViewById(R.id.tab_me_check_result);
		tabThree = (TextView) findViewById(R.id.tab_me_check_boast);
		// The two colors are looked up once here and reused by onClick to mark one tab as selected
		// and the other two as normal.
		selectedColor = getResources().getColor(R.color.mine_red);
		normalColor = getResources().getColor(R.color.color_text_gray);
		tabOne.setTextColor(selectedColor);
		tabTwo.setTextColor(normalColor);
		tabThree.setTextColor(normalColor);
		highlightDrawable = getResources().getDrawable(R.drawable.addcart_button_bg);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are fixed once
		// here to its minimum size before onClick places it under a tab.
		highlightDrawable.setBounds(0, 0, highlightDrawable.getMinimumWidth(),
				highlightDrawable.getMinimumHeight());
	}

	private void initUserInfo() {
		userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		// Falls back to an empty string when no user id was saved.
		userId = userPrefs.getString("userId", "");
	}

	private void bindListeners() {
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		
	}

	public void Back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// The queue created in onCreate is stopped before the activity is torn down.
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The runnable gets this activity and runs on the refresh view's thread two seconds (2000
		// ms) after the pull.
		refreshView.postDelayed(new HeaderRefreshRunnable(this), 2000);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new FooterRefreshRunnable(this), 2000);
	}
	
	@Override
	public void onClick(View v) {
		// Skips the click whenever DoubleClickGuard.isDoubleClick() reports true, so a quick
		// second tap does nothing.
		if (DoubleClickGuard.isDoubleClick())
			return;
		switch (v.getId()) {
		case R.id.tab_me_done:
			tabOne.setTextColor(selectedColor);
			tabTwo.setTextColor(normalColor);
			tabThree.setTextColor(normalColor);
			tabOne.setCompoundDrawables(null, null, null, highlightDrawable);
			tabTwo.setCompoundDrawables(null, null, null, null);
			tabThree.setCompoundDrawables(null, null, null, null);
			
			// Example: this branch leaves one entry in huntList, and loadDefaultData adds two
			// more, so the list shows three rows.
			huntList.clear();
			HuntVo hunt00 = new HuntVo();
			hunt00.setTitle("（第8期）巴拉巴拉小魔仙乌拉拉");
			hunt00.setTotalCount(2000);
			hunt00.setJoinedCount(1000);
			hunt00.setState(1);
			huntList.add(hunt00);
			
			loadDefaultData();
			break;
		case R.id.tab_me_check_result:
			tabOne.setTextColor(normalColor);
			tabTwo.setTextColor(selectedColor);
			tabThree.setTextColor(normalColor);
			tabOne.setCompoundDrawables(null, null, null, null);
			tabTwo.setCompoundDrawables(null, null, null, highlightDrawable);
			tabThree.setCompoundDrawables(null, null, null, null);
			
			// Two entries are added here, and loadDefaultData appends its two, so this tab shows
			// four rows.
			huntList.clear();
			HuntVo hunt01 = new HuntVo();
			hunt01.setImagePath("attached/image/20160622/20160622181931_886.jpg");
			hunt01.setTitle("（第8期）巴拉巴拉小魔仙乌拉拉");
			hunt01.setTotalCount(2000);
			hunt01.setJoinedCount(400);
			hunt01.setState(1);
			huntList.add(hunt01);
			
			HuntVo hunt02 = new HuntVo();
			hunt02.setTitle("（第8期）巴拉巴拉小魔仙乌拉拉");
			hunt02.setTotalCount(2000);
			hunt02.setJoinedCount(800);
			hunt02.setState(1);
			huntList.add(hunt02);
			
			loadDefaultData();
			break;
		case R.id.tab_me_check_boast:
			tabOne.setTextColor(normalColor);
			tabTwo.setTextColor(normalColor);
			tabThree.setTextColor(selectedColor);
			tabOne.setCompoundDrawables(null, null, null, null);
			tabTwo.setCompoundDrawables(null, null, null, null);
			tabThree.setCompoundDrawables(null, null, null, highlightDrawable);
			// One entry plus the two appended by loadDefaultData gives three rows, and the first
			// row here has no head icon, unlike the matching default entry.
			huntList.clear();
			HuntVo hunt20 = new HuntVo();
			hunt20.setImagePath("attached/image/20160322/20160322163452_115.jpg");
			hunt20.setTitle("（第9期）牛魔王巴拉巴拉能量小魔仙牛魔王巴拉巴拉能量小魔仙牛魔王巴拉巴拉能量小魔仙");
			hunt20.setTotalCount(500);
			hunt20.setJoinedCount(0);
			hunt20.setState(3);
			hunt20.setPhone("130****0000");
			hunt20.setWinnerId("1000255");
			hunt20.setJoinTimes(111);
			hunt20.setWinningNumber(88345672333L);
			huntList.add(hunt20);
			loadDefaultData();
			break;
		}
	}
	
}
