/*
 * Shows a paged list of a user's integral records in a pull-to-refresh scroll view. The userId
 * comes from the launching Intent. loadIntegral posts it with the current pageNo to the integral
 * endpoint, and InquiryMoreCallback handles the reply. Header and footer pulls schedule reload and
 * append tasks after a two-second delay. A back-to-top button appears only after scrolling past
 * one screen.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.CouponVo;
import com.hf.yuguo.user.adapter.InquiryAdapter;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.view.ObservableScrollView;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InquiryMoreActivity extends Activity implements View.OnClickListener,ObservableScrollView.ScrollViewListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	 
	private ObservableScrollView scrollView;
	PullToRefreshView refreshView;
	private ListView listView;
	private ImageView topButton;
	InquiryAdapter integralAdapter;
	private RequestQueue requestQueue;
	List<CouponVo> coupons = new ArrayList<CouponVo>();
	private String userId;
	/**
	 * One-based page number sent as "defaultPage"; it starts at 1, so the first load fetches the
	 * first page.
	 */
	int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_inquiry_more);
		this.requestQueue = Volley.newRequestQueue(this);
		userId = this.getIntent().getStringExtra("userId");
		initViews();
		initListeners();
		// The adapter is attached before the first load so the response has a list to fill.
		integralAdapter = new InquiryAdapter(this);
		listView.setAdapter(integralAdapter);
		loadIntegral();
	}

	private void initViews() {
		refreshView = (PullToRefreshView) this
				.findViewById(R.id.pulltorefreshview);
		scrollView = (ObservableScrollView) this
				.findViewById(R.id.inquiry_scroll);
		listView = (ListView) this.findViewById(R.id.inquiry_list);
		topButton = (ImageView) this
				.findViewById(R.id.reverse_top);
	}

	private void initListeners() {
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		topButton.setOnClickListener(this);
		scrollView.setScrollViewListener(this);
	}
	

	/** 返回 */
	public void Back(View v){
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the request queue before the activity is torn down, so pending responses are not
		// dispatched to it.
		requestQueue.stop();
		super.onDestroy();
	}
	
	/**
	 * 加载积分数据
	 */
	final void loadIntegral() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		params.put("defaultPage", pageNo+"");
		HttpRequestUtils.postRequest(
				requestQueue,
				"https://www.mall.example/yg/integral/getUserIntegral.do",
				(HashMap<String, String>) params, new InquiryMoreCallback(this));
	}
	
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// Runs InquiryMoreReloadTask on the view's thread 2000 ms after the header pull.
		refreshView.postDelayed(new InquiryMoreReloadTask(this), 2000);
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Runs InquiryMoreAppendTask 2000 ms after the footer pull.
		refreshView.postDelayed(new InquiryMoreAppendTask(this),
				2000);
	}

	@Override
	public void onScrollChanged2(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// Compares the scroll offset with the second value from ScreenUtils.getScreenSize: the
		// button stays hidden until the content has scrolled past that distance.
		if (y < ScreenUtils.getScreenSize(this)[1]) {
			topButton.setVisibility(View.GONE);
		} else {
			topButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.reverse_top:
			// Jumps the scroll view to the top and hides the button right away, without waiting
			// for the next scroll callback.
			scrollView.scrollTo(0, 0);
			topButton.setVisibility(View.GONE);
			break;
		}
	}
}
