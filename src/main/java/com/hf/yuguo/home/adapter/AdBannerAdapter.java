/*
 * Supplies a single banner row of up to three images, one per LsesActivity, sized from the screen
 * measure returned by ScreenUtils. setActivities copies the data into the adapter's own list and
 * triggers a redraw. getView then sizes the three image views and loads each image URL, which it
 * takes from the activity's status field.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面广告
 */
public class AdBannerAdapter extends BaseAdapter {

    private Context context;

    /**
     * Owned by the adapter; setActivities clears it and refills it.
     */
    private List<LsesActivity> activities = new ArrayList<LsesActivity>();

    private net.tsz.afinal.FinalBitmap imageLoader;

    public AdBannerAdapter(Context context) {
        this.context = context;
        imageLoader = net.tsz.afinal.FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        // The adapter always reports one row, no matter how many activities it holds; that row
        // shows the first three.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdViewHolder holder = null;
        if (convertView == null) {
            holder = new AdViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_home_lifeserver_ad, null);
            holder.image1 = (ImageView) convertView
                    .findViewById(R.id.themeimage1);
            holder.image2 = (ImageView) convertView
                    .findViewById(R.id.themeimage2);
            holder.image3 = (ImageView) convertView
                    .findViewById(R.id.themeimage3);
            convertView.setTag(holder);
        } else {
            holder = (AdViewHolder) convertView.getTag();
        }

        // Indexes 0, 1 and 2 are read, each only when the list holds that many activities.
        if (activities != null && activities.size() > 0) {
            // The first element of ScreenUtils.getScreenSize sets the sizes, using integer
            // division evaluated left to right. For a value of 1080, image1 is 1080*3/8 = 405 wide
            // and 405*5/6 = 337 high, and image2 and image3 are each 1080*5/16 = 337 square.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenSize(context)[0] * 3 / 8,
                    ScreenUtils.getScreenSize(context)[0] * 3 / 8
                            * 5 / 6);
            holder.image1.setLayoutParams(params1);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenSize(context)[0] * 5 / 16,
                    ScreenUtils.getScreenSize(context)[0] * 5 / 16);
            holder.image2.setLayoutParams(params2);
            // Both smaller images share one LayoutParams object because they have the same size.
            holder.image3.setLayoutParams(params2);

            // The status field of each activity is passed to the loader as the image address.
            imageLoader.display(holder.image1, activities.get(0).getStatus());
            if (activities.size() > 1) {
                imageLoader.display(holder.image2, activities.get(1).getStatus());
            }
            if (activities.size() > 2) {
                imageLoader.display(holder.image3, activities.get(2).getStatus());
            }

        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    static class AdViewHolder {
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
    }

    public void setActivities(List<LsesActivity> activities) {
        // A null or empty list is ignored, so the banner keeps its previous images.
        if (activities == null || activities.size() == 0) {
            return;
        }

        this.activities.clear();
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

}
