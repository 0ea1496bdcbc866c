/*
 * Builds the rows of an area picker from a list of AreaList items. Each row shows the area's name
 * and a child arrow, plus an optional shop count and an optional image loaded through FinalBitmap
 * from a fixed base URL. displayType and showImage are set once at construction and decide which
 * optional parts every row fills.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.AreaList;

import net.tsz.afinal.FinalBitmap;

import java.util.List;

/**
 * 地理区域选择
 * */
public class AreaAdapter extends BaseAdapter {
    private List<AreaList> areas;
    private Context         context;
    private FinalBitmap     imageLoader;
    /**
     * Only value 0 fills the shop count text; any other value leaves the count view as it was
     * inflated.
     */
    private int             displayType;
    private boolean         showImage;

    public AreaAdapter(Context c, List<AreaList> a, int displayType, boolean showImage) {
        this.context = c;
        this.areas = a;
        this.imageLoader = FinalBitmap.create(this.context);
        this.displayType = displayType;
        this.showImage = showImage;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int arg0) {
        return areas.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View arg1, ViewGroup arg2) {
        // Each call inflates a fresh row and overwrites the view passed in. No holder is reused,
        // so no earlier row's state carries over, at the cost of one inflate per row.
        AreaViewHolder viewHolder = new AreaViewHolder();
        arg1 = LayoutInflater.from(context).inflate(R.layout.namepopitem, null);
        viewHolder.name = (TextView) arg1
                .findViewById(R.id.name);
        viewHolder.count = (TextView) arg1.findViewById(R.id.count);
        viewHolder.hasChild = (ImageView) arg1.findViewById(R.id.haschild);
        viewHolder.image = (ImageView) arg1.findViewById(R.id.image);
        viewHolder.container= (LinearLayout) arg1.findViewById(R.id.linearLayout);
        viewHolder.name.setText(areas.get(position).getName().toString());
        // The child arrow is shown on every row, whatever the area's data.
        viewHolder.hasChild.setVisibility(View.VISIBLE);
        if (displayType == 0) {
            // Concatenating with "" turns the count into text, so 12 becomes "12".
            viewHolder.count.setText(areas.get(position).getShopCount() + "");
        }
        if (showImage) {
            // The area's image path is appended to the base URL, so it is read as a path relative
            // to that base.
            imageLoader.display(viewHolder.image, "https://images.example/"
                    + areas.get(position).getImage());
        } else {
            // When showImage is false, the image view is removed from the layout rather than left
            // blank.
            viewHolder.image.setVisibility(View.GONE);
        }
        return arg1;
    }

    static class AreaViewHolder {
        public TextView name;
        public TextView count;
        public ImageView hasChild;
        public ImageView image;
        public LinearLayout container;
    }
}
