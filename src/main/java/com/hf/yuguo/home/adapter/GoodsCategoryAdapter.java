/*
 * Feeds an expandable list in which each MallGoodsClass category is a group header showing its
 * class name, and each LsesGoods in that category's goods list is a child row. Child rows show
 * price, monthly sales, name and the first image of the goods, and they hide the quantity-control
 * layout. Both row kinds are recycled through separate view holders kept in the view tags. A
 * single FinalBitmap loader, created in the constructor, serves all child images.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.model.MallGoodsClass;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GoodsCategoryAdapter extends BaseExpandableListAdapter {
	private Context context;
	private FinalBitmap imageLoader;
	private List<MallGoodsClass> categories;

	public GoodsCategoryAdapter(Context context,
			List<MallGoodsClass> categories) {
		super();
		this.context = context;
		this.imageLoader = FinalBitmap.create(context);
		this.categories = categories;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Group and child positions index straight into the category list and its goods list, with
		// no bounds checks.
		return categories.get(groupPosition).getGoodsList()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are unique only within a group. Because hasStableIds returns false, the list
		// does not rely on them.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		GoodsViewHolder viewHolder = null;
		// The goods item is looked up before any inflation or recycling, so an out-of-range child
		// position fails before any view work.
		LsesGoods goods = categories.get(groupPosition)
				.getGoodsList().get(childPosition);
		if (convertView == null) {
			viewHolder = new GoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_takeaway_orderdetails, null);
			viewHolder.merchantName = (TextView) convertView
					.findViewById(R.id.merchantname);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.evaluate = (TextView) convertView
					.findViewById(R.id.evaluate);
			viewHolder.sale = (TextView) convertView.findViewById(R.id.sale);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.merchantimage);
			viewHolder.subAndNumLayout = (LinearLayout) convertView.findViewById(R.id.subandnum);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GoodsViewHolder) convertView.getTag();
		}
		
		if (categories.size()>0&&categories!=null) {
			// The quantity layout is hidden on every child row, so these rows only display goods
			// and offer no count controls.
			viewHolder.subAndNumLayout.setVisibility(View.GONE);
			viewHolder.price.setText("￥" + goods.getGoodsPrice());
			viewHolder.sale.setText("月售："+goods.getSaleCount());
			viewHolder.evaluate.setText("评论："+goods.getSaleCount());
			viewHolder.merchantName.setText(goods.getGoodsName());
			// Only the first entry of the ';'-separated imageUrl is shown: "x.jpg;y.jpg" loads
			// x.jpg.
			imageLoader.display(viewHolder.image, "https://cdn.example/"
					+ goods.getImageUrl().split(";")[0]);

		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A category with a null goods list counts as having 0 children, so it shows as a header
		// with nothing to expand. getChild and getChildView still assume the list is non-null.
		return categories.get(groupPosition)
				.getGoodsList() != null ? categories.get(groupPosition)
				.getGoodsList().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return categories.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CategoryViewHolder viewHolder;
		if (convertView == null) {
			// Group headers use their own layout and holder, separate from the child rows, so the
			// two kinds of view are never recycled into each other's holder type.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shop_order_dishes_father, null);
			viewHolder = new CategoryViewHolder();
			viewHolder.categoryName = (TextView) convertView
					.findViewById(R.id.tv_category_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CategoryViewHolder) convertView.getTag();
		}
		viewHolder.categoryName.setText(categories.get(groupPosition)
				.getClassName());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable, so child-click listeners on the list receive taps.
		return true;
	}

	static class GoodsViewHolder {
		private TextView merchantName;
		private TextView price;
		private ImageView image;
		private TextView evaluate;
		private TextView sale;
		private TextView subtitle;
		private LinearLayout subAndNumLayout;
	}

	private final class CategoryViewHolder {
		public TextView categoryName;
	}
}
