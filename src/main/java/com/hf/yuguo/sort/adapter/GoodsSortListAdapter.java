/*
 * Lists top-level goods classes, each row showing a class name above a non-scrolling grid of its
 * subclasses. For every row it parses the class's goodsClassVoList JSON text into GoodsSort items.
 * It then gives that row's grid a new GoodsSortAdapter for those items and a
 * GoodsSortItemClickListener that opens the tapped subclass.
 */
package com.hf.yuguo.sort.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.GoodsSort;
import com.hf.yuguo.model.MallGoodsClass;
import com.hf.yuguo.view.NoScrollGridview;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GoodsSortListAdapter extends BaseAdapter
{
    private List<MallGoodsClass> classes = new ArrayList<MallGoodsClass>();

    Context context;

    /**
     * Holds the adapter made for the row drawn last, while each row's grid keeps its own adapter
     * instance.
     */
    private GoodsSortAdapter innerAdapter;

    public GoodsSortListAdapter(Context context, List<MallGoodsClass> list) {
	this.context = context;
	this.classes = list;
    }

    @Override
    public int getCount() {
	return classes == null ? 0 : classes.size();
    }

    @Override
    public Object getItem(int position) {
	return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	GoodsSortListHolder holder;
	if (convertView == null) {
	    holder = new GoodsSortListHolder();
	    convertView = View.inflate(context, R.layout.listview_goods_sort,
		    null);
	    holder.typeText = (TextView) convertView
		    .findViewById(R.id.goods_sort_type);
	    holder.grid = (NoScrollGridview) convertView
		    .findViewById(R.id.goods_sort_grid);
	    holder.grid.setSelector(new ColorDrawable(0));
	    /* 去除GridView点击效果 */
	    convertView.setTag(holder);
	} else {
	    holder = (GoodsSortListHolder) convertView.getTag();
	}

	String className;
	JSONArray array = new JSONArray();
	// goodsClassVoList is JSON array text. Each element needs classIcon, className and id, and
	// getString on a missing key throws.
	className = classes.get(position).getGoodsClassVoList();
	array = JSONArray.fromObject(className);

	// Parsing repeats on every getView call, including when a row scrolls back into view.
	List<GoodsSort> sorts = new ArrayList<GoodsSort>();
	for (int i = 0; i < array.size(); i++) {
	    JSONObject object = new JSONObject();
	    GoodsSort sort = new GoodsSort();
	    object = (JSONObject) array.opt(i);
	    // The sort's icon field stores the full image address, with the image host prefixed to
	    // classIcon.
	    sort.setSortIcon("https://images.shop.example/"
		    + object.getString("classIcon"));
	    sort.setName(object.getString("className"));
	    sort.setId(object.getString("id"));
	    sorts.add(sort);
	}

	holder.typeText.setText(classes.get(position).getClassName());
	holder.grid.setTag(position);
	if (holder.grid.getTag() != null
		&& holder.grid.getTag().equals(position)) {
	    // A fresh adapter and listener are bound on each getView, so a recycled row shows the
	    // subclasses of its new position.
	    innerAdapter = new GoodsSortAdapter(context, sorts);
	    holder.grid.setAdapter(innerAdapter);

	    holder.grid
		    .setOnItemClickListener(new GoodsSortItemClickListener(this,
			    sorts));

	}
	return convertView;
    }

    class GoodsSortListHolder
    {
	public NoScrollGridview grid;
	public TextView typeText;
    }

}
