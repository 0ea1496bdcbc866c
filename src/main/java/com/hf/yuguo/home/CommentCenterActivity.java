/*
 * Shows one shop's goods comments in a list with three filter tabs and pull-to-refresh. onCreate
 * builds the views, then loadComments posts the shop id, page number and comment level to the
 * server, with CommentCenterListCallback as the receiver. refreshList uses commentLevel to pick
 * which of the three cached lists the adapter shows. While firstLoad is true it also writes the
 * list sizes into the tab labels. A tab click resets the page to 1, moves the highlight, sets the
 * level and reloads. Header and footer pulls schedule refresh and load-more tasks two seconds
 * later.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.CommentAdapter;
import com.hf.yuguo.model.GoodsCommentVo;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentCenterActivity extends Activity implements
	PullToRefreshView.OnHeaderRefreshListener,
 PullToRefreshView.OnFooterRefreshListener
{
	private ListView commentListView;
	CommentAdapter commentAdapter;
	private TextView allTab;
	private TextView commentTab;
	private TextView picTab;

	private int themeColor;
	private int normalColor;

	private int unusedCount = 0;

	private String shopId;
     
    private RequestQueue requestQueue;

	/**
	 * Comments with text content, shown for level 1; every tab click empties it before reloading.
	 */
	ArrayList<GoodsCommentVo> commentComments = new ArrayList<GoodsCommentVo>();

	/**
	 * Page number sent with every request; a tab click resets it to 1.
	 */
	int defaultPage = 1;
	/**
	 * While true, refreshList also writes list sizes into the tab labels. The first tab click
	 * clears it, so later loads leave the labels as they were.
	 */
	boolean firstLoad = true;
	/**
	 * Filter sent to the server and read by refreshList: 0 is all, 1 is with content, 2 is with
	 * pictures.
	 */
	int commentLevel = 0;
     
    PullToRefreshView refreshView;

    ArrayList<GoodsCommentVo> allComments = new ArrayList<GoodsCommentVo>();
    ArrayList<GoodsCommentVo> picComments = new ArrayList<GoodsCommentVo>();
    ArrayList<GoodsCommentVo> emptyComments = new ArrayList<GoodsCommentVo>();

    
    boolean loadingMore = false;
    String extraText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window feature requests once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.comment_center_activity);
		initViews();
	}
	
	/**
	 * 
	* Description ：初始化组件 
	 */
 
	final void initViews(){
		commentListView = (ListView) findViewById(R.id.commentlist);
		allTab = (TextView) findViewById(R.id.all);
		commentTab = (TextView) findViewById(R.id.comment);
		picTab = (TextView) findViewById(R.id.map);
		refreshView=(PullToRefreshView) findViewById(R.id.pulltorefresgview);
		// The queue must exist before loadComments runs below, since every request is added to it.
		requestQueue = Volley.newRequestQueue(this);
	    refreshView.setOnHeaderRefreshListener(this);
	    refreshView.setOnFooterRefreshListener(this);
		
		// Sent to the server under the key shopsId.
		shopId = getIntent().getStringExtra("shopId");
		
		commentAdapter = new CommentAdapter(this);	 
		
		commentListView.setAdapter(commentAdapter);
		loadComments();
		initTabs();
		
	}
	
	/**
	 * 
	* Description ：加载评论数据 
	 */
	
	final void loadComments() {
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		
		map.put("shopsId", shopId);
		map.put("defaultPage", defaultPage+"");
		map.put("commentLevel", commentLevel+"");
		
		HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/yg/lsesComment/getAppLsesGoodsComment.do",
				(HashMap< String, String>) map, new CommentCenterListCallback(this));
	}
	
	/**
	 * 
	* Description ：刷新列表数据 
	 */
	
	final void refreshList(){
		if(firstLoad) {
			allTab.setText("全部(" + allComments.size() +")");
			commentTab.setText("评论(" + commentComments.size() +")");
			picTab.setText("有图(" + picComments.size() + ")");
		} 
		// A level outside 0 to 2 leaves the adapter's current list in place.
		if(commentLevel == 0) {//加载全部评论
			commentAdapter.setComments(allComments);
		}
		else if(commentLevel == 1) {//加载有内容的评论
			commentAdapter.setComments(commentComments);
		}
		else if(commentLevel == 2) {//加载有图片的评论
			commentAdapter.setComments(picComments); 
		} 
	}
	
 
	/**
	 *  
	* Description ：初始化tab节点（全部、评论、有图） 
	 */
	
	private void initTabs() { 
		// Colors are cached here because each TabClickListener reuses them on every click.
		themeColor = getResources().getColor(R.color.theme_color);
		normalColor = getResources().getColor(R.color.tab_title_normal_color);
		allTab.setTextColor(themeColor);// 默认选中"全部"
		commentTab.setTextColor(normalColor);// 默认非选中的颜色
		picTab.setTextColor(normalColor);// 默认非选中的颜色
		
		allTab.setOnClickListener(new TabClickListener(0));
		commentTab.setOnClickListener(new TabClickListener(1));
		picTab.setOnClickListener(new TabClickListener(2));	
	}
	
	
	public void back(View view){
		finish();
	}
	

	public class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;
		
		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			// Only this list is cleared here; the all and picture lists are not touched.
			commentComments.clear();
			firstLoad = false;
			defaultPage = 1;
			switch (this.tabIndex) {
			case 0: {
				allTab.setTextColor(themeColor);
				commentTab.setTextColor(normalColor);
				picTab.setTextColor(normalColor);
				commentLevel = 0;// 全部评论
				loadComments();
				break;
			}
			case 1: {//加载有内容的评论
				allTab.setTextColor(normalColor);
				commentTab.setTextColor(themeColor);
				picTab.setTextColor(normalColor);
				commentLevel = 1;
				loadComments();
				break;
			}
			case 2: {//加载有图片的评论
				allTab.setTextColor(normalColor);
				commentTab.setTextColor(normalColor);
				picTab.setTextColor(themeColor);
				commentLevel = 2;
				loadComments();
				break;
			}
			}
		}
	}
		
 
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// View.postDelayed runs the task on the UI thread after 2000 ms, so the refresh starts two
		// seconds after the pull.
		refreshView.postDelayed(new CommentRefreshTask(this),2000);
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new CommentLoadMoreTask(this), 2000);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancelAll(this) drops only requests tagged with this activity; stop then halts the
		// queue's dispatcher threads.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}
}
