/*
 * Builds a full-screen popup for one entry of orders, chosen by position, and routes the taps in
 * it. initView inflates popup_hotel, fills the texts from that entry, loads its image, sets the
 * quantity to 1 and shows the window at the bottom. It then attaches PopupNumChangeListener and
 * PopupKeyListener, which update the package-private totals and dismiss the popup. onClick acts on
 * those totals and on the entry's maxCount; ordering sends that single entry to
 * DetermineOrderActivity.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.utils.LoginChecker;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.view.OrderNum;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Bottom popup for orders.get(position) with a quantity picker. It shows itself as soon as it is
 * constructed, and ordering passes on that entry.
 */
public class ShopPopupWindow implements View.OnClickListener {
	/**
	 * Formats with a US decimal point whatever the device locale, so the "#0.00" output always
	 * uses a dot that Double.parseDouble can read back.
	 */
	DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
	private PopupWindow popupWindow;
	private FinalBitmap imageLoader;
	/**
	 * Shared with PopupNumChangeListener, which writes the chosen quantity into
	 * orders.get(position) through setMaxCount.
	 */
	List<LsesActivity> orders ;
	private Context context;

	

	TextView activityPriceView;
	/**
	 * Holds quantity times the entry's detailUrl value. It is set to the unit price once the
	 * window opens, and ordering is refused while it is 0 or less.
	 */
	double totalActivityPrice = 0.00;
	TextView shopPriceView;
	/**
	 * Holds quantity times the entry's tag value. It stays 0 until the quantity is changed to
	 * something above zero.
	 */
	double totalShopPrice = 0.00;
	/**
	 * Index into orders of the one entry this popup shows. It must be valid, because initView
	 * reads it at once.
	 */
	int position;
	private String name = "";
	private String address = "";
	private String shopId;
	private String activityText;
	private String servicePhone;
	private String commentScore;
	private String latitude;
	private String longitude;

	/**
	 * All fields are assigned before initView runs, because initView reads them and shows the
	 * window. Creating the object is enough to display it, and context must be an Activity for the
	 * cast in initView.
	 */
	public ShopPopupWindow(Context context,
						   List<LsesActivity> orders, int position,
						   String name, String address, String shopId,
						   String activityText, String servicePhone,
						   String commentScore, String latitude, String longitude) {
		this.context = context;
		this.orders = orders;
		this.imageLoader = FinalBitmap.create(context);
		this.position = position;
		this.name = name;
		this.address = address;
		this.shopId = shopId;
		this.activityText = activityText;
		this.servicePhone = servicePhone;
		this.commentScore = commentScore;
		this.latitude = latitude;
		this.longitude = longitude;
		initView();

	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.popup_hotel,
				null);
		View goodsNoView = view.findViewById(R.id.popup_goods_noview);
		LinearLayout cancel = (LinearLayout) view
				.findViewById(R.id.popup_cancel);
		ImageView image = (ImageView) view.findViewById(R.id.merchant_image_details);
		RelativeLayout readyRetireLayout = (RelativeLayout) view.findViewById(R.id.readyretire);
		TextView nameText = (TextView) view.findViewById(R.id.name);
		TextView dateText = (TextView) view.findViewById(R.id.data);
		TextView userText = (TextView) view.findViewById(R.id.user);
		LinearLayout groupDetailsLayout = (LinearLayout) view.findViewById(R.id.groupdetails);
		activityPriceView = (TextView) view.findViewById(R.id.activityprice);
		shopPriceView = (TextView) view.findViewById(R.id.price);
		Button orderBUtton = (Button) view.findViewById(R.id.determine_order);
		OrderNum orderNum = (OrderNum) view.findViewById(R.id.cart_count_lay1);
		orderBUtton.setOnClickListener(this);
		goodsNoView.setOnClickListener(this);
		readyRetireLayout.setOnClickListener(this);
		image.setOnClickListener(this);
		cancel.setOnClickListener(this);
		groupDetailsLayout.setOnClickListener(this);
		// The picker and the entry both start at 1, matching the unit price later put into
		// totalActivityPrice.
		orderNum.setNum(1);
		orders.get(position).setMaxCount(1);
		nameText.setText(orders.get(position).getSubtitle());
		// The image loads only when status is non-null, non-empty and not the text "null". status
		// is read as a semicolon-separated list of image names.
		if (!"".equals(orders.get(position).getStatus())&&
                !"null".equals(orders.get(position).getStatus())&&
                orders.get(position).getStatus()!=null) {
            String[] arrays = orders.get(position).getStatus().split("\\;");
			// The image is sized to the screen width with a 5:8 height ratio; for example, a width
			// of 1080 gives a height of 675.
			image.setLayoutParams(new LinearLayout.LayoutParams(
					ScreenUtils.getScreenSize(context)[0],
					(ScreenUtils.getScreenSize(context)[0]) * 5 / 8));
			// With one name, that name is shown. With two or more, the second is shown, so
			// "a.jpg;b.jpg" displays b.jpg.
			if (arrays.length > 0 && arrays.length == 1) {
				imageLoader.display(image,
						"https://images.example/"
								+ arrays[0]);
			}else if (arrays.length > 1) {
				imageLoader.display(image,
						"https://images.example/"
								+ arrays[1]);
			}
		}
		userText.setText(orders.get(position).getSponsor());
		dateText.setText(orders.get(position).getStartTime() + "至" + orders.get(position).getEndTime());
		activityPriceView.setText("￥" + orders.get(position).getDetailUrl());
		shopPriceView.setText("店面价:" + "￥" + orders.get(position).getTag());
		userText.setText(orders.get(position).getSponsor());
		// The window fills the screen and is focusable, so it receives key events. It is anchored
		// at the bottom of the host activity's decor view.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// 这里是位置显示方式,在屏幕的底部
		popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		// 强制获取焦点
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// 点击popupwindow以外的地方对其进行檫除
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		// Parses detailUrl again to set the total for quantity 1. A non-numeric value throws
		// NumberFormatException here, after the window is already showing.
		totalActivityPrice = Double.valueOf(orders.get(position).getDetailUrl());

		// The listeners are attached last, so the earlier setNum(1) fires no change through
		// PopupNumChangeListener.
		orderNum.setNumChangedListener(new PopupNumChangeListener(this));
		view.setOnKeyListener(new PopupKeyListener(this));
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.determine_order:
				// The user id comes from the userInfo preferences and defaults to an empty string;
				// LoginChecker decides from that value.
				String userIdString = context.getSharedPreferences("userInfo", 0)
						.getString("userId", "");
				if (LoginChecker.checkLogin(context, userIdString)) {
					// A quantity of 0 sets totalActivityPrice to 0, so this check stops an order
					// with nothing chosen.
					if (totalActivityPrice > 0) {
						Intent intent = new Intent(context, DetermineOrderActivity.class);
						// Only the chosen entry is ordered; the picker keeps its quantity in maxCount.
						intent.putExtra("mbundleList", new ArrayList<LsesActivity>(orders.subList(position, position + 1)));
						intent.putExtra("shopId", shopId);
						intent.putExtra("deliveryFee", "");
						intent.putExtra("orderType", "2");
						intent.putExtra("type", 1);
						context.startActivity(intent);
						// The popup closes only after the order screen has been started.
						dismiss();
					} else {
						Toast.makeText(context, "请先购买商品", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.readyretire:
				Intent intent = new Intent(context,ReadyRetireActivity.class);
				context.startActivity(intent);
				break;
			case R.id.popup_cancel:
				dismiss();
				break;
			case R.id.popup_goods_noview:
				dismiss();

				break;
			case R.id.merchant_image_details:
				Intent intent2 = new Intent(context,MerchantAlbumActivity.class);
				// The album screen receives the raw status string of image names.
				intent2.putExtra("shopImages", orders.get(position).getStatus());
				context.startActivity(intent2);
				break;
			case R.id.groupdetails:
				// The details screen gets the shop values passed to the constructor, not fields of
				// the entry.
				Intent intent3 = new Intent(context, ActivityDetailsActivity.class);
				intent3.putExtra("name", name);
				intent3.putExtra("address", address);
				intent3.putExtra("shopId", shopId);
				intent3.putExtra("servicePhone", servicePhone);
				intent3.putExtra("activity", activityText);
				intent3.putExtra("commentScore", commentScore);
				intent3.putExtra("shopLocationLat", latitude);
				intent3.putExtra("shopLocationLng", longitude);
				context.startActivity(intent3);
				break;
			default:
				break;
		}
	}

}
