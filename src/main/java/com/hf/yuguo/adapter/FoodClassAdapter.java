/*
 * Fills a grid with one image and title per ChildLsesClass entry. A new cell and holder are
 * created only when convertView is null, and the holder rides on the view's tag so later binds
 * skip the view lookups.
 */
package com.hf.yuguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.ChildLsesClass;
import net.tsz.afinal.FinalBitmap;

import java.util.List;

public class FoodClassAdapter extends BaseAdapter {
    private Context context;
    private List<ChildLsesClass> items;
    /**
     * Created once per adapter from the context and reused to load every cell's image.
     */
    private FinalBitmap bitmapUtils;

    public FoodClassAdapter(Context context, List<ChildLsesClass> items) {
        this.context = context;
        this.items = items;
        this.bitmapUtils = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every cell reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FoodClassViewHolder holder;
        if (convertView == null) {
            holder = new FoodClassViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.foodclass_gridview_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image_foodGd);
            holder.title = (TextView) convertView.findViewById(R.id.title_foodGd);
            convertView.setTag(holder);
        } else {
            // Reuses the holder stored by the first branch; the cast holds only for views that
            // this adapter inflated.
            holder = (FoodClassViewHolder) convertView.getTag();
        }
        // When the list is null or empty the cell is returned unchanged, still showing the title
        // and image of its last binding.
        if (items != null && items.size() > 0) {
            holder.title.setText(items.get(position).getLfesName());
            // A null getLfesIcon() value puts the text "null" into the image address.
            bitmapUtils.display(holder.image, "https://images.example/" + items.get(position).getLfesIcon());
        }
        return convertView;
    }

    static class FoodClassViewHolder {
        private ImageView image;
        private TextView title;
    }
}
