/*
 * Shows each path in a list as an 80 dp square thumbnail, loaded with Universal Image Loader, and
 * lets a tap drop that path. The list is shared by reference: a tap removes the entry from the
 * caller's own list and then refreshes both the grid and the tips line.
 */
package com.hf.yuguo.photo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.utils.ScreenUtils;
import com.hf.yuguo.utils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Thumbnails of the chosen photo files. Tapping one removes it from the list and updates the tips
 * line.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final and not copied, so removals made here change the very list the caller passed in.
     */
    private List<String> paths;
    private final TextView tipsView;

    public ImageGridAdapter(Context context, List<String> paths, TextView tipsView) {
        this.context = context;
        this.paths = paths;
        this.tipsView = tipsView;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do that after swapping in a new list.
     */
    public void setList(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // Only newly created views are sized here. A recycled view already carries its 80 dp
            // square layout params.
            int size = ScreenUtils.dpToPx(context, 80);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.getInstance().displayImage("file://" + paths.get(position), imageView);
        // A new listener is set on every bind, so it always removes the row's current position.
        // For example, with three paths, tapping index 1 removes that path, and the rebind that
        // follows gives the old index 2 the position 1.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is an int, so this calls remove by index, not remove by value.
                paths.remove(position);
                notifyDataSetChanged();
                // Runs after the removal, so the tips line sees the reduced list.
                ViewUtils.updateTipsView(tipsView);
            }
        });
        return imageView;
    }
}
