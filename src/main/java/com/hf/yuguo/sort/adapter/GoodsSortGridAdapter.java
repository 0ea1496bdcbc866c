/*
 * Shows category tiles, each an icon and a name, in a grid that keeps its own copy of the sorts
 * list, refilled by replaceSorts. Icons come either from a remote image that FinalBitmap loads
 * using the sort's icon path, or, when remoteImages is false, from a drawable whose resource id is
 * the sort's id string parsed as an int.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.GoodsSort;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

public class GoodsSortGridAdapter extends BaseAdapter
{
    private Context context;
    /**
     * This list is only copied into, never reassigned, so the adapter does not hold the caller's
     * list.
     */
    private List<GoodsSort> sorts = new ArrayList<GoodsSort>();
    private FinalBitmap imageLoader;
    /**
     * Fixed at construction, and it picks between network icons and local resource icons for every
     * tile.
     */
    private boolean remoteImages;

    public GoodsSortGridAdapter(Context context, boolean remoteImages0) {
	this.context = context;
	remoteImages = remoteImages0;
	imageLoader = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
	return sorts == null ? 0 : sorts.size();
    }

    @Override
    public Object getItem(int position) {
	return null;
    }

    @Override
    public long getItemId(int position) {
	return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	GoodsSortGridHolder holder;
	// Views are recycled through the holder tag. Image and title are set on every call, so a
	// reused tile never shows the previous sort.
	if (null == convertView) {
	    holder = new GoodsSortGridHolder();
	    convertView = View.inflate(context, R.layout.tabhome_gridview_item,
		    null);
	    holder.image = (ImageView) convertView.findViewById(R.id.image);
	    holder.title = (TextView) convertView.findViewById(R.id.title);
	    convertView.setTag(holder);
	} else {
	    holder = (GoodsSortGridHolder) convertView.getTag();
	}
	if (remoteImages) {
	    imageLoader.display(
		    holder.image,
		    "https://images.shop.example/"
			    + sorts.get(position).getSortIcon());
	} else {
	    // The id must be a decimal int that names a drawable resource. A non-numeric id throws
	    // NumberFormatException while the tile is drawn.
	    holder.image.setImageResource(Integer.parseInt(sorts.get(position)
		    .getId()));
	}
	holder.title.setText(sorts.get(position).getName());
	return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
	super.notifyDataSetChanged();
    }

    public void replaceSorts(List<GoodsSort> sorts2) {
	// Null or empty input is ignored, so the grid keeps showing the previous sorts instead of
	// going blank.
	if ((sorts2 != null) && (sorts2.size() != 0)) {
	    sorts.clear();
	    sorts.addAll(sorts2);
	    notifyDataSetChanged();
	}
    }

    static class GoodsSortGridHolder
    {
	ImageView image;
	TextView title;
    }
}
