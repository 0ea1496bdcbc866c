/*
 * Shows the browsing history as a list, building each row from a map read by the keys "name",
 * "price" and "imageUrl". getView recycles rows through a tag holder, adds the 元 suffix to the
 * price, and lets the FinalBitmap loader fetch the image. It also attaches a listener that holds
 * only the row position. That listener reads the goods id back from historyList at tap time, so it
 * sees whatever entry sits at that position when tapped.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 浏览记录的适配器
 */
public class BrowseHistoryAdapter extends BaseAdapter {

    /**
     * This list is package-visible because BrowseHistoryClickListener reads entries from it when a
     * row is tapped.
     */
    List<Map<String, Object>> historyList = new ArrayList<Map<String, Object>>();
    private net.tsz.afinal.FinalBitmap imageLoader;
    Context context;

    public BrowseHistoryAdapter(Context aContext, List<Map<String, Object>> theHistoryList) {

        context = aContext;
        historyList = theHistoryList;
        imageLoader = net.tsz.afinal.FinalBitmap.create(aContext);
    }

    @Override
    public int getCount() {
        return historyList == null ? 0 : historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BrowseHistoryHolder holder;

        if (convertView == null) {
            holder = new BrowseHistoryHolder();
            convertView = View.inflate(context, R.layout.listview_browse_history, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.browse_history_details_layout);
            holder.name = (TextView) convertView.findViewById(R.id.browse_history_name);
            holder.price = (TextView) convertView.findViewById(R.id.browse_history_price);
            holder.image = (ImageView) convertView.findViewById(R.id.browse_history_img);
            convertView.setTag(holder);
        } else {
            holder = (BrowseHistoryHolder) convertView.getTag();
        }

        // The "price" value must be a String: another type throws ClassCastException. Non-numeric
        // text throws NumberFormatException, and a missing key throws NullPointerException from
        // parseFloat. For example "9.90" shows as "9.9元".
        float price = Float.parseFloat((String) historyList.get(position).get("price"));

        holder.name.setText((String) historyList.get(position).get("name"));
        holder.price.setText(price + "元");

        // A fresh listener per bind keeps a recycled row pointing at its current position.
        holder.layout.setOnClickListener(new BrowseHistoryClickListener(this, position));

        imageLoader.display(holder.image, (String) historyList.get(position).get("imageUrl"));
        return convertView;
    }

    static class BrowseHistoryHolder {
        // 商品区域
        public RelativeLayout layout;
        // 商品名称
        public TextView name;
        // 商品价格
        public TextView price;
        // 商品图片
        public ImageView image;
    }

}
