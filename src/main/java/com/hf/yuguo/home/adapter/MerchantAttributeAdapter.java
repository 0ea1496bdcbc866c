/*
 * Grid adapter for merchant service attributes. Each cell shows the dictionary name and an icon
 * loaded through FinalBitmap from a fixed image host plus the attribute's remark. A displayMode of
 * 1 shows every attribute; any other value caps the grid at four cells.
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
import com.hf.yuguo.model.MerchantAttribute;

import net.tsz.afinal.FinalBitmap;

import java.util.List;

/**
 * 商家服务属性
 *
 */
public class MerchantAttributeAdapter extends BaseAdapter {
	private List<MerchantAttribute> attributes;
	private LayoutInflater inflater;
	private FinalBitmap imageLoader;
	private int displayMode;//1全部显示，否则最多显示4个

	public MerchantAttributeAdapter(Context context,
			List<MerchantAttribute> attributes,int displayMode) {
		this.attributes = attributes;
		inflater = LayoutInflater.from(context);
		// One FinalBitmap instance per adapter loads the icons into the cells' image views.
		imageLoader = FinalBitmap.create(context);
		this.displayMode = displayMode;
	}

	/**
	 * Example: 6 attributes give 6 cells in mode 1 and 4 cells otherwise; 3 attributes give 3
	 * cells in either mode.
	 */
	@Override
	public int getCount() {
		if(displayMode == 1){
			return attributes.size();
		}
		if (attributes.size() < 4) {
			return attributes.size();
		} else {
			return 4;
		}
	}

	@Override
	public Object getItem(int position) {
		return attributes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MerchantViewHolder holder;
		if (convertView == null) {
			holder = new MerchantViewHolder();
			// New cells are inflated without a parent, so the grid supplies the layout parameters.
			convertView = inflater.inflate(R.layout.item_hotle_service_gridview, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image1);
			holder.title = (TextView) convertView.findViewById(R.id.title1);
			convertView.setTag(holder);
		} else {
			holder = (MerchantViewHolder) convertView.getTag();
		}
		// Name and icon both come from the attribute at this position; the cap in getCount keeps
		// positions below 4 outside mode 1.
		if (attributes != null && attributes.size() > 0) {

			holder.title.setText(attributes.get(position).getDicName());
			// The URL is a fixed prefix plus remark, so remark must be a relative path.
			imageLoader.display(holder.image,
					"https://images.example/"+
							attributes.get(position).getRemark());
		}
		return convertView;
	}

	/**
	 * Caches a cell's icon and title so recycled cells skip the findViewById lookups.
	 */
	static class MerchantViewHolder {
		private ImageView image;
		private TextView title;
	}
}
