/*
 * Lists goods the user has already reviewed, with one row per MallGoodsVo showing title, price and
 * image. Each bind wires two click listeners that carry that row's ids. Tapping the goods area
 * opens the details screen, and the button opens the review screen with the order and goods ids.
 * Both listeners reach back through the package-visible context field to start activities. Rows
 * are recycled through a holder stored as the view tag.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已评价商品的适配器
 */
public class AssessedGoodsAdapter extends BaseAdapter {

    private List<MallGoodsVo> goodsList = new ArrayList<MallGoodsVo>();
    private net.tsz.afinal.FinalBitmap imageLoader;
    /**
     * This field is package-visible so the two click listeners in this package can start
     * activities from it.
     */
    Context context;

    public AssessedGoodsAdapter(Context aContext, List<MallGoodsVo> theGoodsList) {
        context = aContext;
        goodsList = theGoodsList;
        imageLoader = net.tsz.afinal.FinalBitmap.create(aContext);
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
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

        AssessedGoodsHolder holder;

        if (convertView == null) {
            holder = new AssessedGoodsHolder();
            convertView = View.inflate(context, R.layout.listview_assessed, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.goods_details_layout);
            holder.name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.price = (TextView) convertView.findViewById(R.id.goods_price);
            holder.image = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.assessButton = (Button)convertView.findViewById(R.id.for_assess);
            convertView.setTag(holder);
        } else {
            holder = (AssessedGoodsHolder) convertView.getTag();
        }

        // The price string is parsed to a float and printed back, so "12.50" displays as "12.5".
        // Text that is not a number makes parseFloat throw NumberFormatException out of getView.
        float price = Float.parseFloat(goodsList.get(position).getGoodsPrice());
        String orderId = goodsList.get(position).getOrderId();
        String goodsId = goodsList.get(position).getGoodsId();

        holder.name.setText(goodsList.get(position).getGoodsTitle());
        holder.price.setText("" + price);

        // New listeners are built on every bind, so a recycled row always carries the ids of the
        // item it now shows, not the item it showed before.
        holder.layout.setOnClickListener(new AssessedGoodsDetailsClickListener(this, goodsId));
        holder.assessButton.setOnClickListener(new AssessedGoodsAssessClickListener(this, orderId, goodsId));

        imageLoader.display(holder.image, goodsList.get(position).getGoodsImage());
        return convertView;
    }

    static class AssessedGoodsHolder {
        // 商品区域
        public RelativeLayout layout;
        // 商品名称
        public TextView name;
        // 商品价格
        public TextView price;

        public TextView originalPrice;
        // 商品图片
        public ImageView image;
        public ImageView extraImage;
        //评价按钮
        public Button assessButton;
    }

}
