/*
 * Shows the user's coupons in a pull-to-refresh list split into three tabs, each tied to a status
 * code sent to the server: coupon_1 uses 1, coupon_2 uses 0 and coupon_3 uses 2. onCreate wires
 * the views, reads the stored user id and requests page 1 with status 1. Tapping a tab resets the
 * page and the rows, then requests again with that tab's status, while pull gestures post delayed
 * reload or load-more tasks. The fields states, defaultPage and coupons carry the current tab,
 * page and rows between the request, refreshList and the row click handler.
 */
package com.hf.yuguo.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.CouponVo;
import com.hf.yuguo.sort.SortDetailsActivity;
import com.hf.yuguo.sort.TabActivitySort;
import com.hf.yuguo.user.adapter.CouponAdapter;
import com.hf.yuguo.utils.DoubleClickGuard;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.xlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 现金优惠券
 */
public class CashCouponActivity extends FragmentActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	PullToRefreshView mRefreshView;
	ListView lv;
	private TextView cashCouponState;
	/** 状态 **/
	int states = 1;
	/** 页数 */
	int defaultPage = 1;
	/** 状态 */
	TextView coupon1, coupon2, coupon3;
	/** 空列表提示 **/
	RelativeLayout rlNoCuop;
	/** 优惠券信息 **/
	List<CouponVo> coupons;
	/**
	 * Created in refreshList only when defaultPage is 1, so it stays null until that first runs;
	 * the tab handlers check for null before notifying it.
	 */
	CouponAdapter couponAdapter;
	private RequestQueue mQueue;
	/**
	 * Underline shown below the selected tab; setCompoundDrawables draws it only within the bounds
	 * set in initViews.
	 */
	private Drawable drawable;
	private SharedPreferences mPrefs;
	/**
	 * Read once in initPrefs; it is the empty string when no user id is stored, and it is sent
	 * as-is in every coupon request.
	 */
	private String userId;
	/** 选中颜色 */
	private int colorSelected;
	/** 未选中颜色 */
	private int colorUnselected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cash_coupon);
		initViews();
		rlNoCuop = new RelativeLayout(this);
		mQueue = Volley.newRequestQueue(this);
		coupons = new ArrayList<CouponVo>();
		// initPrefs must run before loadCoupons so that the first request carries the stored
		// userId.
		initPrefs();
		bindListeners();
		// The first request uses status 1, which matches the initial states value and coupon_1
		// being colored as selected.
		loadCoupons(1);
		// rlNoCuop is a new layout handed to EmptyViewHelper with the message and icon, and it is
		// hidden right after.
		EmptyViewHelper.showEmptyView(this, rlNoCuop, "暂无此类型优惠券哦!", R.drawable.ic_no_result);
		rlNoCuop.setVisibility(View.GONE);
	}

	private void initPrefs() {
		mPrefs = getSharedPreferences("userInfo", 0);
		userId = mPrefs.getString("userId", "");
	}

	private void initViews() {
		mRefreshView = (PullToRefreshView) findViewById(R.id.pulltorefreshview);
		lv = (ListView) findViewById(R.id.user_coupon_lv);
		cashCouponState = (TextView) findViewById(R.id.cash_coupon_state);
		coupon1 = (TextView) findViewById(R.id.coupon_1);
		coupon2 = (TextView) findViewById(R.id.coupon_2);
		coupon3 = (TextView) findViewById(R.id.coupon_3);
		colorSelected = getResources().getColor(R.color.theme_color);
		colorUnselected = getResources().getColor(R.color.tab_title_normal_color);
		coupon1.setTextColor(colorSelected);
		coupon2.setTextColor(colorUnselected);
		coupon3.setTextColor(colorUnselected);

		drawable = getResources().getDrawable(R.drawable.rec_bg);
		// 必须设置边界,否则不会显示
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	}

	/** 绑定监听器 */
	private void bindListeners() {
		coupon1.setOnClickListener(this);
		coupon2.setOnClickListener(this);
		coupon3.setOnClickListener(this);
		cashCouponState.setOnClickListener(this);
		lv.setOnItemClickListener(new CouponItemClickListener());
		mRefreshView.setOnHeaderRefreshListener(this);
		mRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks that DoubleClickGuard reports as double clicks are dropped, so a fast second tap
		// neither opens TipsActivity again nor sends a second request.
		if (!DoubleClickGuard.isDoubleClick()) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.cash_coupon_state:
				intent = new Intent(CashCouponActivity.this, TipsActivity.class);
				intent.putExtra("type", "优惠券");
				startActivity(intent);
				break;
			case R.id.coupon_1:
				coupon1.setTextColor(colorSelected);
				coupon2.setTextColor(colorUnselected);
				coupon3.setTextColor(colorUnselected);
				coupon1.setCompoundDrawables(null, null, null, drawable);
				coupon2.setCompoundDrawables(null, null, null, null);
				coupon3.setCompoundDrawables(null, null, null, null);
				// Example: tapping coupon_1 sets states to 1 and the page to 1, empties the rows
				// and requests status=1 with defaultPage=1; coupon_2 and coupon_3 do the same with
				// status 0 and 2.
				states = 1;
				defaultPage = 1;
				// Clearing the list and notifying the adapter empties the screen at once, so rows
				// from the old tab are not shown while the new request is pending; the adapter is
				// null until refreshList first runs.
				coupons.clear();
				if (couponAdapter != null) couponAdapter.notifyDataSetChanged();
				loadCoupons(states);
				break;
			case R.id.coupon_2:
				coupon1.setTextColor(colorUnselected);
				coupon2.setTextColor(colorSelected);
				coupon3.setTextColor(colorUnselected);
				coupon1.setCompoundDrawables(null, null, null, null);
				coupon2.setCompoundDrawables(null, null, null, drawable);
				coupon3.setCompoundDrawables(null, null, null, null);
				states = 0;
				defaultPage = 1;
				coupons.clear();
				if (couponAdapter != null) couponAdapter.notifyDataSetChanged();
				loadCoupons(states);
				break;
			case R.id.coupon_3:
				coupon1.setTextColor(colorUnselected);
				coupon2.setTextColor(colorUnselected);
				coupon3.setTextColor(colorSelected);
				coupon1.setCompoundDrawables(null, null, null, null);
				coupon2.setCompoundDrawables(null, null, null, null);
				coupon3.setCompoundDrawables(null, null, null, drawable);
				states = 2;
				defaultPage = 1;
				coupons.clear();
				if (couponAdapter != null) couponAdapter.notifyDataSetChanged();
				loadCoupons(states);
				break;
			}
		}
	}

	public void loadCoupons(int status) {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		// status is turned into text by concatenation, so 2 becomes "2"; cRType is "1" in every
		// request sent from here.
		params.put("status", status + "");
		params.put("cRType", "1");
		// defaultPage is read at call time, so callers must set it before calling; the tab
		// handlers reset it to 1.
		params.put("defaultPage", defaultPage + "");
		// buildSignedParams returns a HashMap (FeedbackActivity.loadAdvice assigns it to one
		// directly), so the cast holds; the response goes to CashCouponLoadCallback with this
		// activity.
		HttpRequestUtils.postRequest(mQueue, "https://www.shop.example/yg/coupon/getUserCouponInfo.do",
				(HashMap<String, String>) params, new CashCouponLoadCallback(this));
	}

	/** 刷新列表 */
	final void refreshList() {
		lv.setVisibility(View.VISIBLE);
		// On page 1 a new adapter is bound over the coupons list; on later pages the same adapter
		// is only notified, so added rows appear without the list being rebound.
		if (1 == defaultPage) {
			couponAdapter = new CouponAdapter(this, coupons);
			lv.setAdapter(couponAdapter);
		} else {
			couponAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 点击返回
	 */
	public void Back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		mQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// View.postDelayed runs the reload task on the UI thread 2000 ms later; the footer handler
		// below does the same with the load-more task.
		mRefreshView.postDelayed(new CashCouponReloadTask(this), 2000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mRefreshView.postDelayed(new CashCouponLoadMoreTask(this), 2000);
	}

	public class CouponItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
			// Rows open a goods screen only while the status 1 tab is selected; on the other tabs
			// clicks do nothing.
			if (1 == states) {
				Intent intent = null;
				// A "COUPON" condition opens sort details with the coupon's class passed
				// as sortId and type 0. Any other condition, including null, opens the sort tab
				// screen.
				if ("COUPON".equals(coupons.get(position).getCouponType())) {
					intent = new Intent(CashCouponActivity.this, SortDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("sortId", coupons.get(position).getCouponClass());
					intent.putExtra("type", 0);
					intent.putExtra("bundle", bundle);
				} else {
					intent = new Intent(CashCouponActivity.this, TabActivitySort.class);
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
		}
	}

}
