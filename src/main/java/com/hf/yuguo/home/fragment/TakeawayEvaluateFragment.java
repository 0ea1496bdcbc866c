/*
 * Lists a shop's comments with a filter by comment level and pull-to-refresh paging. onCreateView
 * creates a Volley queue, then onViewCreated calls initViews, which finds the views and builds the
 * loading dialog and adapter. It then requests the first page of comments and the per-level
 * counts. Responses go to CommentListCallback and EvaluateCountCallback, both given this fragment,
 * and showComments hands the shared comments list to the adapter. Tab buttons reset page and
 * commentLevel before requesting again, and pull gestures post RefreshTask or LoadMoreTask after a
 * delay.
 */
package com.hf.yuguo.home.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.CommentAdapter;
import com.hf.yuguo.model.GoodsCommentVo;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.LoadingDialog;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商家评论界面
 */
public class TakeawayEvaluateFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	
	private ListView commentList;
	private CommentAdapter commentAdapter;
	private ImageView noCommentImage;
	private View rootView;
	private RequestQueue requestQueue;
	private String shopId;
	Button allButton,commentButton,mapButton;
	/**
	 * Set by a tab click, so showComments knows the loading dialog is showing and dismisses it.
	 */
	private boolean loading = false;
	/**
	 * Sent as commentLevel; the tab buttons set it to 0, 1 or 2.
	 */
	private int commentLevel = 0;
	PullToRefreshView refreshView;
	ArrayList<GoodsCommentVo> comments;
	/**
	 * One-based page number sent as defaultPage; a tab click resets it to 1.
	 */
	int page = 1;
	Dialog loadingDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_takeaway_evaluate, null);
		requestQueue = Volley.newRequestQueue(getActivity());
		return rootView;
	}
	@Override
	public void onDestroyView() {
		if (requestQueue != null) {
			// Stopping the queue keeps late responses from being delivered to a destroyed view.
			requestQueue.stop();
		}
		super.onDestroyView();
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}
	final void initViews(){
		allButton = (Button) rootView.findViewById(R.id.all);
		commentButton = (Button) rootView.findViewById(R.id.comment);
		mapButton = (Button) rootView.findViewById(R.id.map);
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.pulltorefresgview);
		commentList = (ListView) rootView.findViewById(R.id.commentlist);
		noCommentImage = (ImageView) rootView.findViewById(R.id.no_comment);
		// shopId must come from the arguments before any request is built.
		shopId = getArguments().getString("shopId");
		comments = new ArrayList<GoodsCommentVo>();
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		LoadingDialog loadingDialog1 = new LoadingDialog();
		loadingDialog = loadingDialog1.createLoadingDialog(getActivity(),"数据加载中...");
		commentAdapter = new CommentAdapter(getActivity());
		commentList.setAdapter(commentAdapter);
		// The comment list request and the level-count request are sent independently, so their
		// callbacks may arrive in either order.
		requestComments();
		requestCommentLevels();
		bindTabListeners();
	}
	private void requestCommentLevels() {
		Map<String,String> params = HttpRequestUtils.buildSignedParams();
		params.put("shopsId", shopId);
		String url = "https://api.shop.example/app/lsesComment/getAppGoodsCommentLevel.do";
		HttpRequestUtils.postRequest(requestQueue, url, (HashMap<String,String>)params, new EvaluateCountCallback(this));
	}
	final void requestComments(){
		Map<String,String> params = HttpRequestUtils.buildSignedParams();
		params.put("shopsId", shopId);
		// Each request reads the current page and commentLevel, so callers set both before
		// calling.
		params.put("defaultPage", ""+page);
		params.put("commentLevel", ""+commentLevel);
		String url = "https://api.shop.example/app/lsesComment/getAppLsesGoodsComment.do";
		HttpRequestUtils.postRequest(requestQueue,url,(HashMap<String,String>)params,new CommentListCallback(this));
	}
	final void showComments(){
		noCommentImage.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
		commentList.setFocusable(false);
		// The whole comments list is handed to the adapter on each call.
		commentAdapter.setComments(comments);
		if(loading){
			loadingDialog.dismiss();
		}
	}
	private void bindTabListeners(){
		allButton.setOnClickListener(new TabClickListener(0));
		commentButton.setOnClickListener(new TabClickListener(1));
		mapButton.setOnClickListener(new TabClickListener(2));
	}
	public class TabClickListener implements View.OnClickListener{
		private int tabIndex = 0;
		public TabClickListener(int tabIndex){
			this.tabIndex = tabIndex;
		}
		@Override
		public void onClick(View v){
			// The list is cleared first so results for the new filter are not mixed with the
			// previous tab's.
			if(comments.size()> 0){
				comments.clear();
			}
			// loading tells showComments to dismiss this dialog once comments arrive.
			loading = true;
			loadingDialog.show();
			page = 1;
			// Each known tab index becomes the same commentLevel value before the request; any
			// other index sends nothing.
			switch (tabIndex) {
				case 0:
					commentLevel = 0;
					requestComments();
					break;
				case 1:
					commentLevel = 1;
					requestComments();
					break;
				case 2:
					commentLevel = 2;
					requestComments();
					break;
				default:
					break;
			}
		}
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The next page is loaded by LoadMoreTask, posted on the refresh view with a 2000 ms
		// delay.
		refreshView.postDelayed(new LoadMoreTask(this), 2000);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pulling down runs RefreshTask after the same 2000 ms delay.
		refreshView.postDelayed(new RefreshTask(this), 2000);
	}
}
