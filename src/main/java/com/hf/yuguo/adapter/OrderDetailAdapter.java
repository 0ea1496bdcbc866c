/*
 * Lists a shop's goods with price, sales, image and a quantity control, and holds the shop's fee
 * values and id for the detail screen. Cells are recycled through a holder in the view's tag. Each
 * bind installs a fresh OrderNumListener and OrderDetailClickListener for the cell's position, and
 * both read this adapter's package-visible fields. Quantity changes leave the adapter only through
 * the ScrollListener given to setListener.
 */
package com.hf.yuguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.listener.ScrollListener;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.view.OrderNum;
import net.tsz.afinal.FinalBitmap;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
    Context context;
    List<LsesGoods> goods;
    /**
     * May stay null; OrderNumListener checks it before forwarding.
     */
    ScrollListener listener;
    private FinalBitmap bitmapUtils;
    /**
     * Kept as given and passed unchanged to the detail screen by OrderDetailClickListener; the
     * constructor takes limitFee before deliveryFee.
     */
    String deliveryFee;
    String limitFee;
    String shopId;

    /**
     * Cells bound before this call also use the new listener, because OrderNumListener reads this
     * field at callback time.
     */
    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public OrderDetailAdapter(Context context, List<LsesGoods> goods, String limitFee, String deliveryFee, String shopId) {
        this.context = context;
        bitmapUtils = FinalBitmap.create(context);
        this.goods = goods;
        this.deliveryFee = deliveryFee;
        this.limitFee = limitFee;
        this.shopId = shopId;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDetailViewHolder holder;
        if (convertView == null) {
            holder = new OrderDetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_orderdetails, null);
            holder.name = (TextView) convertView.findViewById(R.id.merchantname);
            holder.description = (TextView) convertView.findViewById(R.id.merchantdesc);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.comments = (TextView) convertView.findViewById(R.id.evaluate);
            holder.sales = (TextView) convertView.findViewById(R.id.sale);
            holder.image = (ImageView) convertView.findViewById(R.id.merchantimage);
            holder.countInput = (EditText) convertView.findViewById(R.id.cart_goods_count1);
            holder.subButton = (ImageView) convertView.findViewById(R.id.cart_goods_numsub1);
            holder.orderNum = (OrderNum) convertView.findViewById(R.id.cart_count_lay1);
            holder.totalLayout = (RelativeLayout) convertView.findViewById(R.id.totalLay);

            convertView.setTag(holder);
        } else {
            holder = (OrderDetailViewHolder) convertView.getTag();
        }
        holder.price.setText("￥" + goods.get(position).getGoodsPrice());
        holder.sales.setText("月售：" + goods.get(position).getSaleCount());
        holder.comments.setText("评论：" + goods.get(position).getSaleCount());
        holder.name.setText(goods.get(position).getGoodsName());
        holder.description.setText(goods.get(position).getGoodsDesc());
        bitmapUtils.display(holder.image, "https://images.example/" + goods.get(position).getImageUrl());
        // The number listener is replaced before setNum, so if setNum notifies its listener the
        // callback carries this position instead of the one the recycled cell last showed.
        holder.orderNum.setNumChangedListener(new OrderNumListener(this, holder, position));
        // A tap anywhere on the row opens the detail screen for this position.
        holder.totalLayout.setOnClickListener(new OrderDetailClickListener(this, position));
        // Restores the stored quantity, so a recycled cell does not keep the count of its previous
        // item.
        holder.orderNum.setNum(goods.get(position).getCount());
        return convertView;
    }

    static class OrderDetailViewHolder {
        private ImageView image;
        private TextView name;
        private RelativeLayout totalLayout;
        private TextView description;
        private TextView price;
        private TextView sales;
        private TextView comments;
        /**
         * Package-visible so OrderNumListener can show these two views once a quantity is chosen.
         */
        EditText countInput;
        ImageView subButton;
        private OrderNum orderNum;
    }
}
