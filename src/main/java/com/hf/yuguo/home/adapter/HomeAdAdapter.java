/*
 * Renders home-page ad rows that hold one to four images each, picking one of four layouts by how
 * many goods a row carries. Image sizes come from the screen width and a fixed aspect ratio per
 * layout. Each image gets an AdClickListener holding that good's remark as a type and its unit as
 * a link. On a click, blockType routes the link to one of two handlers. They parse the link and
 * then start an activity, open a coupon dialog or post a shop lookup whose reply goes to
 * ShopDetailListener.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.hf.yuguo.R;
import com.hf.yuguo.home.CouponDialogHelper;
import com.hf.yuguo.home.EveryOneGetActivity;
import com.hf.yuguo.home.HomeDetailsActivity;
import com.hf.yuguo.home.PayOnlineActivity;
import com.hf.yuguo.home.TakeawayItemDetailsActivity;
import com.hf.yuguo.model.ShopCartVo;
import com.hf.yuguo.sort.PromotionActivity;
import com.hf.yuguo.sort.TabActivitySort;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.LoginChecker;
import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.utils.ToastHelper;

import net.tsz.afinal.FinalBitmap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdAdapter extends BaseAdapter {
	private List<ShopCartVo.ShopCartItemVo> items;
	Context context;
	LayoutInflater inflater;
	WindowManager windowManager;
	FinalBitmap imageLoader;
	ToastHelper toaster;
	private String blockType;
	private String userId;
	private int screenWidth;
	private RequestQueue requestQueue;
	private String backgroundColor;
	/**
	 * Matches the four types 0 to 3 that getItemViewType returns, so every item must hold between
	 * one and four goods.
	 */
	public static int viewTypeCount = 4;
	private String city;
	private String adCode;
	private String address;
	private Double geoLat;
	private Double geoLng;

	/**
	 * The location fields are only passed on to screens that handleLsAdClick starts. The request
	 * queue is the shared one from HttpRequestUtils.
	 */
	public HomeAdAdapter(List<ShopCartVo.ShopCartItemVo> items, String backgroundColor, String userId, String blockType, Context context,
			String city, String adCode, String address, Double geoLat,Double geoLng) {
		this.items = items;
		this.context = context;
		this.backgroundColor = backgroundColor;
		this.userId = userId;
		this.blockType = blockType;
		this.city = city;
		this.adCode = adCode;
		this.address = address;
		this.geoLat = geoLat;
		this.geoLng = geoLng;
		inflater = LayoutInflater.from(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		imageLoader = FinalBitmap.create(context);
		requestQueue = HttpRequestUtils.sharedQueue(context);
		toaster = new ToastHelper(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, but getItem and getView index the list without a null
		// check.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The type is the goods count minus one. For example, a row with 3 goods is type 2 and
		// uses the three-image layout.
		return items.get(position).getGoods().size() - 1;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the holder for this row's type is filled in by the switches below. The binding
		// switch reads that same holder, so both switches must stay keyed on the same type.
		OneImageHolder oneHolder = null;
		TwoImageHolder twoHolder = null;
		ThreeImageHolder threeHolder = null;
		FourImageHolder fourHolder = null;
		int type = getItemViewType(position);
		// ListView only hands back a convertView built for the same view type, so the cast from
		// the tag matches the holder that was created for it.
		if (convertView == null) {
			switch (type) {
			case 0:
				oneHolder = new OneImageHolder();
				convertView = inflater.inflate(R.layout.item_ad_one_listview, null);
				oneHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				oneHolder.image = (ImageView) convertView.findViewById(R.id.image_one);
				oneHolder.divider = (TextView) convertView.findViewById(R.id.divides);
				convertView.setTag(oneHolder);
				break;
			case 1:
				twoHolder = new TwoImageHolder();
				convertView = inflater.inflate(R.layout.item_ad_two_listview, null);
				twoHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				twoHolder.imageOne = (ImageView) convertView.findViewById(R.id.image_two_one);
				twoHolder.imageTwo = (ImageView) convertView.findViewById(R.id.image_two_two);
				twoHolder.divider = (TextView) convertView.findViewById(R.id.divide);
				twoHolder.space = (TextView) convertView.findViewById(R.id.space);
				convertView.setTag(twoHolder);
				break;
			case 2:
				threeHolder = new ThreeImageHolder();
				convertView = inflater.inflate(R.layout.item_ad_three_listview, null);
				threeHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				threeHolder.imageOne = (ImageView) convertView.findViewById(R.id.image_three_one);
				threeHolder.imageTwo = (ImageView) convertView.findViewById(R.id.image_three_two);
				threeHolder.imageThree = (ImageView) convertView.findViewById(R.id.image_three_three);
				threeHolder.dividerOne = (TextView) convertView.findViewById(R.id.divide1);
				threeHolder.dividerTwo = (TextView) convertView.findViewById(R.id.divide2);
				threeHolder.space = (TextView) convertView.findViewById(R.id.space);
				convertView.setTag(threeHolder);
				break;
			case 3:
				fourHolder = new FourImageHolder();
				convertView = inflater.inflate(R.layout.item_ad_four_listview, null);
				fourHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				fourHolder.imageOne = (ImageView) convertView.findViewById(R.id.image_four_one);
				fourHolder.imageTwo = (ImageView) convertView.findViewById(R.id.image_four_two);
				fourHolder.imageThree = (ImageView) convertView.findViewById(R.id.image_four_three);
				fourHolder.imageFour = (ImageView) convertView.findViewById(R.id.image_four_four);
				fourHolder.dividerOne = (TextView) convertView.findViewById(R.id.divide1);
				fourHolder.dividerTwo = (TextView) convertView.findViewById(R.id.divide2);
				fourHolder.dividerThree = (TextView) convertView.findViewById(R.id.divide3);
				fourHolder.space = (TextView) convertView.findViewById(R.id.space);
				convertView.setTag(fourHolder);
				break;
			}
		} else {
			switch (type) {
			case 0:
				oneHolder = (OneImageHolder) convertView.getTag();
				break;
			case 1:
				twoHolder = (TwoImageHolder) convertView.getTag();
				break;
			case 2:
				threeHolder = (ThreeImageHolder) convertView.getTag();
				break;
			case 3:
				fourHolder = (FourImageHolder) convertView.getTag();
				break;
			}
		}
		// Parsed on every bind. A string Color.parseColor can't read, such as an empty one, throws
		// IllegalArgumentException.
		int colors = Color.parseColor(backgroundColor);
		switch (type) {
		case 0:
			// One full-width image, 20 px narrower than the screen, at a 620:180 ratio. On a 1080
			// px screen the width is 1060 and the height is 1060*180/620 = 307 after integer
			// division.
			LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ScreenUtils.getScreenSize(context)[0] - 20,
					((ScreenUtils.getScreenSize(context)[0] - 20) * 180) / 620);
			oneHolder.image.setLayoutParams(params0);
			// goodsSpec is the image address. remark becomes the listener's type and unit becomes
			// its link.
			imageLoader.display(oneHolder.image, items.get(position).getGoods().get(0).getGoodsSpec());
			oneHolder.image.setOnClickListener(new AdClickListener(items.get(position).getGoods().get(0).getRemark(), items.get(position)
					.getGoods().get(0).getUnit()));
			ViewGroup.LayoutParams linearParams0 = oneHolder.divider.getLayoutParams();
			// The row's quantity sets the divider height in pixels, and the divider takes the
			// block background color.
			linearParams0.height = items.get(position).getQuantity();
			oneHolder.divider.setLayoutParams(linearParams0);
			oneHolder.divider.setBackgroundColor(colors);
			break;
		case 1:
			// Halving happens before the ratio is applied. On a 1080 px screen each image is
			// (1080-22)/2 = 529 wide and 529*180/309 = 308 tall.
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((ScreenUtils.getScreenSize(context)[0] - 22) / 2,
					((ScreenUtils.getScreenSize(context)[0] - 22) / 2 * 180) / 309);
			twoHolder.imageOne.setLayoutParams(params1);
			twoHolder.imageTwo.setLayoutParams(params1);
			imageLoader.display(twoHolder.imageOne, items.get(position).getGoods().get(0).getGoodsSpec());
			imageLoader.display(twoHolder.imageTwo, items.get(position).getGoods().get(1).getGoodsSpec());
			twoHolder.imageOne.setOnClickListener(new AdClickListener(items.get(position).getGoods().get(0).getRemark(), items.get(position)
					.getGoods().get(0).getUnit()));
			twoHolder.imageTwo.setOnClickListener(new AdClickListener(items.get(position).getGoods().get(1).getRemark(), items.get(position)
					.getGoods().get(1).getUnit()));
			// From two images up, quantity sizes the space view, while the dividers between images
			// are only colored.
			ViewGroup.LayoutParams linearParams1 = twoHolder.space.getLayoutParams();
			linearParams1.height = items.get(position).getQuantity();
			twoHolder.space.setLayoutParams(linearParams1);
			twoHolder.space.setBackgroundColor(colors);
			twoHolder.divider.setBackgroundColor(colors);
			break;
		case 2:
			// On a 1080 px screen each image is (1080-24)/3 = 352 wide and 352*240/205 = 412 tall.
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((ScreenUtils.getScreenSize(context)[0] - 24) / 3,
					((ScreenUtils.getScreenSize(context)[0] - 24) / 3 * 240) / 205);
			threeHolder.imageOne.setLayoutParams(params2);
			threeHolder.imageTwo.setLayoutParams(params2);
			threeHolder.imageThree.setLayoutParams(params2);
			imageLoader.display(threeHolder.imageOne, items.get(position).getGoods().get(0).getGoodsSpec());
			imageLoader.display(threeHolder.imageTwo, items.get(position).getGoods().get(1).getGoodsSpec());
			imageLoader.display(threeHolder.imageThree, items.get(position).getGoods().get(2).getGoodsSpec());
			threeHolder.imageOne.setOnClickListener(new AdClickListener(items.get(position).getGoods().get(0).getRemark(), items.get(position)
					.getGoods().get(0).getUnit()));
			threeHolder.imageTwo.setOnClickListener(new AdClickListener(items.get(position).getGoods().get(1).getRemark(), items.get(position)
					.getGoods().get(1).getUnit()));
			threeHolder.imageThree.setOnClickListener(new AdClickListener(items.get(position).getGoods().get(2).getRemark(), items.get(position)
					.getGoods().get(2).getUnit()));
			ViewGroup.LayoutParams linearParams2 = threeHolder.space.getLayoutParams();
			linearParams2.height = items.get(position).getQuantity();
			threeHolder.space.setLayoutParams(linearParams2);
			threeHolder.dividerOne.setBackgroundColor(colors);
			threeHolder.dividerTwo.setBackgroundColor(colors);
			threeHolder.space.setBackgroundColor(colors);
			break;
		case 3:
			// On a 1080 px screen each image is (1080-26)/4 = 263 wide, since 263.5 is truncated,
			// and 263*220/154 = 375 tall.
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((ScreenUtils.getScreenSize(context)[0] - 26) / 4,
					((ScreenUtils.getScreenSize(context)[0] - 26) / 4 * 220) / 154);
			fourHolder.imageOne.setLayoutParams(params3);
			fourHolder.imageTwo.setLayoutParams(params3);
			fourHolder.imageThree.setLayoutParams(params3);
			fourHolder.imageFour.setLayoutParams(params3);
			imageLoader.display(fourHolder.imageOne, items.get(position).getGoods().get(0).getGoodsSpec());
			imageLoader.display(fourHolder.imageTwo, items.get(position).getGoods().get(1).getGoodsSpec());
			imageLoader.display(fourHolder.imageThree, items.get(position).getGoods().get(2).getGoodsSpec());
			imageLoader.display(fourHolder.imageFour, items.get(position).getGoods().get(3).getGoodsSpec());
			fourHolder.imageOne.setOnClickListener(new AdClickListener(items.get(position).getGoods().get(0).getRemark(), items.get(position)
					.getGoods().get(0).getUnit()));
			fourHolder.imageTwo.setOnClickListener(new AdClickListener(items.get(position).getGoods().get(1).getRemark(), items.get(position)
					.getGoods().get(1).getUnit()));
			fourHolder.imageThree.setOnClickListener(new AdClickListener(items.get(position).getGoods().get(2).getRemark(), items.get(position)
					.getGoods().get(2).getUnit()));
			fourHolder.imageFour.setOnClickListener(new AdClickListener(items.get(position).getGoods().get(3).getRemark(), items.get(position)
					.getGoods().get(3).getUnit()));
			ViewGroup.LayoutParams linearParams3 = fourHolder.space.getLayoutParams();
			linearParams3.height = items.get(position).getQuantity();
			fourHolder.space.setLayoutParams(linearParams3);
			fourHolder.dividerOne.setBackgroundColor(colors);
			fourHolder.dividerTwo.setBackgroundColor(colors);
			fourHolder.dividerThree.setBackgroundColor(colors);
			fourHolder.space.setBackgroundColor(colors);
			break;
		}
		return convertView;
	}

	/**
	 * Holds one image's type and link. The handler is chosen by the adapter's blockType at click
	 * time, and any blockType other than the two checked values makes a click do nothing.
	 */
	public class AdClickListener implements View.OnClickListener {
		private String type;
		private String url;

		public AdClickListener(String type, String url) {
			this.type = type;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			if ("lsadblock".equals(blockType)) {
				handleLsAdClick(url, type);
			} else if ("malladblock".equals(blockType)) {
				handleMallAdClick(url, type);
			}
		}
	}

	/**
	 * Splits a link of the form path?name&param. For example, "a.do?2&x" gives url1 "a.do", text
	 * "2&x" and url2 "2". A link that starts with "?" only sets text and leaves url1 null. Type 1
	 * opens url1, type 3 uses url2 as a category position, and type 4 compares text with a name.
	 */
	private void handleMallAdClick(String url, String type) {
		String url1 = null;// 链接
		String url2 = null;// 链接参数
		String text = null;// 名称
		Intent intent = null;
		// The empty string, the literal "null" and null are all ignored. The equals calls are made
		// on the constants, so they are safe to run before the null test.
		if (!("".equals(url)) && !("null".equals(url)) && (url != null)) {
			if (url.contains("?")) {
				if (url.startsWith("?")) {
					text = url.substring(1);
				} else {
					String[] urls = url.split("\\?", -1);
					url1 = urls[0];
					text = urls[1];

					if (text.contains("&")) {
						String[] urls1 = text.split("&");
						url2 = urls1[0];
						String url3 = urls1[1];
					}
				}
			} else {
				// With no "?", url1, url2 and text stay null, so none of the branches below starts
				// anything.
				toaster.show("敬请期待...");
			}

			if ("1".equals(type) && url1 != null) {
				// userId is refreshed from the "userInfo" preferences on each click and defaults
				// to "".
				userId = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", "");
				// This link needs a logged-in user. If LoginChecker fails, intent stays null and
				// nothing is started.
				if (url1.contains("everyoneIndiana/appIndex.do")) {
					if (LoginChecker.checkLogin(context, userId)) {
						intent = new Intent(context, EveryOneGetActivity.class);
						intent.putExtra("url", url1);
					}
				} else {
					intent = new Intent(context, PromotionActivity.class);
					intent.putExtra("url", url1);
					intent.putExtra("title", text);
				}
				if (intent != null) {
					context.startActivity(intent);
				}

			} else if ("3".equals(type) && url2 != null) {
				Intent intent2 = new Intent(context, TabActivitySort.class);
				// The static position is set before the activity starts so TabActivitySort can
				// read it. A non-numeric url2 throws NumberFormatException.
				TabActivitySort.selectedPosition = Integer.parseInt(url2);
				context.startActivity(intent2);

			} else if ("4".equals(type)) {
				if ("新用户专享".equals(text)) {
					// Creating the helper is the whole action, and no reference to it is kept.
					new CouponDialogHelper(context, requestQueue);
				}
			}

		}
	}

	/**
	 * Uses the same path?name&param split as handleMallAdClick, without the empty or "null" string
	 * checks. A null link or one without "?" only shows the toast.
	 */
	private void handleLsAdClick(String url, String type) {
		String url1 = null;// 链接
		String url2 = null;// 链接参数
		String url3 = null;
		String text = null;// 名称
		Intent intent = null;

		if (url != null && url.contains("?")) {
			if (url.startsWith("?")) {
				text = url.substring(1);
			} else {
				String[] urls = url.split("\\?", -1);
				url1 = urls[0];
				text = urls[1];

				if (text.contains("&")) {
					String[] urls1 = text.split("&");
					url2 = urls1[0];
					url3 = urls1[1];
				}
			}
			if ("1".equals(type)) {
				userId = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", "");
				// text can't be null here, since the link contains "?". A "?name" link leaves url1
				// null, so for type 1 only this named branch can open anything.
				if (text.equals("美食推荐")) {
					intent = new Intent(context, HomeDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("lsesId", "9");
					bundle.putString("className", "美食推荐");
					bundle.putString("parentId", "0");
					bundle.putInt("type", 5);
					bundle.putString("city", city);
					bundle.putString("adCode", adCode);
					intent.putExtra("lifeBundle", bundle);
				} else if (url1 == null) {
					// No link to open.
				} else if (url1.contains("everyoneIndiana/appIndex.do")) {
					if (LoginChecker.checkLogin(context, userId)) {
						intent = new Intent(context, EveryOneGetActivity.class);
						intent.putExtra("url", url1);
					}

				} else if (url1.contains("/yg/sign/toSign.do")) {
					if (LoginChecker.checkLogin(context, userId)) {

						intent = new Intent(context, PromotionActivity.class);
						intent.putExtra("url", url1);
						intent.putExtra("title", text);
					}
				} else {

					intent = new Intent(context, PromotionActivity.class);
					intent.putExtra("url", url1);
					intent.putExtra("title", text);
				}
				if (intent != null) {
					context.startActivity(intent);
				}

			} else if ("2".equals(type)) { // 商家地址
				// Everything after "?" is sent as the shop id, including any "&" part.
				loadShopDetail(text);
			} else if ("3".equals(type)) { // 详情地址
				// url1 is null for "?name" links, and is stored in the bundle as it is, next to
				// adType 1 and the name as keywords.
				Intent intent1 = new Intent(context, HomeDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", url1);
				bundle.putInt("adType", 1);
				bundle.putString("keywords", text);
				intent1.putExtra("lifeBundle", bundle);
				context.startActivity(intent1);
			} else if ("4".equals(type)) { // 活动地址
				// Type 4 matches the name exactly. The two payment entries differ only by
				// activityTag 1 or 2. The two takeaway entries differ only by classId and name,
				// and both pass the adapter's location. An unmatched name does nothing.
				if ("在线买单".equals(text)) {
					Intent intent0 = new Intent(context, PayOnlineActivity.class);
					intent0.putExtra("activityTag", 1);
					context.startActivity(intent0);
				} else if ("新店酬宾".equals(text)) {
					Intent intent0 = new Intent(context, PayOnlineActivity.class);
					intent0.putExtra("activityTag", 2);
					context.startActivity(intent0);
				} else if ("新用户专享".equals(text)) {
					new CouponDialogHelper(context, requestQueue);
				} else if ("美食".equals(text)) {
					Intent intent0 = new Intent(context, TakeawayItemDetailsActivity.class);
					intent0.putExtra("lsesId", "0");
					intent0.putExtra("classId", "16");
					intent0.putExtra("className", "美食");
					intent0.putExtra("geoLat", geoLat);
					intent0.putExtra("geoLng", geoLng);
					intent0.putExtra("address", address);
					intent0.putExtra("adCode", adCode);
					context.startActivity(intent0);
				} else if ("生鲜水果".equals(text)) {
					Intent intent0 = new Intent(context, TakeawayItemDetailsActivity.class);
					intent0.putExtra("lsesId", "0");
					intent0.putExtra("classId", "18");
					intent0.putExtra("className", "生鲜水果");
					intent0.putExtra("geoLat", geoLat);
					intent0.putExtra("geoLng", geoLng);
					intent0.putExtra("address", address);
					intent0.putExtra("adCode", adCode);
					context.startActivity(intent0);
				} else if ("商城分类".equals(text)) {
					Intent intent0 = new Intent(context, TabActivitySort.class);
					context.startActivity(intent0);
				}
			}

		} else {
			toaster.show("敬请期待");
		}

	}

	/**
	 * Adds the shop id to the signed parameters from HttpRequestUtils and posts them on the shared
	 * queue. The cast needs buildSignedParams to return a HashMap, or it throws
	 * ClassCastException. ShopDetailListener receives this adapter with the reply.
	 */
	private void loadShopDetail(String shopId) {
		Map<String, String> paramsMap = HttpRequestUtils.buildSignedParams();
		paramsMap.put("shopId", shopId);
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/yg/lifeServices/getShopById.do", (HashMap<String, String>) paramsMap,
				new ShopDetailListener(HomeAdAdapter.this));

	}

	/**
	 * Each holder caches the views of one layout and is stored as that row view's tag, one class
	 * per view type from 0 to 3.
	 */
	class OneImageHolder {
		ImageView image;
		LinearLayout layout;
		TextView divider; // TextView 上下中间的展示图层
	}

	class TwoImageHolder {
		ImageView imageOne;
		ImageView imageTwo;
		LinearLayout layout;
		TextView divider; // TextView 上下中间的展示图层
		TextView space;
	}

	class ThreeImageHolder {
		ImageView imageOne;
		ImageView imageTwo;
		ImageView imageThree;
		LinearLayout layout;
		TextView dividerOne; // TextView 上下中间的展示图层
		TextView dividerTwo;
		TextView space;
	}

	class FourImageHolder {
		ImageView imageOne;
		ImageView imageTwo;
		ImageView imageThree;
		ImageView imageFour;
		LinearLayout layout;
		TextView dividerOne; // TextView 上下中间的展示图层
		TextView dividerTwo;
		TextView dividerThree;
		TextView space;
	}
}
