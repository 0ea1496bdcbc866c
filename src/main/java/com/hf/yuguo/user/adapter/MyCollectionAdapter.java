/*
 * Shows the user's saved goods, building each row from a map read by the keys "name", "price" and
 * "imageUrl". Tapping the goods area hands this adapter and the row position to
 * CollectionGoodsDetailsClickListener. Rows are recycled through a tag-stored holder, and images
 * load through FinalBitmap. The caller's list is held by reference, so changes to it need
 * notifyDataSetChanged to show.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏的适配器
 */
public class MyCollectionAdapter extends BaseAdapter {

    /**
     * This list is package-visible and is replaced by the constructor argument.
     */
    List<Map<String, Object>> collectionList = new ArrayList<Map<String, Object>>();
    private net.tsz.afinal.FinalBitmap imageLoader;
    Context context;

    public MyCollectionAdapter(Context aContext, List<Map<String, Object>> theCollectionList) {
        context = aContext;
        collectionList = theCollectionList;
        imageLoader = net.tsz.afinal.FinalBitmap.create(aContext);
    }

    @Override
    public int getCount() {
        // There is no null check here, so an adapter built with a null list throws
        // NullPointerException on the first getCount.
        return collectionList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CollectionHolder holder;

        if (convertView == null) {
            holder = new CollectionHolder();
            convertView = View.inflate(context, R.layout.listview_my_collection, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.my_collection_details_layout);
            holder.name = (TextView) convertView.findViewById(R.id.collection_name);
            holder.price = (TextView) convertView.findViewById(R.id.collection_price);
            holder.image = (ImageView) convertView.findViewById(R.id.collection_img);
            convertView.setTag(holder);
        } else {
            holder = (CollectionHolder) convertView.getTag();
        }

        // The cast requires a String value, and parseFloat requires numeric text. Printing the
        // float means "20" shows as "20.0".
        float price = Float.parseFloat((String) collectionList.get(position).get("price"));

        holder.name.setText((String) collectionList.get(position).get("name"));
        holder.price.setText("" + price);

        // The listener receives the position, not the map, so it is rebuilt on every bind to match
        // the recycled row.
        holder.layout.setOnClickListener(new CollectionGoodsDetailsClickListener(this, position));

        imageLoader.display(holder.image, (String) collectionList.get(position).get("imageUrl"));

        return convertView;
    }

    static class CollectionHolder {
        // 商品区域
        public RelativeLayout layout;
        // 商品名称
        public TextView name;
        // 商品价格
        public TextView price;
        // 商品图片
        public ImageView image;
    }

}
