/*
 * Shows a full-screen shopping cart popup for one shop's goods, keeping a running total and an
 * order button whose label and color follow the minimum order price. The constructor stores the
 * shop details, then builds and shows the popup at once. Quantity changes come in from the goods
 * adapter through onRangeChanged, which recomputes the total, refreshes the list and button, and
 * forwards the change to an optional QuantityListener. The clear-cart button opens a confirmation
 * dialog whose listeners reach back into goods, adapter, dialog and popup. The order button checks
 * shop status, delivery range, login and total before it opens an order screen.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.GoodsCartAdapter;
import com.hf.yuguo.listener.ScrollListener;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.utils.LoginChecker;
import com.hf.yuguo.utils.ToastHelper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ShopCartPopup implements View.OnClickListener, ScrollListener {
	
	private Activity context;
	/**
	 * Shown as soon as the constructor returns; the key, outside-tap and confirm-delete handlers
	 * dismiss it directly.
	 */
	PopupWindow popup;

	/**
	 * The caller's list, changed in place through setCount; it is shared with the adapter and
	 * passed whole to the order screen.
	 */
	List<LsesGoods> goods;
	GoodsCartAdapter adapter;
	
	/**
	 * Optional; it stays null until setListener is called, and both notifying sites check for
	 * null.
	 */
	QuantityListener listener;

	private TextView orderButton;
	
	/**
	 * rawTotal is the unrounded sum of price times count, and totalPrice is that sum rounded to
	 * two decimals; the button logic reads only totalPrice.
	 */
	private double rawTotal = 0;
	private double totalPrice = 0;
	/**
	 * Locale.US symbols keep a dot as the decimal separator, so the formatted text can be parsed
	 * back with Double.parseDouble.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
	private TextView priceText;
	private String shopId;
	private String deliveryFee;
	private String minOrderPrice;
	/**
	 * A value of 0 opens the takeaway order screen and 1 opens the milk order screen.
	 */
	private int orderType;
	private String servicePhone;
	/**
	 * The value "6" blocks ordering with a toast.
	 */
	private String shopStatus;
	private ToastHelper toastHelper;
	private String lsesId;
	/**
	 * The string "true" blocks ordering with an out-of-range toast.
	 */
	private String outOfRange;
	
	/**
	 * Created anew by each showDeleteDialog call; the cancel and confirm listeners dismiss it
	 * through this field.
	 */
	Dialog dialog;
	
	public ShopCartPopup(Activity context, List<LsesGoods> goods, String shopId, String deliveryFee, String minOrderPrice, int orderType, String servicePhone, String shopStatus, String lsesId, String outOfRange) {
		this.context = context;
		this.goods = goods;
		this.shopId = shopId;
		this.deliveryFee = deliveryFee;
		this.minOrderPrice = minOrderPrice;
		this.orderType = orderType;
		this.servicePhone = servicePhone;
		this.shopStatus = shopStatus;
		this.lsesId = lsesId;
		this.outOfRange = outOfRange;
		
		// The popup is built and shown here, so constructing a ShopCartPopup is enough to display
		// it.
		initPopup();
	}
	
	private void initPopup() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.popup_addshopcart, null);
			
		RelativeLayout popupnoview = (RelativeLayout) v.findViewById(R.id.popup_shopcart_noview);
		LinearLayout deleteLayout = (LinearLayout) v.findViewById(R.id.deleteshopcart);
		priceText = (TextView) v.findViewById(R.id.activityprice);		
		orderButton = (TextView) v.findViewById(R.id.determine_order);
		
		ListView listView = (ListView) v.findViewById(R.id.shopcartlist);
		
		popupnoview.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);

		orderButton.setOnClickListener(this);

		toastHelper = new ToastHelper(context);
		
		// Prices are strings, so a non-numeric price throws NumberFormatException; e.g. 12.5 x 2
		// plus 3.0 x 1 gives 28.0. totalPrice is re-rounded on each pass, so after the loop it
		// matches the rounded full sum.
		for (int i = 0; i < goods.size(); i++) {
			rawTotal += Double.parseDouble(goods.get(i).getGoodsPrice()) * goods.get(i).getCount();
			totalPrice = Double.parseDouble(priceFormat.format(rawTotal));
		}
		
		adapter = new GoodsCartAdapter(context, goods);
		// Registers this object as the adapter's ScrollListener, whose onRangeChanged recomputes
		// the total.
		adapter.setChangeListener(this);
		
		listView.setAdapter(adapter);
		// Runs after setAdapter, because setListViewHeight reads the rows through
		// listView.getAdapter().
		setListViewHeight(listView);
		updatePriceButton();
		
		// The last argument makes the popup focusable, which lets the root view's key listener
		// receive the back key.
		popup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		
		// The background drawable is set after showing and is applied by the update() call.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.update();
		
		v.setOnKeyListener(new ShopCartKeyListener(this));
	}
	
	@Override
	public void onRangeChanged(int position, int amount) {
		// The totals are rebuilt from scratch rather than adjusted, so they always match the
		// counts in goods.
		rawTotal = 0;
		totalPrice = 0;
		
		// position must be a valid index into goods, or get throws IndexOutOfBoundsException.
		goods.get(position).setCount(amount);
		
		for (int i = 0; i < goods.size(); i++) {
			rawTotal += Double.parseDouble(goods.get(i).getGoodsPrice()) * goods.get(i).getCount();
			totalPrice = Double.parseDouble(priceFormat.format(rawTotal));
		}
		
		adapter.notifyDataSetChanged();
		
		updatePriceButton();
		
		if (listener != null) {
			// Forwarded after the list and button are updated, with the same position and new
			// amount.
			listener.onQuantityChanged(position, amount);
		}
	}
	
	@Override
	public void onFlagChanged(int position, boolean couldAdd) {
		
	}
	
	/**
	 * With totalPrice > 0 and minOrderPrice set, the button is red "去结算" once the minimum is
	 * reached. Otherwise it is gray with the remaining amount, e.g. min "20", total 12.5 gives
	 * "还差7.50元". With an empty, null or "null" minOrderPrice the button is left unchanged. At
	 * total 0 the button is red only when minOrderPrice is exactly "0".
	 */
	private void updatePriceButton() {
		if (totalPrice > 0) {
			// The delivery fee is appended only when it is non-empty and non-null.
			if (!"".equals(deliveryFee) && deliveryFee != null) {
				priceText.setText(totalPrice + "元" + "    配送费￥" + deliveryFee);
			} else {
				priceText.setText(totalPrice + "元");
			}
			if (minOrderPrice != null && !"".equals(minOrderPrice) && !"null".equals(minOrderPrice)) {
				if (Double.parseDouble(minOrderPrice) <= totalPrice) {
					orderButton.setText("去结算");
					orderButton.setBackgroundResource(R.color.big_red_takeaway);
				} else {
					// The gap is formatted with two decimals, while priceText shows totalPrice
					// through Double.toString, e.g. 12.5 rather than 12.50.
					orderButton.setText("还差" + priceFormat.format((Double.parseDouble(minOrderPrice) - totalPrice)) + "元");
					orderButton.setBackgroundResource(R.color.gray_ccc);
					orderButton.clearFocus();
				}
			}
		} else if (totalPrice == 0) {
			// At total 0 the fee is appended with no check, and the button shows the minimum
			// followed by a starting-price suffix.
			priceText.setText(totalPrice + "元" + "    配送费￥" + deliveryFee);
			orderButton.setText((minOrderPrice + "元起送"));
			if ("0".equals(minOrderPrice)) {
				orderButton.setBackgroundResource(R.color.big_red_takeaway);
			} else {
				orderButton.setBackgroundResource(R.color.gray_ccc);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		
		switch (v.getId()) {
		// Tapping the empty area around the cart closes the popup.
		case R.id.popup_shopcart_noview:
			popup.dismiss();
			break;
		case R.id.deleteshopcart:
			showDeleteDialog();
			break;
		case R.id.determine_order:
			// The checks run in order: shop status, delivery range, login, then a positive total;
			// the first one that fails stops the order.
			if ("6".equals(shopStatus)) {
				toastHelper.show("商家休息中...");
			} else if ("true".equals(outOfRange)) {
				toastHelper.show("您当前位置不在商家配送范围内...");
			} else {
				// userId defaults to empty when none is stored, and LoginChecker decides whether
				// ordering may go on.
				SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				String userId = sp.getString("userId", "");
				
				if (LoginChecker.checkLogin(context, userId)) {
					if (totalPrice > 0) {
						if (orderType == 0) {
							intent = new Intent(context, TakeawayDetermineOrderActivity.class);
						} else if (orderType == 1) {
							intent = new Intent(context, MilkDeterMineOrderActivity.class);
						}
						
						// goods is cast to Serializable, so the caller's list must be a
						// serializable implementation such as ArrayList, or the cast throws
						// ClassCastException.
						intent.putExtra("mbundleList", (Serializable) goods);
						intent.putExtra("shopId", shopId);
						intent.putExtra("deliveryFee", deliveryFee);
						// The "orderType" extra is always the string "1"; the orderType field only
						// picks which screen opens.
						intent.putExtra("orderType", "1");
						intent.putExtra("type", 2);
						intent.putExtra("servicePhone", servicePhone);
						intent.putExtra("lsesId", lsesId);
						context.startActivity(intent);
					} else {
						Toast.makeText(context, "请先购买商品", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			break;
		default:
			break;
		}
	}
	
	private void showDeleteDialog() {
		// A new dialog is built on each tap and stored in the dialog field, where the cancel and
		// confirm listeners find it.
		dialog = new Dialog(context, R.style.MyDialog);
		View view = View.inflate(context, R.layout.dialog_takeaway_delete_shopcart, null);
		
		TextView confirmCheck = (TextView) view.findViewById(R.id.confirmation_check);
		TextView cancleCheck = (TextView) view.findViewById(R.id.cancel_check);
		
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		
		cancleCheck.setOnClickListener(new CancelDeleteClickListener(this));
		confirmCheck.setOnClickListener(new ConfirmDeleteClickListener(this));
		dialog.show();
	}
	
	public void setListener(QuantityListener listener) {
		this.listener = listener;
	}
	
	/*
	 * 按所有子项的高度设置listView的高度，最多为屏幕高度的一半
	 */
	public void setListViewHeight(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter the height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row is built and measured with unspecified specs (0, 0), so the sum is the rows'
		// natural height.
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		// One divider is added between each pair of rows, e.g. 3 rows of 100 px with 2 px dividers
		// give 304 px.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);

		WindowManager manage = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// getHeight on the default display gives the screen height in pixels.
		Display display = manage.getDefaultDisplay();
		// 获得屏幕高度
		int height = display.getHeight();

		// The list is capped at half the screen height, e.g. 960 px on a 1920 px screen; past that
		// the list scrolls within the cap.
		if (params.height >= height / 2) {
			// 设置listView的高度
			params = listView.getLayoutParams();
			params.height = height / 2;
			listView.setLayoutParams(params);
		} else {
			// 设置listView的高度
			listView.setLayoutParams(params);
		}
	}
	
	/**
	 * Receives each quantity change by item index, from onRangeChanged and, with count 0, from
	 * clearing the cart.
	 */
	public interface QuantityListener {
		void onQuantityChanged(int position, int newAmount);
	}
}
