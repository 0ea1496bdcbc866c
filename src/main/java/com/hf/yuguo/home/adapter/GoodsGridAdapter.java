/*
 * Shows one page of goods categories as grid cells, each with an image and a class name. The
 * constructor copies only the slice of the given list that belongs to the requested page. After
 * that the adapter works on that private slice and never looks at the caller's list again.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsClass;

import java.util.ArrayList;
import java.util.List;

public class GoodsGridAdapter extends BaseAdapter {
    private List<MallGoodsClass> goods;
    private Context context;

    /**
     * Each page holds at most this many items.
     */
    public static final int PAGE_SIZE = 8; // 每页显示的最大的数量

    private net.tsz.afinal.FinalBitmap imageLoader;

    /**
     * @param goods
     *            要展示的数据
     * @param page
     *            当前的页码
     */
    public GoodsGridAdapter(Context context, List<MallGoodsClass> goods, int page) {
        this.context = context;
        this.goods = new ArrayList<MallGoodsClass>();
        imageLoader = net.tsz.afinal.FinalBitmap.create(context);
        // 1.计算当前页的开始位置
        int begin = page * PAGE_SIZE;
        int end = begin + PAGE_SIZE;
        for (int i = begin; i < goods.size() && i < end; i++) {
            this.goods.add(goods.get(i));
        }
    }

    @Override
    public int getCount() {
        return this.goods == null ? 0 : this.goods.size();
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
    public View getView(int position, View convertView, ViewGroup arg2) {
        GridItemHolder holder = null;
        if (convertView == null) {
            holder = new GridItemHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.tabhome_gridview_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // 设置数据
        if (goods != null && goods.size() > 0) {
            holder.title.setText(goods.get(position).getClassName());
            imageLoader.display(holder.icon, "https://images.example/"
                    + goods.get(position).getImageUrl());
        }
        return convertView;
    }

    static class GridItemHolder {
        private ImageView icon;
        private TextView title;
    }

}
