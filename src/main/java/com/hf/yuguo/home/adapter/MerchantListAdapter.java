/*
 * Builds merchant list rows. Each LsesShops entry shows its name, address, score and star rating,
 * shop type, a distance label, the first shop image, an online-pay icon and a nested list of its
 * activities. On every bind, the shop's activity JSON is parsed into LsesActivity items, keeping
 * the first entry of each type "0", "1", "2", "12", "13" and "14" and every entry of type "3". The
 * result goes to a new ActivityAdapter, which picks the icons. The constructor's filter, sort,
 * location, page, keyword and category values sit in package-visible fields. Clicks on the row
 * container go to a ShopItemClickListener built with this adapter and the row position.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * 商家的适配器
 */
public class MerchantListAdapter extends BaseAdapter {
    Context context;
    List<LsesShops> shops;
    String filterKey = null, filterValue;
    int sortType;
    String latitude, longitude;
    int pageIndex;
    String keyword, categoryId;
    /**
     * Rebuilt on each bind that has activity data and handed to that row's ActivityAdapter, so the
     * field holds the last bound row's activities, not one list per row.
     */
    private List<LsesActivity> activities;
    /**
     * One loader, created in the constructor, serves every row's image.
     */
    private FinalBitmap imageLoader;

    static class MerchantListViewHolder {
        private ImageView image;
        private TextView name;
        private TextView address;
        private ListView activityList;
        private TextView type;
        private TextView distance;
        private RelativeLayout container;
        private View divider1;
        private View divider;
        private RatingBar ratingBar;
        private TextView score;
         private ImageView payOnlineIcon;
        private TextView unusedText;
    }

    public MerchantListAdapter(Context context, List<LsesShops> shops, String filterKey,
                         String filterValue, int sortType, String latitude, String longitude, int pageIndex,
                         String keyword, String categoryId) {
        this.context = context;
        this.shops = shops;
        this.filterKey = filterKey;
        this.filterValue = filterValue;
        this.sortType = sortType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.pageIndex = pageIndex;
        this.keyword = keyword;
        this.categoryId = categoryId;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantListViewHolder merchantListViewHolder;
        if (convertView == null) {
            merchantListViewHolder = new MerchantListViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_shop_merchant_item, null);
            merchantListViewHolder.image = (ImageView) convertView
                    .findViewById(R.id.merchantimage);
            merchantListViewHolder.name = (TextView) convertView
                    .findViewById(R.id.merchantname);
            merchantListViewHolder.address = (TextView) convertView
                    .findViewById(R.id.merchant_address);
            merchantListViewHolder.activityList = (ListView) convertView
                    .findViewById(R.id.merchant_activity);
            merchantListViewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
            merchantListViewHolder.type = (TextView) convertView.findViewById(R.id.type);
            merchantListViewHolder.container = (RelativeLayout) convertView.findViewById(R.id.relative);
            merchantListViewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.room_ratingbar);
            merchantListViewHolder.score = (TextView) convertView.findViewById(R.id.score);
            merchantListViewHolder.divider1 = convertView.findViewById(R.id.viewline1);
            merchantListViewHolder.divider =  convertView.findViewById(R.id.viewline);
            merchantListViewHolder.payOnlineIcon = (ImageView) convertView
                    .findViewById(R.id.pay_online_image);
            convertView.setTag(merchantListViewHolder);
        } else {
            merchantListViewHolder = (MerchantListViewHolder) convertView
                    .getTag();
        }

        // All text, icon, rating and visibility values below are reset on each bind, so a recycled
        // row shows only the current shop.
        if (shops != null && shops.size() > 0) {
            merchantListViewHolder.name
                    .setText(shops.get(position).getName());
            merchantListViewHolder.address.setText(shops.get(position)
                    .getAddress());
            // The score text is set verbatim; only the star rating below falls back to 0 for
            // missing values.
            merchantListViewHolder.score.setText(shops.get(position).getCommentScore());
            // Only the exact string "1" shows the online-pay icon; any other value, null included,
            // hides it.
            if ("1".equals(shops.get(position).getCouponPay())) {
                merchantListViewHolder.payOnlineIcon.setVisibility(View.VISIBLE);
            } else {
                merchantListViewHolder.payOnlineIcon.setVisibility(View.GONE);
            }
            // Empty, "null" or null clear the stars. Otherwise the rating must be a number such
            // as "4" or "4.5".
            if(!"".equals(shops.get(position).getCommentScore())&&!"null".equals(shops.get(position).getCommentScore())&&shops.get(position).getCommentScore()!=null)
            {
                merchantListViewHolder.ratingBar.setRating(Float.parseFloat(shops.get(position).getCommentScore()));
            }
            else
            {
                merchantListViewHolder.ratingBar.setRating(0);
            }
            // getShopType must not be null. Type "3" is shown as the hotel label, and any other
            // type code is shown as its raw text.
            if(shops.get(position).getShopType().equals("3"))
            {
                merchantListViewHolder.type.setText("酒店");
            }else
            {
                merchantListViewHolder.type.setText(shops.get(position).getShopType());
            }

            // A missing distance hides the label with INVISIBLE, which keeps its space in the row
            // layout, unlike GONE.
            if(shops.get(position).getDistance()!=null&&!"".equals(shops.get(position).getDistance())&&!"null".equals(shops.get(position).getDistance()))
            {
                merchantListViewHolder.distance.setVisibility(View.VISIBLE);
                // The distance is treated as metres. Above 500 it is shown in kilometres with one
                // decimal, so "1234" gives 1.234 and shows "1.2Km". A value of 500 or less,
                // including exactly 500, shows "<500m". Non-numeric text makes parseDouble throw.
                if(Double.parseDouble(shops.get(position).getDistance())>500)
                {
                    DecimalFormat df=new DecimalFormat("#0.0");
                    merchantListViewHolder.distance.setText(df.format(Double.parseDouble(shops.get(position).getDistance()) / 1000) + "Km");
                }else
                {
                    merchantListViewHolder.distance.setText("<500m");
                }
            }else{
                merchantListViewHolder.distance.setVisibility(View.INVISIBLE);
            }
            // shopImages is ';'-separated and only the first name is loaded, e.g. "s1.jpg;s2.jpg"
            // loads ".../s1.jpg".
            String[] currUrlm = shops.get(position).getShopImages().split(";");
            if (currUrlm.length > 0) {
                imageLoader.display(merchantListViewHolder.image, "https://images.example/" + currUrlm[0]);
            }

            String activityList = shops.get(position).getActivity();
            // Empty text, the literal "null", a real null and an empty JSON array all count as no
            // activities.
            if ("".equals(activityList) || "null".equals(activityList)
                    || activityList == null||"[]".equals(activityList)) {
                merchantListViewHolder.divider1.setVisibility(View.GONE);
                merchantListViewHolder.divider.setVisibility(View.GONE);
                // Clearing the adapter and hiding both dividers keeps a recycled row from showing
                // the previous shop's activities.
                merchantListViewHolder.activityList.setAdapter(null);  //如果数据为空，则清空商家活动项
            }
            else
            {
                merchantListViewHolder.divider1.setVisibility(View.VISIBLE);
                merchantListViewHolder.divider.setVisibility(View.VISIBLE);
                JSONArray jsonArray = new JSONArray();
                jsonArray = JSONArray.fromObject(activityList);
                activities = new ArrayList<LsesActivity>();
                // One flag per limited type keeps only the first entry of each of "0", "1", "2",
                // "12", "13" and "14". For example, types [0, 0, 3, 3] give three items: one "0"
                // and both "3" entries.
                int i1 = 0, i2 = 0, i3 = 0, i4 = 0, i5 = 0, i6 = 0;// 控制活动只取一条
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    LsesActivity lsesActivity = new LsesActivity();
                    // Each element must be a JSON object with activityType and activityContent.
                    // The subtitle takes the content, and the description takes the type code that
                    // ActivityAdapter matches to an icon.
                    jsonObject = (JSONObject) jsonArray.opt(i);

                    // Entries whose type matches none of the listed codes are dropped.
                    if (jsonObject.getString("activityType").equals("0")
                            && i1 == 0) {
                        lsesActivity.setSubtitle(jsonObject
                                .getString("activityContent"));
                        lsesActivity.setDescription(jsonObject
                                .getString("activityType"));
                        activities.add(lsesActivity);
                        i1++;
                    } else if (jsonObject.getString("activityType").equals("1")
                            && i2 == 0) {
                        lsesActivity.setSubtitle(jsonObject
                                .getString("activityContent"));
                        lsesActivity.setDescription(jsonObject
                                .getString("activityType"));
                        activities.add(lsesActivity);
                        i2++;
                    } else if (jsonObject.getString("activityType").equals("2")
                            && i3 == 0) {
                        lsesActivity.setSubtitle(jsonObject
                                .getString("activityContent"));
                        lsesActivity.setDescription(jsonObject
                                .getString("activityType"));
                        activities.add(lsesActivity);
                        i3++;
                    } else if (jsonObject.getString("activityType").equals("12")
                            && i4 == 0) {
                        lsesActivity.setSubtitle(jsonObject
                                .getString("activityContent"));
                        lsesActivity.setDescription(jsonObject
                                .getString("activityType"));
                        activities.add(lsesActivity);
                        i4++;
                    } else if (jsonObject.getString("activityType").equals("13")
                            && i5 == 0) {
                        lsesActivity.setSubtitle(jsonObject
                                .getString("activityContent"));
                        lsesActivity.setDescription(jsonObject
                                .getString("activityType"));
                        activities.add(lsesActivity);
                        i5++;
                    } else if (jsonObject.getString("activityType").equals("14")
                            && i6 == 0) {
                        lsesActivity.setSubtitle(jsonObject
                                .getString("activityContent"));
                        lsesActivity.setDescription(jsonObject
                                .getString("activityType"));
                        activities.add(lsesActivity);
                        i6++;
                    } else if (jsonObject.getString("activityType").equals("3")) {
                        lsesActivity.setSubtitle(jsonObject
                                .getString("activityContent"));
                        lsesActivity.setDescription(jsonObject
                                .getString("activityType"));
                        activities.add(lsesActivity);
                    }
                }

                // A new ActivityAdapter per bind replaces the one the recycled row held before.
                ActivityAdapter activityAdapter = new ActivityAdapter(context, activities);
                merchantListViewHolder.activityList.setAdapter(activityAdapter);
            }
            // A new listener is attached on each bind so a recycled container reports its current
            // position, not the one it was first bound to.
            merchantListViewHolder.container.setOnClickListener(new ShopItemClickListener(this, position));
        }
        return convertView;
    }
}
