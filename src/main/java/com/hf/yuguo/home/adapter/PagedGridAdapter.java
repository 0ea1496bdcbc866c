/*
 * Serves one fixed page of a product list to a grid. The constructor copies that page's slice into
 * its own list, and getView fills each cell with the product's description and an image loaded
 * from a fixed base URL plus its imageUrl. Cells are recycled through a view holder kept in the
 * view's tag.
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
import com.hf.yuguo.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 首页的GridView的适配器
 *
 */
public class PagedGridAdapter extends BaseAdapter {
    /**
     * Number of products shown on one grid page.
     */
    public static final int PAGE_SIZE = 8;

    private Context context;
    /**
     * Holds only the copied slice, so later additions or removals in the caller's list do not show
     * here.
     */
    private List<ProductInfo> items;
    private FinalBitmap imageLoader;

    /**
     * Copies a single page out of product. Page 1 takes indices 8 to 15. With 19 products, page 2
     * gets 16 to 18 and page 3 is empty. page must not be negative, or get is called with a
     * negative index.
     */
    public PagedGridAdapter(Context context, List<ProductInfo> product, int page) {
        this.context = context;
        this.items = new ArrayList<ProductInfo>();
        imageLoader = FinalBitmap.create(context);
        int start = PAGE_SIZE * page;
        int end = PAGE_SIZE * (page + 1);
        // The loop stops at whichever comes first, the list size or the page end, so a short last
        // page takes only the remaining products.
        for (int index = start; index < product.size() && index < end; index++) {
            items.add(product.get(index));
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder gridHolder;
        // Children are looked up only when a cell is first inflated. Recycled cells reuse the
        // holder from the tag.
        if (convertView == null) {
            gridHolder = new GridViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.tabhome_gridview_item, null);
            gridHolder.image = (ImageView) convertView.findViewById(R.id.image);
            gridHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(gridHolder);
        } else {
            gridHolder = (GridViewHolder) convertView.getTag();
        }
        if (items != null && items.size() > 0) {
            gridHolder.title.setText(items.get(position).getDescription());
            // The image URL is the base URL with imageUrl appended exactly as stored.
            imageLoader.display(gridHolder.image,
                    "https://images.example/" + items.get(position).getImageUrl());
        }
        return convertView;
    }

    static class GridViewHolder {
        private ImageView image;
        private TextView title;
    }

}
