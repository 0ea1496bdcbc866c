/*
 * Shows promoted goods in a grid, each cell with an image, a colored subtitle and a description,
 * and makes the cell open a promotion page on tap. Views are recycled through a holder kept in the
 * tag. Every bind installs a new HotGoodsClickListener carrying the cell's current position, and
 * that listener reads this adapter's context and goods fields when tapped.
 */
package com.hf.yuguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotGoodsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Package-visible so HotGoodsClickListener can start an activity with it and read the item at
     * click time.
     */
    Context context;
    List<LsesActivity> goods;

    public HotGoodsAdapter(Context context, List<LsesActivity> goods) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HotGoodsViewHolder holder;
        if (convertView == null) {
            holder = new HotGoodsViewHolder();
            convertView = inflater.inflate(R.layout.gridview_hot_goods_item, null);

            holder.layout = (RelativeLayout) convertView.findViewById(R.id.hot_goods_lay);
            holder.image = (ImageView) convertView.findViewById(R.id.hot_goods_image);
            holder.name = (TextView) convertView.findViewById(R.id.hot_goods_name);
            holder.activity = (TextView) convertView.findViewById(R.id.hot_goods_activity);

            convertView.setTag(holder);
        } else {
            holder = (HotGoodsViewHolder) convertView.getTag();
        }
        if (goods != null && goods.size() > 0) {
            // Uses the shared ImageLoader instance, which must have been configured before the
            // first display call.
            ImageLoader.getInstance().displayImage("https://images.example/" + goods.get(position).getImageUrl(), holder.image);
            holder.name.setText(goods.get(position).getSubtitle());
            // The value is passed as a color int, so it must hold ARGB bits rather than a resource
            // id.
            holder.name.setTextColor(goods.get(position).getTextColor());
            holder.activity.setText(goods.get(position).getDescription());
            // Replaced on each bind, since a recycled cell may now stand for a different position.
            holder.layout.setOnClickListener(new HotGoodsClickListener(this, position));
        }
        return convertView;
    }

    static class HotGoodsViewHolder {
        private RelativeLayout layout;
        private ImageView image;
        private TextView name;
        private TextView activity;
    }
}
