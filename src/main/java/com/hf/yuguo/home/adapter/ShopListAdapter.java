/*
 * Lists shops, each row with an icon, name, address, score, star rating, sales count, distance and
 * a nested list of activity tags. For each row, getView parses the shop's activity JSON string
 * into LsesActivity objects and binds them through a new ActivityTagAdapter. A click on the row's
 * layout goes to ShopDetailClickListener, which reads context, shops and lsesId straight from this
 * adapter.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.view.NoScrollListview;

import net.tsz.afinal.FinalBitmap;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 通用门店类型列表数据适配
 * */
public class ShopListAdapter extends BaseAdapter{
    
    private FinalBitmap  imageLoader;
    /**
     * Package-private, and read by ShopDetailClickListener, as are shops and lsesId.
     */
    Context              context;
    List<LsesShops>      shops;
    /**
     * Rebuilt for each row that has activities and handed to that row's ActivityTagAdapter, so the
     * field holds only the activities of the last row bound.
     */
    private List<LsesActivity>          activities;
    /**
     * Passed unchanged to the detail screen by ShopDetailClickListener.
     */
    String               lsesId;
    
    public ShopListAdapter(Context context,List<LsesShops> co,String lsesId) {
        this.context=context;
        this.shops=co;
        this.lsesId=lsesId;
        imageLoader=FinalBitmap.create(this.context);
    }
    
    @Override
    public int getCount() {
        return shops.size();
    }
    
    @Override
    public Object getItem(int arg0) {
        return shops.get(arg0);
    }
    
    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder shopViewHolder=null;
        // The first inflation caches every view in a ShopViewHolder stored as the tag. Recycled
        // rows reuse that holder, so each view below must be set on every bind, or it keeps the
        // previous shop's content.
        if(convertView==null){
            shopViewHolder = new ShopViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_milkadapter_listview, null);
            shopViewHolder.typeIcon = (ImageView) convertView
                    .findViewById(R.id.typeicon);
            shopViewHolder.typeName = (TextView) convertView
                    .findViewById(R.id.typename);
            shopViewHolder.distance = (TextView) convertView
                    .findViewById(R.id.distance);
            shopViewHolder.address=(TextView) convertView
                    .findViewById(R.id.merchant_address);
            shopViewHolder.shopLayout=(RelativeLayout) convertView
                    .findViewById(R.id.relative);
            shopViewHolder.ratingBar=(RatingBar) convertView
                    .findViewById(R.id.room_ratingbar);
            shopViewHolder.score=(TextView) convertView
                    .findViewById(R.id.score);
            shopViewHolder.activityList=(NoScrollListview)convertView
                    .findViewById(R.id.milk_activity);
            shopViewHolder.saleCount=(TextView)convertView
                    .findViewById(R.id.sale);
            shopViewHolder.shopImage=(ImageView)convertView
                    .findViewById(R.id.image);
            shopViewHolder.lineView=convertView
                    .findViewById(R.id.lineview);
            convertView.setTag(shopViewHolder);
        }else{
            shopViewHolder=(ShopViewHolder)convertView.getTag();
        }
        if(shops!=null && shops.size()>0){
            // Shop images come as one semicolon-separated string, and only the first path is used
            // as the icon: "a.jpg;b.jpg" shows a.jpg. getShopImages must be non-null.
            String[] shopImageUrl=shops.get(position).getShopImages().split(";");
            imageLoader.display(shopViewHolder.typeIcon, "https://images.example/"+shopImageUrl[0]);
            shopViewHolder.typeName.setText(shops.get(position).getName());
            shopViewHolder.address.setText(shops.get(position).getAddress());
            // The score is shown with the unit 分 appended, so "4.5" becomes "4.5分".
            shopViewHolder.score.setText(shops.get(position).getCommentScore() + "分");
            // The sales text is set only when saleCount is not empty and not the literal "null";
            // otherwise the view's text is cleared.
            if(!"".equals(shops.get(position).getSaleCount()) && !"null".equals(shops.get(position).getSaleCount())){
                shopViewHolder.saleCount.setText("已售"+shops.get(position).getSaleCount());
            }else{
                shopViewHolder.saleCount.setText("");
            }
            
            // commentScore must parse as a number such as "4" or "4.5".
            shopViewHolder.ratingBar.setRating(Float.parseFloat(shops.get(position).getCommentScore()));
            //精确距离
            if (shops.get(position).getDistance() !=null &&
                    !"".equals(shops.get(position).getDistance()) &&
                    !"null".equals(shops.get(position).getDistance())) {
                // The distance is in metres. A value above 500 is shown in kilometres with one
                // decimal: "1234" gives 1.234, which is formatted as "1.2Km". A value of 500 or
                // less shows "<500m", and a null, empty or "null" distance clears the text.
                if (Double.parseDouble(shops.get(position).getDistance()) > 500) {
                    DecimalFormat df = new DecimalFormat("#0.0");
                    shopViewHolder.distance.setText(df.format(Double.parseDouble(shops.get(position).getDistance()) / 1000) + "Km");
                } else {
                    shopViewHolder.distance.setText("<500m");
                }
            }else{
                shopViewHolder.distance.setText("");
            }
            shops.get(position).getActivity();
            // The shop has no activities when the string is empty, "null", null or "[]". The tag
            // image, divider and nested list are then cleared, so a recycled row shows none. The
            // constant-first equals calls do not throw on null, even though they run before the
            // explicit null check.
            if("".equals(shops.get(position).getActivity())||"null".equals(shops.get(position).getActivity())||
                    shops.get(position).getActivity()==null||"[]".equals(shops.get(position).getActivity())){
                shopViewHolder.shopImage.setVisibility(View.GONE);
                shopViewHolder.lineView.setVisibility(View.GONE);
                shopViewHolder.activityList.setAdapter(null);
            }else{
                shopViewHolder.shopImage.setVisibility(View.VISIBLE);
                shopViewHolder.lineView.setVisibility(View.VISIBLE);
                JSONArray activity=new JSONArray();
             // JSON --> JSONArray
                activity=JSONArray.fromObject(shops.get(position).getActivity());
                activities=new ArrayList<LsesActivity>();
                for(int index=0;index<activity.size();index++){
                    JSONObject activityJson=new JSONObject();
                    LsesActivity lsesActivity=new LsesActivity();
                    // opt returns the element at the index, which is cast to JSONObject; an
                    // element that is not an object would fail the cast.
                    activityJson=(JSONObject) activity.opt(index);
                    lsesActivity.setSubtitle(activityJson.getString("activityContent")); // 活动备注
                    lsesActivity.setDescription(activityJson.getString("activityType")); // 活动类型
                    // Type "2" takes its prices from activityPriceRemark and priceRemark, and
                    // every other type from activityPrice and price. The type becomes the
                    // description, which ActivityTagAdapter compares with "0" to show the discount
                    // icon.
                    if("2".equals(activityJson.getString("activityType"))){
                        lsesActivity.setDetailUrl(activityJson.getString("activityPriceRemark")); // 活动价格
                        lsesActivity.setTag(activityJson.getString("priceRemark")); // 商品价格
                    }else{
                        lsesActivity.setDetailUrl(activityJson.getString("activityPrice")); // 活动价格
                        lsesActivity.setTag(activityJson.getString("price")); // 商品价格
                    }
                    activities.add(lsesActivity);
                }
                ActivityTagAdapter activityAdapter = new ActivityTagAdapter(context,activities);
                // A new tag adapter on each bind keeps each row's tags tied to that row's own
                // list.
                shopViewHolder.activityList.setAdapter(activityAdapter);
            }
            
            // 进入该商户详情页面
            shopViewHolder.shopLayout.setOnClickListener(new ShopDetailClickListener(this, position));
        }
        
        return convertView;
    }
    /**
     * Holds the views found once for each inflated row.
     */
    static class ShopViewHolder{
        
        private ImageView                    typeIcon;
        private ImageView shopImage;
        private TextView                     distance;
        private TextView typeName, address,saleCount;
        private RelativeLayout shopLayout;
        private RatingBar ratingBar;
        private TextView score;
        private NoScrollListview   activityList;
        private View lineView;
        
    }
}
