/*
 * Binds LsesActivity entries to deal rows showing a remote image, title, list price, sold count
 * and store price. The entry's fields carry other data than their names suggest. Status holds
 * ';'-separated image names, detailUrl the price, summary the sold count and tag the store price.
 * Images are fetched through one FinalBitmap loader created in the constructor and shared by all
 * rows. Text views are found once per inflated row and kept in a holder tag.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesActivity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MerchantDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<LsesActivity> items;
    private LayoutInflater inflater;
    private FinalBitmap imageLoader;

    public MerchantDetailsAdapter(Context context, List<LsesActivity> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // Created once here so every row's image goes through the same loader instead of a new one
        // per bind.
        this.imageLoader = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantDetailsViewHolder merchantDetailsViewHolder;
        if (convertView == null) {
            merchantDetailsViewHolder = new MerchantDetailsViewHolder();
            convertView = inflater.inflate(R.layout.item_merchant_details_listview, null);
            merchantDetailsViewHolder.image = (ImageView) convertView.findViewById(R.id.listview_image);
            merchantDetailsViewHolder.title = (TextView) convertView.findViewById(R.id.listview_tap);
            merchantDetailsViewHolder.listPrice = (TextView) convertView.findViewById(R.id.listview_price);
            merchantDetailsViewHolder.storePrice = (TextView) convertView.findViewById(R.id.price);
            merchantDetailsViewHolder.saleNum = (TextView) convertView.findViewById(R.id.salenum);
            merchantDetailsViewHolder.container = (RelativeLayout) convertView.findViewById(R.id.totalrelat_lay);
            convertView.setTag(merchantDetailsViewHolder);
        } else {
            merchantDetailsViewHolder = (MerchantDetailsViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            // Only the first name is used, so status "a.jpg;b.jpg" loads a.jpg. Status must not be
            // null, because split is called on it.
            String[] currUrlm = items.get(position).getStatus().split("\\;");
            // The image address is the fixed host prefix followed directly by that first name,
            // with no separator added.
            imageLoader.display(merchantDetailsViewHolder.image, "https://images.example/" + currUrlm[0]);
            merchantDetailsViewHolder.title.setText(items.get(position).getSubtitle());
            // The list-price label reads detailUrl, prefixed with the yuan sign.
            merchantDetailsViewHolder.listPrice.setText("￥" + items.get(position).getDetailUrl());
            // Empty text, the literal "null" and a real null all count as no sales and show 0. The
            // equals calls run on the constants, so a null summary cannot throw before the
            // explicit null check.
            if ("".equals(items.get(position).getSummary()) || "null".equals(items.get(position).getSummary()) || items.get(position).getSummary() == null ) {
                merchantDetailsViewHolder.saleNum.setText("已售:0");
            } else {
                merchantDetailsViewHolder.saleNum.setText("已售:"+items.get(position).getSummary());
            }
            // The tag value is shown verbatim after the store-price label, so a null tag prints as
            // "null".
            merchantDetailsViewHolder.storePrice.setText("店面价:￥" + items.get(position).getTag());
        }
        return convertView;
    }

    static class MerchantDetailsViewHolder {
        private ImageView image;
        private TextView title;
        private TextView listPrice;
        private TextView storePrice;
        private TextView saleNum;
        private RelativeLayout container; 
    }
}
