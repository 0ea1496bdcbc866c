/*
 * Builds shop rows for a list of LsesShops, and the row content depends on displayType. Values 1
 * and 3 show the preferential-pay button, the average price per person and the shop type. Value 2
 * shows the address, the average price and a formatted distance. Every row also gets a rating, the
 * first shop image and a nested list of activities parsed from the shop's activity JSON.
 * Activities of types 12, 13 and 14 are also appended to the shared shopActivities field. The
 * preferential-pay listener reads that field together with shops, context and userId, and the row
 * listener reads shops and lsesId.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.model.LsesShops;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.tsz.afinal.FinalBitmap;

/**
 * 门店的适配器
 */
public class PayOnlineShopListAdapter extends BaseAdapter {
	/**
	 * shops, context, lsesId, userId and shopActivities are package-visible because the two click
	 * listeners read them directly.
	 */
	List<LsesShops> shops;
	Context context;
	String lsesId;
	private int displayType;
	private FinalBitmap imageLoader;
	/**
	 * This list is rebuilt for each row that has activities. It holds at most one entry per listed
	 * activity type, for that row's nested list.
	 */
	private List<LsesActivity> activities;
	/**
	 * This list is not cleared anywhere in this adapter. Each parse in getView appends that shop's
	 * type 12, 13 and 14 entries to its end.
	 */
	List<LsesActivity> shopActivities = new ArrayList<LsesActivity>();
	String userId;
	private String tagText;
	private double ratio;

	public PayOnlineShopListAdapter(Context context, List<LsesShops> shops,
			String lsesId, int displayType) {
		super();
		this.context = context;
		this.shops = shops;
		this.lsesId = lsesId;
		this.displayType = displayType;
		imageLoader = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShopViewHolder shopViewHolder = null;
		if (convertView == null) {
			shopViewHolder = new ShopViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_activity_shops, null);
			shopViewHolder.merchantImage = (ImageView) convertView
					.findViewById(R.id.merchantimage);
			shopViewHolder.merchantName = (TextView) convertView
					.findViewById(R.id.merchantname);
			shopViewHolder.address = (TextView) convertView
					.findViewById(R.id.merchant_address);
			shopViewHolder.activityList = (ListView) convertView
					.findViewById(R.id.merchant_activity);
			shopViewHolder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			shopViewHolder.type = (TextView) convertView.findViewById(R.id.type);
			shopViewHolder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.relative);
			shopViewHolder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.room_ratingbar);
			shopViewHolder.score = (TextView) convertView
					.findViewById(R.id.score);
			shopViewHolder.divider1 = convertView
					.findViewById(R.id.viewline1);
			shopViewHolder.divider2 = convertView
					.findViewById(R.id.viewline);
			shopViewHolder.sellNum = (TextView) convertView
					.findViewById(R.id.sellNum);
			shopViewHolder.payImage = (ImageView) convertView
					.findViewById(R.id.pay_online_image);
			shopViewHolder.preferentialButton = (Button) convertView
					.findViewById(R.id.btn_preferentialPay);
			convertView.setTag(shopViewHolder);
		} else {
			shopViewHolder = (ShopViewHolder) convertView.getTag();
		}
		if (shops != null && shops.size() > 0) {
			shopViewHolder.sellNum.setText(shops.get(position).getSaleCount());
			shopViewHolder.merchantName.setText(shops.get(position).getName());
			// Values 1 and 3 take the same branch. For any value other than 1, 2 or 3, none of the
			// button, score, type, address or distance fields are set.
			if (displayType == 1 || displayType == 3) {
				shopViewHolder.preferentialButton.setVisibility(View.VISIBLE);
				shopViewHolder.score.setText("￥"
						+ shops.get(position).getAvgPrice() + "/人");
				shopViewHolder.payImage.setVisibility(View.VISIBLE);
				shopViewHolder.type.setText(shops.get(position).getShopType());
			} else if (displayType == 2) {
				shopViewHolder.preferentialButton.setVisibility(View.GONE);
				shopViewHolder.address.setText(shops.get(position).getAddress());
				shopViewHolder.type.setText(shops.get(position).getAvgPrice()
						+ "元/人");
				// The distance is shown only when it is a non-empty string other than "null".
				// Otherwise the view is made invisible, which keeps its space in the layout.
				if (shops.get(position).getDistance() != null
						&& !"".equals(shops.get(position).getDistance())
						&& !"null".equals(shops.get(position)
								.getDistance())) {
					shopViewHolder.distance.setVisibility(View.VISIBLE);
					// Distances above 500 are divided by 1000 and formatted to one decimal: "1234"
					// gives 1.234 and shows "1.2Km", while "500" or "320" shows "<500m". The
					// string must parse as a double.
					if (Double
							.parseDouble(
									shops.get(position).getDistance()) > 500) {
						DecimalFormat decimalFormat = new DecimalFormat(
								"#0.0");
						shopViewHolder.distance.setText(decimalFormat.format(Double
								.parseDouble(shops
										.get(position).getDistance()) / 1000)
								+ "Km");
					} else {
						shopViewHolder.distance.setText("<500m");
					}
				} else {
					shopViewHolder.distance.setVisibility(View.INVISIBLE);
				}

			}

			// The score must parse as a number such as "4" or "4.5".
			if (shops.get(position).getCommentScore() != null
					&& !"".equals(shops.get(position).getCommentScore())
					&& !"null".equals(shops.get(position).getCommentScore())) {
				shopViewHolder.ratingBar
						.setRating(Float.parseFloat(shops.get(position).getCommentScore()));
			} else {
				// A missing score resets the bar to 0, so a recycled row does not keep the
				// previous shop's rating.
				shopViewHolder.ratingBar.setRating(0);
			}
			String ShopImage = shops.get(position).getShopImages();
			// Images are separated by ';' and only the first is loaded: "a.jpg;b.jpg" loads a.jpg.
			// A value with no ';' is loaded whole.
			String[] shopImageUrls = ShopImage.split(";");
			imageLoader.display(shopViewHolder.merchantImage, "https://cdn.example/"
					+ shopImageUrls[0]);

			String activity = shops.get(position).getActivity();
			// Empty, null, the text "null" and an empty JSON array "[]" all go to the else branch,
			// which hides both dividers and clears the nested list.
			if (!"".equals(activity) && activity != null && !"null".equals(activity)
					&& !"[]".equals(activity)) {
				JSONArray array = new JSONArray();
				array=JSONArray.fromObject(activity);
				activities = new ArrayList<LsesActivity>();
				// only the first activity of each type is listed
				int flag1 = 0;
				int flag2 = 0;
				int flag3 = 0;
				int flag4 = 0;
				int flag5 = 0;
				int flag6 = 0;
				// flag1 to flag6 track types 0, 1, 2, 12, 13 and 14 in that order. After a type's
				// first match its flag is 1, so later objects of that type skip the chain. For
				// example, types 0, 0 and 12 add two rows: the first 0 and the 12. Each entry
				// carries the content as its subtitle and the type string as its description.
				for (int j = 0; j < array.size(); j++) {
				JSONObject	jsonObject =  new JSONObject();
					LsesActivity lsesActivity = new LsesActivity();
					jsonObject=(JSONObject) array.opt(j);
					if (jsonObject.getString("activityType").equals("0")
							&& flag1 == 0) {
						lsesActivity.setSubtitle(jsonObject
								.getString("activityContent"));
						lsesActivity.setDescription(jsonObject
								.getString("activityType"));
					
						activities.add(lsesActivity);
						flag1++;
					} else if (jsonObject.getString("activityType").equals("1")
							&& flag2 == 0) {
						lsesActivity.setSubtitle(jsonObject
								.getString("activityContent"));
						lsesActivity.setDescription(jsonObject
								.getString("activityType"));
						activities.add(lsesActivity);
						flag2++;
					} else if (jsonObject.getString("activityType").equals("2")
							&& flag3 == 0) {
						lsesActivity.setSubtitle(jsonObject
								.getString("activityContent"));
						lsesActivity.setDescription(jsonObject
								.getString("activityType"));
						activities.add(lsesActivity);
						flag3++;
					} else if (jsonObject.getString("activityType").equals("12")
							&& flag4 == 0) {
						lsesActivity.setSubtitle(jsonObject
								.getString("activityContent"));
						lsesActivity.setDescription(jsonObject
								.getString("activityType"));
						activities.add(lsesActivity);
						flag4++;
					} else if (jsonObject.getString("activityType").equals("13")
							&& flag5 == 0) {
						lsesActivity.setSubtitle(jsonObject
								.getString("activityContent"));
						lsesActivity.setDescription(jsonObject
								.getString("activityType"));
						activities.add(lsesActivity);
						flag5++;
					} else if (jsonObject.getString("activityType").equals("14")
							&& flag6 == 0) {
						lsesActivity.setSubtitle(jsonObject
								.getString("activityContent"));
						lsesActivity.setDescription(jsonObject
								.getString("activityType"));
						activities.add(lsesActivity);
						flag6++;
					}
					// types 12, 13 and 14 are kept with their full details for preferential pay
					if (jsonObject.getString("activityType").equals("14")
							|| jsonObject.getString("activityType")
									.equals("13")
							|| jsonObject.getString("activityType")
									.equals("12")) {
						// This block runs for every object of type 12, 13 or 14, not only the
						// first. It fills the same LsesActivity that may already have been added
						// to the nested list, so that entry also gains these fields. The activity
						// price goes into detailUrl, the plain price into tag, the images into
						// status, the sale count into summary, the description into sponsor and
						// the rule into type.
						lsesActivity.setSubtitle(jsonObject
								.getString("activityContent"));
						lsesActivity.setActivityId(jsonObject
								.getString("activityId"));
						lsesActivity.setDetailUrl(jsonObject
								.getString("activityPrice"));
						lsesActivity.setStatus(jsonObject
								.getString("activityImages"));
						lsesActivity.setSummary(jsonObject
								.getString("saleCount"));
						lsesActivity.setMaxCount(1);
						lsesActivity.setTag(jsonObject
								.getString("price"));
						lsesActivity.setSponsor(jsonObject
								.getString("activityDesc"));
						lsesActivity.setType(jsonObject
								.getString("activityRule"));
						lsesActivity.setDescription(jsonObject
								.getString("activityType"));
						shopActivities.add(lsesActivity);
					}
				}
				// A new nested adapter is created on each bind, from that row's activities.
				ActivityAdapter activityAdapter = new ActivityAdapter(context,
						activities);
				shopViewHolder.activityList.setAdapter(activityAdapter);
				shopViewHolder.divider1.setVisibility(View.VISIBLE);
				shopViewHolder.divider2.setVisibility(View.VISIBLE);
			} else {
				shopViewHolder.divider1.setVisibility(View.GONE);
				shopViewHolder.divider2.setVisibility(View.GONE);
				// Clearing the adapter keeps a recycled row from showing another shop's
				// activities.
				shopViewHolder.activityList.setAdapter(null);
			}

			// The listeners are attached on every bind with the current position, replacing any
			// left from the row's previous use.
			shopViewHolder.relativeLayout
					.setOnClickListener(new ShopDetailsClickListener(this, position));
			shopViewHolder.preferentialButton
					.setOnClickListener(new PreferentialPayClickListener(this, position));
		}
		return convertView;
	}

	static class ShopViewHolder {
		private ImageView merchantImage;
		private TextView merchantName;
		private TextView address;
		private ListView activityList;
		private TextView distance;
		private TextView type;
		private RelativeLayout relativeLayout;
		private RatingBar ratingBar;
		private TextView score;
		private View divider1;
		private View divider2;
		private TextView sellNum;
		private ImageView payImage;
		private Button preferentialButton;

	}
}
