/*
 * Feeds a grid of review images from a list of image URL strings, with one cell per URL. getView
 * reuses recycled cells through a holder kept as the view tag. It then hands each URL to the
 * afinal FinalBitmap loader, which fills the cell's ImageView. The list is held by reference from
 * the constructor, so after changing it the caller must call notifyDataSetChanged for the grid to
 * follow.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hf.yuguo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价图片列表的适配器
 */
public class AssessImageAdapter extends BaseAdapter {

    private List<String> imageUrls = new ArrayList<String>();
    private net.tsz.afinal.FinalBitmap imageLoader;
    private Context context;
    public AssessImageAdapter(Context aContext, List<String> theImageUrls) {
        context = aContext;
        imageUrls = theImageUrls;
        imageLoader = net.tsz.afinal.FinalBitmap.create(aContext);
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so an adapter built with null shows an empty grid
        // instead of throwing.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AssessImageHolder holder;

        if (convertView == null) {
            holder = new AssessImageHolder();
            // A new cell is inflated only when the grid has no recycled view to hand over. Storing
            // the holder as the tag lets later binds skip the findViewById lookup.
            convertView = View.inflate(context, R.layout.gridview_assessed_img, null);
            holder.image = (ImageView) convertView.findViewById(R.id.order_assessed_img);
            convertView.setTag(holder);
        } else {
            holder = (AssessImageHolder) convertView.getTag();
        }

        String imageUrl = (String) getItem(position);
        imageLoader.display(holder.image, imageUrl);
        return convertView;
    }

    static class AssessImageHolder {
        // 评价的图片
        public ImageView image;
    }

}
