/*
 * Binds a list of shops to list or grid rows that show a name, an image, the shop's first activity
 * offer and a distance. setShops copies new data into the adapter's own list and redraws. getView
 * fills a cached ShopViewHolder and attaches an ActivityShopClickListener that reads the shop back
 * from this adapter when tapped. The shops, context and finishOnClick fields are package-visible
 * because that listener reads them.
 */
package com.hf.yuguo.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.home.TabActivityHome;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.model.LsesShops;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class ActivityShopListAdapter extends BaseAdapter {
    List<LsesShops> shops;
    Context context;
    /**
     * Shared across all rows and overwritten on each bind that has an activity; it only carries
     * values from the parsed JSON to the text views.
     */
    private LsesActivity activity;
    /**
     * When true, a row click also finishes the hosting Activity, so the context must then be an
     * Activity.
     */
    boolean finishOnClick;
    private net.tsz.afinal.FinalBitmap imageLoader;

    public ActivityShopListAdapter(Context context, boolean finishOnClick) {
        // The adapter owns this list; setShops replaces its contents and never swaps in the
        // caller's list.
        shops = new ArrayList<LsesShops>();
        this.context = context;
        this.finishOnClick = finishOnClick;
        // The loader is built from the application context, so it does not hold on to the
        // Activity.
        imageLoader = net.tsz.afinal.FinalBitmap.create(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        return shops == null ? 0 : shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder holder = null;
        if (convertView == null) {
            holder = new ShopViewHolder();
            // The flag is read only when a new row is inflated. Recycled rows keep the layout they
            // were created with, and both layouts must contain every id looked up below.
            if (TabActivityHome.isFirstRun) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.list_sort_type_item, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.grid_sort_type_item, null);
            }
            holder.icon = (ImageView) convertView.findViewById(R.id.typeicon);
            holder.typePrice = (TextView) convertView
                    .findViewById(R.id.typeprice);
            holder.name = (TextView) convertView.findViewById(R.id.typename);
            holder.introduction = (TextView) convertView
                    .findViewById(R.id.introduction);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.distance = (TextView) convertView
                    .findViewById(R.id.distance);
            holder.totalLayout = (RelativeLayout) convertView
                    .findViewById(R.id.totalrelatlay);
            holder.sale = (TextView) convertView.findViewById(R.id.sale);
            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        // On an empty list nothing is bound and the row's views keep whatever they held.
        if (shops != null && shops.size() > 0) {
            // 设置数据
            String activityString = shops.get(position).getActivity();
            // A null, empty, "null" or "[]" activity string clears the four offer texts. This
            // matters because the holder is recycled and would otherwise show another shop's
            // offer. The equals calls on literals return false for null, so null reaches the final
            // check without throwing.
            if (!"".equals(activityString) && !"null".equals(activityString)
                    && activityString != null && !"[]".equals(activityString)) {
                // Only the first element of the JSON array is used. Its activityContent,
                // activityPrice, price and saleCount keys fill subtitle, detailUrl, tag and
                // summary, and those are then shown as the introduction, the ￥ price, the store
                // price and the sold count.
                JSONArray activityArr = JSONArray.fromObject(activityString);
                activity = new LsesActivity();
                JSONObject object = (JSONObject) activityArr.opt(0);
                activity.setSubtitle(object.getString("activityContent"));
                activity.setDetailUrl(object.getString("activityPrice").toString());
                activity.setTag(object.getString("price"));
                activity.setSummary(object.getString("saleCount"));
                holder.typePrice.setText("￥" + activity.getDetailUrl());

                holder.introduction.setText(activity.getSubtitle());
                holder.price.setText("店面价:￥" + activity.getTag());
                holder.sale.setText("已售：" + activity.getSummary());
            } else {
                holder.typePrice.setText("");
                holder.introduction.setText("");
                holder.price.setText("");
                holder.sale.setText("");
            }

            // Only the first ';'-separated entry of shopImages is shown, appended to the image
            // host prefix.
            imageLoader.display(holder.icon, "https://images.example/"
                    + shops.get(position).getShopImages().split(";")[0]);

            holder.name.setText(shops.get(position).getName());

            // The distance is hidden with GONE when it is null, empty or "null", so the row gives
            // up that space.
            if (shops.get(position).getDistance() != null
                    && !"".equals(shops.get(position).getDistance())
                    && !"null".equals(shops.get(position).getDistance())) {
                holder.distance.setVisibility(View.VISIBLE);
                // The distance is treated as metres. For example, "1234" is greater than 500, so
                // it is divided by 1000 to 1.234 and formatted with "#0.0" as "1.2Km". Exactly
                // "500" is not greater than 500 and shows "<500m".
                if (Double.parseDouble(shops.get(position).getDistance()) > 500) {
                    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                    String d = decimalFormat.format(Double.parseDouble(shops
                            .get(position).getDistance()) / 1000);
                    holder.distance.setText(d + "Km");
                } else {
                    holder.distance.setText("<500m");
                }
            } else {
                holder.distance.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so a recycled row always opens the shop at its
            // current position.
            holder.totalLayout
                    .setOnClickListener(new ActivityShopClickListener(this,
                            position));
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }

    public void setShops(List<LsesShops> shops) {
        // A null or empty list is ignored, so setShops cannot clear rows that are already shown.
        if (shops == null || shops.size() == 0) {
            return;
        }

        this.shops.clear();
        this.shops.addAll(shops);
        notifyDataSetChanged();
    }

    static class ShopViewHolder {
        private ImageView icon;
        private TextView typePrice;
        private TextView name;
        private TextView introduction;
        private TextView price;
        private TextView distance;
        private TextView sale;
        private RelativeLayout totalLayout;
    }

}
