/*
 * Coupon picker screen that loads the user's coupons, shows them under two tabs, and returns the
 * user's checked coupons to the screen that launched it. The user id comes from the "userInfo"
 * preferences; type, shopId and total come from the launching intent. Type chooses which endpoint
 * is used for every load, and the tabs switch the requested status between 1 and 0.
 * couponListItems is the one list shared by the requests, the adapter and returnData. Leaving by
 * the confirm button, the Back view method or the hardware back key all go through returnData,
 * which sets result code 3 and finishes.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.CouponAdapter;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.DoubleClickGuard;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.xlistview.PullToRefreshView;
import com.hf.yuguo.view.xlistview.PullToRefreshView.OnFooterRefreshListener;
import com.hf.yuguo.view.xlistview.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouPonActivity extends Activity implements OnClickListener, OnHeaderRefreshListener,
		OnFooterRefreshListener {

	private TextView instructions;
	TextView tabCouPonValid;
	TextView tabCouPonInvalid;
	private ImageView cursorFirst;
	private ImageView cursorSecond;
	ListView couponList;
	PullToRefreshView refreshView;
	RelativeLayout sureLayout;
	private Button sureBt;
	private int availableColor;
	private int disableColor;
	private RequestQueue requestQueue;
	private String userId;
	private String shopId;
	List<LsesShops> couponListItems;
	RelativeLayout emptyLayout;
	CouponAdapter couponAdapter;
	/**
	 * A value of 1 routes loads to getCouPon and 2 routes them to getCouPonByprice. Any other
	 * value makes no request at all, so the list stays empty.
	 */
	int type;
	private double total;
	/**
	 * Page number sent with each request. Each tab click resets it to 1 before reloading.
	 */
	int defaultPage = 1;

	private String RULES = "1. 示例商城发放的商品优惠券仅能在示例商城提交订单时抵减应支付商品金额（不能抵减运费），不能进行兑现或其他用途；免运费券仅可用于抵减运费（不包含：偏远地区加收的运费及极速达运费）；\n"
			+ "2. 使用优惠券提交的订单，若订单未拆分，则订单取消后，系统自动返还相应的优惠券；若订单被拆分，则取消某一子单或取消全部子单，优惠券均不返还；\n"
			+ "3. 使用优惠券的订单，若发生售后退货时，若订单没有被拆分，则优惠券会按照退货商品售价所占订单金额比例以等值果仁返还；若订单被拆分，则优惠券不予返还。限店铺优惠券若发生售后退货时，不予返还；\n"
			+ "4. 使用免运费券后，若用户正常取消未拆单订单，取消成功的，原券返回账户；拆单情况下订单（父单或子单）取消的，则不退还免运费券；因示例商城原因造成父单下所有子单拒收或退货的，则返还用户原券，如返还的优惠券已过期，可咨询客服发放新券；因用户原因引起的整单拒收、退货，或任一子订单拒收、退货，则一律不返还免运费券；\n"
			+ "5. 经销商不可以使用任何一类优惠券下单，否则示例商城有权取消订单；\n"
			+ "6. 示例商城发放所有优惠券严禁出售或转让，如经发现并证实的，该券将予以作废处理；\n"
			+ "7. 本规则由示例商城依据国家相关法律法规及规章制度予以解释。";
	/**
	 * Status sent with the current tab's requests: 1 for the first tab, 0 for the second.
	 */
	int couponStatus = 1;
	/**
	 * couponIds and couponMoney are reset and rebuilt on every returnData call, so they never
	 * carry values from an earlier exit.
	 */
	private String couponIds = "";
	private double couponMoney = 0.0d;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_coupon);
		initView();
		initLis();
	}

	private void initView() {
		instructions = (TextView) findViewById(R.id.instructions);
		tabCouPonValid = (TextView) findViewById(R.id.tab_1);
		tabCouPonInvalid = (TextView) findViewById(R.id.tab_2);
		cursorFirst = (ImageView) findViewById(R.id.cursor);
		cursorSecond = (ImageView) findViewById(R.id.cursor1);
		couponList = (ListView) findViewById(R.id.list_coupon);
		refreshView = (PullToRefreshView) findViewById(R.id.pulltorefresgview);
		sureLayout = (RelativeLayout) findViewById(R.id.sure_lay);
		sureBt = (Button) findViewById(R.id.suer);
		availableColor = getResources().getColor(R.color.theme_color);
		disableColor = getResources().getColor(R.color.tab_title_normal_color);
		tabCouPonValid.setText("可用优惠券");
		tabCouPonInvalid.setText("不可用优惠券");
		tabCouPonValid.setTextColor(availableColor);
		tabCouPonInvalid.setTextColor(disableColor);
		requestQueue = Volley.newRequestQueue(this);
		SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userId = userInfo.getString("userId", "");
		// Missing extras fall back to type 1, a null shopId and a total of 0.00.
		type = getIntent().getIntExtra("type", 1);
		shopId = getIntent().getStringExtra("shopId");
		total = getIntent().getDoubleExtra("total", 0.00);
		emptyLayout = new RelativeLayout(this);
		EmptyViewHelper.showEmptyView(this, emptyLayout, "暂无优惠券", R.drawable.ic_no_result);
		emptyLayout.setVisibility(View.GONE);
		couponListItems = new ArrayList<LsesShops>();
		// The adapter is built on the same list instance that the requests and returnData work on.
		couponAdapter = new CouponAdapter(this, couponListItems, 1, total);
		couponList.setAdapter(couponAdapter);
		// The first load uses couponStatus, which starts at 1, matching the first tab being
		// highlighted above.
		if (1 == type) {
			getCouPon(couponStatus);
		} else if (2 == type) {
			getCouPonByprice(couponStatus);
		}
	}

	private void initLis() {
		instructions.setOnClickListener(this);
		tabCouPonValid.setOnClickListener(this);
		tabCouPonInvalid.setOnClickListener(this);
		sureBt.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		// A click within the guard's window is dropped, which stops a fast double tap from sending
		// duplicate requests or finishing twice.
		if (DoubleClickGuard.isDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.instructions:
			showDialog();
			break;
		case R.id.suer:
			returnData();
			break;
		case R.id.tab_1:
			// The list is cleared and the page is reset before the request, so the new tab starts
			// from page 1 without the previous tab's rows.
			couponListItems.clear();
			defaultPage = 1;
			couponStatus = 1;
			tabCouPonValid.setTextColor(availableColor);
			tabCouPonInvalid.setTextColor(disableColor);
			cursorFirst.setVisibility(View.VISIBLE);
			cursorSecond.setVisibility(View.INVISIBLE);
			if (1 == type) {
				getCouPon(1);
			} else if (2 == type) {
				getCouPonByprice(1);
			}
			break;
		case R.id.tab_2:
			couponListItems.clear();
			defaultPage = 1;
			couponStatus = 0;
			tabCouPonValid.setTextColor(disableColor);
			tabCouPonInvalid.setTextColor(availableColor);
			cursorSecond.setVisibility(View.VISIBLE);
			cursorFirst.setVisibility(View.INVISIBLE);
			if (1 == type) {
				getCouPon(0);
			} else if (2 == type) {
				getCouPonByprice(0);
			}
			break;

		default:
			break;
		}
	}

	private void showDialog() {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_coupon_rule, null);
		TextView instructions = (TextView) view.findViewById(R.id.coupon_rule_text);
		Button coupon_ok = (Button) view.findViewById(R.id.coupon_ok);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		instructions.setText(RULES);
		coupon_ok.setOnClickListener(new DismissClickListener(this, dialog));
		dialog.show();

	}

	/**
	 * Status and page are sent as strings. For example, the second tab on page 1 sends status "0"
	 * and defaultPage "1". The callback receives the status it was asked for.
	 */
	void getCouPon(int _which) {
		Map<String, String> param = HttpRequestUtils.buildSignedParams();
		param.put("userId", userId);
		param.put("shopId", shopId);
		param.put("status", _which + "");
		param.put("defaultPage", defaultPage + "");
		String url = "https://www.shop.example/yg/coupon/getUserCouponInfo.do";
		// The cast succeeds only if buildSignedParams returns a HashMap; otherwise it throws
		// ClassCastException.
		HttpRequestUtils.postRequest(requestQueue, url, (HashMap<String, String>) param,
				new AvailableCouponCallback(this, _which));
	}

	void getCouPonByprice(int _which) {
		Map<String, String> param = HttpRequestUtils.buildSignedParams();
		param.put("userId", userId);
		// Here shopId is sent under the key goodsId, and total becomes limitPrice (a total of 59.9
		// is sent as "59.9"). Each page is fixed at 5 records.
		param.put("goodsId", shopId);
		param.put("limitPrice", total + "");
		param.put("status", _which + "");
		param.put("defaultPage", defaultPage + "");
		param.put("defaultRecord", 5 + "");
		String url = "https://www.shop.example/yg/coupon/getUserCouponForPrice.do";
		HttpRequestUtils.postRequest(requestQueue, url, (HashMap<String, String>) param,
				new UserCouponCallback(this, _which));
	}

	/**
	 * Routes this view method through returnData, the same as the confirm button.
	 */
	public void Back(View v) {
		returnData();
	}

	// Sums the selected coupons and returns their ids joined by ';' to the caller
	private void returnData() {
		couponMoney = 0.0;
		couponIds = "";
		// The flag keeps a separator off the first id. For example, checked coupons with ids a and
		// b priced "5" and "10" give couponMoney 15.0 and couponIds "a;b". With nothing checked,
		// the result is 0.0 and "".
		boolean flag = false;
		for (int i = 0; i < couponListItems.size(); i++) {
			if (couponListItems.get(i).isChecked()) {
				// A price that is not numeric makes parseDouble throw NumberFormatException, so
				// the screen would not finish.
				couponMoney = couponMoney + Double.parseDouble(couponListItems.get(i).getCouponPrice());
				if (!flag) {
					flag = true;
					couponIds = couponListItems.get(i).getRecordId();
				} else {
					couponIds = couponIds + ";" + couponListItems.get(i).getRecordId();
				}
			}
		}
		Intent intent = new Intent();
		intent.putExtra("couponMoney", couponMoney);
		intent.putExtra("couPonId", couponIds);
		// The caller receives result code 3 rather than RESULT_OK.
		this.setResult(3, intent);
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key means the caller still gets the selected coupons instead of a
		// cancelled result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnData();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests tagged with this activity are cancelled before the queue is stopped, so pending
		// callbacks do not reach a destroyed screen.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The confirm bar is hidden while refreshing, and the refresh work runs 2000 ms later on
		// the view's handler.
		sureLayout.setVisibility(View.GONE);
		refreshView.postDelayed(new RefreshRunnable(this), 2000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loading the next page is likewise delayed by 2000 ms.
		refreshView.postDelayed(new LoadMoreRunnable(this), 2000);
	}

}
