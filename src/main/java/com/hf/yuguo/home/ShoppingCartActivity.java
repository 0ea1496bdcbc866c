/*
 * Shows the local shopping cart and a recommended-shops list. initCart reads every row of the
 * shopcartmessages table in shopcart.db into ShoppingCart items, shows them unselected with a zero
 * subtotal, and tapping a row toggles it and adds or subtracts that item's price × quantity. The
 * same call starts a single AMap location fix. A successful fix triggers loadRecommendShops, which
 * posts the coordinates and hands the response to ShoppingCartShopListCallback. onDestroy stops
 * the location client and the request queue.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.CartAdapter;
import com.hf.yuguo.home.adapter.ActivityShopListAdapter;
import com.hf.yuguo.model.ShoppingCart;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.NoScrollListview;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表页
 * 
 */
public class ShoppingCartActivity extends Activity implements AdapterView.OnItemClickListener,AMapLocationListener {
	private NoScrollListview cartList;
	private NoScrollListview recommendList;
	
	ActivityShopListAdapter recommendAdapter;

	private RequestQueue requestQueue;
	private CartAdapter cartAdapter;

	private List<ShoppingCart> cartItems;

	private TextView totalMoneyView;
	
	// 小计金额
	private double totalPrice;
	/**
	 * These stay null until a location fix succeeds.
	 */
	private Double latitude;
	private Double longitude;
	private AMapLocationClientOption locationOption;
	private AMapLocationClient locationClient;

	// 总计格式化
	private DecimalFormat priceFormat = new DecimalFormat("#0.00");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		setContentView(R.layout.activity_shopping_cart);
			initViews();
			initCart();
	}

	/**
	 * 初始化控件和数据
	 */
	private void initCart() {
		// The queue is created before location starts, because onLocationChanged posts through it.
		requestQueue = Volley.newRequestQueue(this);
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		//设置为单次定位
		locationOption.setOnceLocation(true);
		//设置定位监听
		locationClient.setLocationListener(this);
		locationClient.setLocationOption(locationOption);
		// The result arrives asynchronously in onLocationChanged.
		locationClient.startLocation();


		// The recommend adapter is attached here, before any location result, so the shop callback
		// has a list to fill.
		initRecommend();
		cartItems = new ArrayList<ShoppingCart>();
		// 将购物车内的商品数据从数据库取出
		loadCartFromDb();
		// 初始化商品列表，都为未选中状态
		for (int j = 0; j < cartItems.size(); j++) {
			// Both flags are cleared for every loaded item, so the list always opens with nothing
			// selected.
			cartItems.get(j).setSelected(false);
			cartItems.get(j).setChecked(false);
		}
		// 未选中任何商品时小计为零
		totalPrice = 0;
		cartAdapter = new CartAdapter(getApplicationContext(), cartItems);
		cartList.setAdapter(cartAdapter);
		cartList.setOnItemClickListener(this);
		// 以两位小数显示小计
		totalMoneyView.setText("小计："+"￥"+priceFormat.format(totalPrice));
	}

	private void initViews() {
		recommendList = (NoScrollListview) findViewById(R.id.recommend_list);
		cartList = (NoScrollListview) findViewById(R.id.cart_data_list);
		totalMoneyView = (TextView) findViewById(R.id.total_money_cart);
	}

	/**
	 * 从数据库中加载购物车列表
	 */
	private void loadCartFromDb() {
		// Opens the database on each call and closes it after the loop. If the table is missing,
		// rawQuery throws SQLiteException.
		SQLiteDatabase database = openOrCreateDatabase("shopcart.db",
				Context.MODE_PRIVATE, null);
		Cursor cursor = database.rawQuery("select * from shopcartmessages",
				null);
		while (cursor.moveToNext()) {
			ShoppingCart cartItem = new ShoppingCart();
			cartItem.setActivityContent(cursor.getString(cursor
					.getColumnIndex("activitycontent")));
			String price = cursor.getString(cursor
					.getColumnIndex("activityprice"));
			cartItem.setActivityPrice(price);
			int num = cursor.getInt(cursor
					.getColumnIndex("shopnum"));
			Log.e("shopnum: ",num +"");
			cartItem.setShopNum(num);
			cartItem.setShopImage(cursor.getString(cursor
					.getColumnIndex("shopimage")));
			// 累计购物车内所有商品总价
			totalPrice = totalPrice +Integer.valueOf(num) * Double.valueOf(price);
			cartItems.add(cartItem);
		}
		cursor.close();
		database.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 未选中时选中该项，并在小计上添加该商品总价
		if (!cartItems.get(position).isSelected()) {
			// Toggles the tapped item and moves the subtotal by that item's total in the matching
			// direction.
			cartItems.get(position).setSelected(true);
			addCartItemTotal(position);
			// 刷新列表
			cartAdapter.refresh();
		} else {
			cartItems.get(position).setSelected(false);
			subtractCartItemTotal(position);
			// 刷新列表
			cartAdapter.refresh();
		}
		// The subtotal text is refreshed after either branch.
		totalMoneyView.setText("小计："+"￥"+priceFormat.format(totalPrice));
	}

	/**
	 * 从总计中减去取消选中的商品的总价
	 */
	private void subtractCartItemTotal(int position) {
		// Subtraction reuses the add query: it adds the item's total, measures the increase and
		// takes that increase from the earlier value. For example, with a subtotal of 50 and 2 ×
		// 7.5 = 15, the add gives 65, and 50 - (65 - 50) = 35. If no row matches, the total is
		// unchanged.
		double before = totalPrice;
		addCartItemTotal(position);
		totalPrice = before - (totalPrice - before);
	}

	/**
	 * 为总计添加点击的商品的总价
	 */
	private void addCartItemTotal(int position) {
		SQLiteDatabase database = openOrCreateDatabase("shopcart.db",
				Context.MODE_PRIVATE, null);
		// The row is found by comparing the id column with the tapped list position as a quoted
		// string. If nothing matches, totalPrice stays the same.
		Cursor cursor = database
				.rawQuery(
						"select * from shopcartmessages where id='" + position
								+ "'", null);
		if (cursor.moveToFirst()) {
			String price = cursor.getString(cursor
					.getColumnIndex("activityprice"));
			int num = cursor.getInt(cursor
					.getColumnIndex("shopnum"));
			totalPrice = totalPrice + (Double.valueOf(price) * num);
		}
		cursor.close();
		database.close();
	}

	/**
	 * 初始化为你推荐
	 */
	private void initRecommend() {
		TabActivityHome.isFirstRun = true;
		recommendAdapter = new ActivityShopListAdapter(this, false);
		recommendList.setAdapter(recommendAdapter);
	}

	/**
	 * 加载为你推荐的商店列表
	 */
	private void loadRecommendShops(Double latitude,Double longitude) {
		// Always asks for the first page, with the coordinates as decimal strings.
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("page", "1");
		map.put("lat", latitude + "");
		map.put("lng", longitude + "");
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/lifeServices/getRecomdShop.do",
				(HashMap) map, new ShoppingCartShopListCallback(this));
	}

	public void Back(View v) {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location client is stopped and destroyed here, after super.onDestroy, together with
		// the request queue.
		locationClient.stopLocation();
		locationClient.onDestroy();
		requestQueue.stop();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if(amapLocation != null){
			// Only a fix with error code 0 is used. A failed or null fix loads no recommendations.
			if (amapLocation.getErrorCode() == 0) {
				latitude = amapLocation.getLatitude();//纬度
				longitude = amapLocation.getLongitude();//经度
				if(latitude != null && !latitude.equals("")){
					loadRecommendShops(latitude, longitude);//加载为你推荐的商店列表
				}
			}
		}
	}

}
