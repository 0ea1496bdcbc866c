/*
 * Renders the takeaway shop list. Each row shows the shop image, name, open or closed state with
 * score, platform delivery badge, minimum order, delivery fee, sales, distance, delivery time and
 * the shop's activities. Activities arrive as JSON array text and are parsed on every bind into
 * LsesActivity items. Two or fewer go straight into a list; more go into a summary line plus a
 * grid, which ActivityToggleListener swaps for the full list. ShopClickListener reads the shops
 * list and the userId, location and address fields when a row is tapped.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.model.LsesShops;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.tsz.afinal.FinalBitmap;

/**
 * 外卖的店铺列表
 *
 */
public class TakeawayShopListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Kept by reference, not copied, and read by ShopClickListener at click time as well as here.
	 */
	List<LsesShops> shops;
	private FinalBitmap imageLoader;
	/**
	 * Both activity lists are rebuilt on every bind that has activities, so they always belong to
	 * the row bound last; each row's adapters are handed the lists built for it.
	 */
	private List<LsesActivity> activityList;
	private List<LsesActivity> extraActivityList;
	/**
	 * These fields are package-visible so ShopClickListener can pass them on as extras.
	 */
	String userId ;
	Double geoLat ,geoLng;
	String address;

	public TakeawayShopListAdapter(Context context, List<LsesShops> shops,String userId,Double geoLat,Double geoLng,String address) {
		this.context = context;
		this.shops = shops;
		this.userId = userId;
		this.geoLat = geoLat;
		this.geoLng = geoLng;
		this.address = address;
		this.imageLoader = FinalBitmap.create(context);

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
		ShopViewHolder holder;
		if (convertView == null) {
			holder = new ShopViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_takeaway_listview, null);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.typeicon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.startPrice = (TextView) convertView
					.findViewById(R.id.start_price);
			holder.deliverFee = (TextView) convertView
					.findViewById(R.id.deliverFee);
			holder.activityListView = (ListView) convertView
					.findViewById(R.id.merchant_activity);
			holder.lineView = convertView.findViewById(R.id.lineView);
			holder.activityGridView = (GridView) convertView
					.findViewById(R.id.mechant_activity_gridview);
			holder.totalLayout = (LinearLayout) convertView
					.findViewById(R.id.tatallinear);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.room_ratingbar);
			holder.score = (TextView) convertView.findViewById(R.id.score);
			holder.sale = (TextView) convertView.findViewById(R.id.sale);
			holder.deliveryTime = (TextView) convertView
					.findViewById(R.id.delivery_time);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			holder.activityLayout = (RelativeLayout) convertView
					.findViewById(R.id.first_activity_lay);
			holder.firstActivityImage = (ImageView) convertView
					.findViewById(R.id.first_activity_image);
			holder.firstActivityText = (TextView) convertView
					.findViewById(R.id.first_activity_text);
			holder.activityOpenLayout = (LinearLayout) convertView.findViewById(R.id.activity_open);
			holder.shopClose = (TextView)convertView.findViewById(R.id.shop_close);
			holder.platformDeliver = (TextView)convertView.findViewById(R.id.yuguo_deliver);
			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}
		if (shops != null && shops.size() > 0) {

			//显示logo或者门店的照片
			String[] imageUrls = shops.get(position).getShopImages().split(";");
			imageLoader.display(holder.typeIcon,
					"https://images.example/" + imageUrls[0]);
			holder.name.setText(shops.get(position).getName());
			// Status "6" shows the closed label and hides the score and stars; any other status
			// shows them. Each branch also resets the views the other branch changed, because rows
			// are reused.
			if ("6".equals(shops.get(position).getShopStatus())) {
				holder.shopClose.setVisibility(View.VISIBLE);
				holder.score.setVisibility(View.GONE);
				holder.ratingBar.setVisibility(View.GONE);
			}else{
				holder.ratingBar.setVisibility(View.VISIBLE);
				holder.score.setVisibility(View.VISIBLE);
				holder.shopClose.setVisibility(View.GONE);
				// An empty, null or "null" score clears the text and stars. Any other score must be
				// a number such as "4" or "4.5".
				if(shops.get(position).getCommentScore() != null && !"".equals(shops.get(position).getCommentScore()) && !"null".equals(shops.get(position).getCommentScore())){
					holder.score.setText(shops.get(position).getCommentScore() + "分");
					holder.ratingBar.setRating(Float.parseFloat(shops.get(position).getCommentScore()));
				}else{
					holder.score.setText("");
					holder.ratingBar.setRating(0);
				}
			}
			if("1".equals(shops.get(position).getPlatformDeliver())){
				holder.platformDeliver.setVisibility(View.VISIBLE);
			}else{
				holder.platformDeliver.setVisibility(View.GONE);
			}
			// Here and in the next two checks, only an empty string counts as missing; any other
			// value is shown as it arrives.
			if(!"".equals(shops.get(position).getLimitFee())){
				holder.startPrice.setText("起送  ￥"
						+ shops.get(position).getLimitFee() + "  I  ");
			}else{
				holder.startPrice.setText("起送  ￥0  I  ");
			}

			if(!"".equals(shops.get(position).getDeliveryFee())){
				holder.deliverFee.setText("配送  ￥"
						+ shops.get(position).getDeliveryFee());
			}else{
				holder.deliverFee.setText("配送  ￥0");
			}

			if(!"".equals(shops.get(position).getSaleCount())){
				holder.sale.setText("已售:" + shops.get(position).getSaleCount());
			}else{
				holder.sale.setText("");
			}
			// Distance arrives as text. Null, empty and the literal "null" all clear both the
			// distance and the delivery time.
			if (shops.get(position).getDistance() != null &&
					!"".equals(shops.get(position).getDistance())&&
					!"null".equals(shops.get(position).getDistance())){

				// The distance is treated as metres. Above 500 it shows in km with one decimal:
				// 1234 becomes 1.234 and then "1.2Km", and 1280 becomes "1.3Km". A value of 500 or
				// less shows "<500m". Both branches show the delivery time followed by "分钟".
				if(Double.parseDouble(shops.get(position).getDistance()) > 500){
					//四舍五入保留一位小数
					DecimalFormat df=new DecimalFormat("#0.0");
					double max =  Double.parseDouble(shops.get(position).getDistance());
					double per = max / 1000 ;
					holder.distance.setText(df.format(per) + "Km"+"  I  ");
					holder.deliveryTime.setText(shops.get(position).getDeliveryTime()+"分钟");
				}else{
					holder.distance.setText("<500m"+"  I  ");
					holder.deliveryTime.setText(shops.get(position).getDeliveryTime()+"分钟");
				}

			}else{
				holder.distance.setText("");
				holder.deliveryTime.setText("");
			}
			String openHour = "" , openMin = "" ;
			Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int min = c.get(Calendar.MINUTE);

			if(shops.get(position).getDeliveryStartTime() != null &&
					!"".equals(shops.get(position).getDeliveryStartTime()) &&
					!"null".equals(shops.get(position).getDeliveryStartTime())){
				// A start time is expected as "HH:mm": "09:30" splits into "09" and "30". A part
				// that is not an integer makes parseInt throw, and a time without ":" fails at
				// openTime[1].
				String[]  openTime = shops.get(position).getDeliveryStartTime().split(":");
				openHour = openTime[0];
				openMin = openTime[1];
				Integer.parseInt(openHour);
				Integer.parseInt(openMin);
			}

			// "[]" hides only the divider here; the check below also sends it to the else branch,
			// which clears the activity views.
			if ("[]".equals(shops.get(position).getActivity())) {
				holder.lineView.setVisibility(View.GONE);
			}

			// Null, empty, "null" and "[]" all count as no activities.
			if (!("".equals(shops.get(position).getActivity()))&&
					!("null".equals(shops.get(position).getActivity()))&&
					shops.get(position).getActivity()!= null &&
					!("[]".equals(shops.get(position).getActivity()))) {
				holder.lineView.setVisibility(View.VISIBLE);
				JSONArray jsonArray = new JSONArray();
				jsonArray = JSONArray.fromObject(shops.get(position)
						.getActivity());
				activityList = new ArrayList<LsesActivity>();
				extraActivityList = new ArrayList<LsesActivity>();
				for (int jj = 0; jj < jsonArray.size(); jj++) {
					JSONObject guge = new JSONObject();
					LsesActivity activity = new LsesActivity();
					guge = (JSONObject) jsonArray.opt(jj);
					// The LsesActivity fields are filled from other JSON keys: subtitle holds the
					// content and description holds the type. status holds the image path, taken
					// from activityImages unless that is null or "null", in which case icon is
					// used.
					activity.setSubtitle(guge.getString("activityContent"));
					activity.setDescription(guge.getString("activityType"));
					if(guge.getString("activityImages") != null &&
							!"null".equals(guge.getString("activityImages"))){
						activity.setStatus(guge.getString("activityImages"));
					}else{
						activity.setStatus(guge.getString("icon"));
					}

					// Type "2" takes activityPriceRemark and priceRemark into detailUrl and tag;
					// every other type takes activityPrice and price.
					if ("2".equals(guge.getString("activityType"))) {
						activity.setDetailUrl(guge
								.getString("activityPriceRemark"));
						activity.setTag(guge.getString("priceRemark"));
					} else {
						activity.setDetailUrl(guge.getString("activityPrice"));
						activity.setTag(guge.getString("price"));
					}
					activityList.add(activity);
					// Both lists get the same items, so removing the first from extraActivityList
					// below leaves activityList complete.
					extraActivityList.add(activity);
				}

				// For example, two activities show directly in the list. Three activities show the
				// first as the summary line with its image and the other two in the grid, while
				// all three wait in the hidden list for the toggle.
				if (activityList.size() <= 2) {
					holder.activityLayout.setVisibility(View.GONE);
					holder.activityListView.setVisibility(View.VISIBLE);
					holder.activityGridView.setVisibility(View.GONE);
					TakeawayActivityAdapter adapter = new TakeawayActivityAdapter(
							context, activityList);
					holder.activityListView.setAdapter(adapter);
				} else {
					holder.activityLayout.setVisibility(View.VISIBLE);
					TakeawayActivityAdapter adapter = new TakeawayActivityAdapter(
							context, activityList);
					// The list view gets every item even while hidden, so ActivityToggleListener
					// can show it in place of the summary and grid.
					holder.activityListView.setAdapter(adapter);
					imageLoader.display(holder.firstActivityImage,
							"https://images.example/"
									+ extraActivityList.get(0).getStatus());
					holder.firstActivityText.setText(activityList.get(0)
							.getSubtitle());
					// The first item is removed only after its image and text are shown, so the
					// grid holds only the rest.
					extraActivityList.remove(0);
					TakeawayActivityGridAdapter gridAdapter = new TakeawayActivityGridAdapter(
							context, extraActivityList);
					holder.activityGridView.setAdapter(gridAdapter);
					holder.activityListView.setVisibility(View.GONE);
					holder.activityGridView.setVisibility(View.VISIBLE);
				}

			} else {
				holder.lineView.setVisibility(View.GONE);
				holder.activityLayout.setVisibility(View.GONE);
				// Clearing both adapters stops a reused row from showing the previous shop's
				// activities.
				holder.activityListView.setAdapter(null);
				holder.activityGridView.setAdapter(null);
			}
			// New listeners on each bind tie a tap to this row's current position and holder.
			holder.totalLayout.setOnClickListener(new ShopClickListener(this,position));
			holder.activityOpenLayout.setOnClickListener(new ActivityToggleListener(this, holder));
		}

		return convertView;
	}

	/**
	 * activityLayout, activityListView and activityGridView are package-visible so
	 * ActivityToggleListener can change their visibility.
	 */
	static class ShopViewHolder {
		private ImageView typeIcon;
		private TextView name;
		private TextView deliveryTime;
		private TextView startPrice;
		private TextView deliverFee;//配送费
		private TextView score;
		private TextView sale;
		private TextView extraText;
		private TextView shopClose;
		private TextView distance;
		private TextView firstActivityText;
		private TextView platformDeliver;// 是否支持平台配送
		private View lineView;
		private ImageView firstActivityImage;
		private RatingBar ratingBar;
		RelativeLayout activityLayout;
		ListView activityListView;
		GridView activityGridView;
		private LinearLayout totalLayout;
		private LinearLayout activityOpenLayout;//活动展开布局
	}
}
