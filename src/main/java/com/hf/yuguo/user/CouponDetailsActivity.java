/*
 * Shows one coupon's details. onCreate looks up the views, reads recordId from the launching
 * intent and posts a detail request whose response goes to CouponDetailsCallback with this
 * activity. The use button starts disabled; when it is usable, its click opens either sort details
 * for sortId or the sort tab screen, depending on couponCondition. The request queue is created in
 * onCreate and stopped in onDestroy.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.sort.SortDetailsActivity;
import com.hf.yuguo.sort.TabActivitySort;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券详情
 */
public class CouponDetailsActivity extends Activity {

	/** 金额 */
	TextView couponDetailsRmb, couponDetailsPrice;
	/** 商户 */
	TextView couponDetailsProvider;
	/** 名称 */
	TextView couponDetailsName;
	/** 券号 */
	TextView couponDetailsCode;
	/** 有效期 */
	TextView couponDetailsTime;
	/** 使用规则 */
	TextView couponDetailsRule;
	/** 限制区域 */
	TextView couponDetailsLimitArea;
	/** 限制商品 */
	TextView couponDetailsLimitGoods;
	/** 使用说明 */
	TextView couponDetailsUseRule;
	/** 终端 */
	TextView couponDetailsTerminal;
	/** 使用 */
	Button couponDetailsUse;
	private RequestQueue mQueue;
	/**
	 * Compared with "COUPON" in UseCouponClickListener; any other value, null included, leads to
	 * the sort tab screen.
	 */
	String couponCondition;

	private String recordId;
	/**
	 * Passed as sortId in the bundle sent to SortDetailsActivity.
	 */
	String sortId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coupon_details);
		initViews();
		mQueue = Volley.newRequestQueue(this);
		// recordId must be read before loadCouponDetails sends it; it is null when the intent has
		// no such extra.
		recordId = getIntent().getStringExtra("recordId");
		bindLiteners();
		loadCouponDetails();
	}

	/** 初始化控件 */
	private void initViews() {
		couponDetailsRmb = (TextView) findViewById(R.id.coupon_details_rmb);
		couponDetailsPrice = (TextView) findViewById(R.id.coupon_details_price);
		couponDetailsProvider = (TextView) findViewById(R.id.coupon_details_provider);
		couponDetailsName = (TextView) findViewById(R.id.coupon_details_name);
		couponDetailsCode = (TextView) findViewById(R.id.coupon_details_code);
		couponDetailsTime = (TextView) findViewById(R.id.coupon_details_time);
		couponDetailsRule = (TextView) findViewById(R.id.coupon_details_rule);
		couponDetailsLimitArea = (TextView) findViewById(R.id.coupon_details_limit_area);
		couponDetailsLimitGoods = (TextView) findViewById(R.id.coupon_details_limit_goods);
		couponDetailsUseRule = (TextView) findViewById(R.id.coupon_details_use_rule);
		couponDetailsTerminal = (TextView) findViewById(R.id.coupon_details_terminal);
		couponDetailsUse = (Button) findViewById(R.id.coupon_details_use);
		// A disabled button receives no clicks, so UseCouponClickListener runs only after
		// setEnabled(true) is called on it.
		couponDetailsUse.setEnabled(false);
	}

	/** 绑定监听器 */
	private void bindLiteners() {
		couponDetailsUse.setOnClickListener(new UseCouponClickListener());
	}

	/** 加载优惠券详情 */
	private void loadCouponDetails() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("recordId", recordId);
		// Same cRType value as the coupon list request in CashCouponActivity.
		params.put("cRType", "1");
		HttpRequestUtils.postRequest(mQueue, "https://www.shop.example/yg/coupon/getCouponDetail.do", (HashMap<String, String>) params, new CouponDetailsCallback(this));
	}

	/** 返回 */
	public void Back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		mQueue.stop();
		super.onDestroy();
	}

	/** 使用优惠券 */
	public class UseCouponClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			if ("COUPON".equals(couponCondition)) {
				// Example: with couponCondition "COUPON" and sortId "12", SortDetailsActivity
				// receives type 0 and a bundle holding sortId "12".
				intent = new Intent(CouponDetailsActivity.this, SortDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("sortId", sortId);
				intent.putExtra("type", 0);
				intent.putExtra("bundle", bundle);
			} else {
				intent = new Intent(CouponDetailsActivity.this, TabActivitySort.class);
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

}
