/*
 * Opens GoodsDetailsPopup for one order-detail row. It passes the item's description, image, name,
 * price, level, sales, class and id, plus the adapter's fee values and shop id, as extras.
 */
package com.hf.yuguo.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.home.GoodsDetailsPopup;

class OrderDetailClickListener implements View.OnClickListener {
    final OrderDetailAdapter adapter;
    final int position;

    OrderDetailClickListener(OrderDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Fields are read at tap time, so they follow any change to the list since the row was
        // bound.
        Intent intent = new Intent(adapter.context, GoodsDetailsPopup.class);
        intent.putExtra("goodsDesc", adapter.goods.get(position).getGoodsDesc());
        intent.putExtra("imageUrl", adapter.goods.get(position).getImageUrl());
        intent.putExtra("goodsName", adapter.goods.get(position).getGoodsName());
        intent.putExtra("goodsPrice", adapter.goods.get(position).getGoodsPrice());
        intent.putExtra("goodsLevel", adapter.goods.get(position).getLevel());
        intent.putExtra("goodsSaleCount", adapter.goods.get(position).getSaleCount());
        intent.putExtra("goodsClassId", adapter.goods.get(position).getClassId());
        intent.putExtra("goodsId", adapter.goods.get(position).getGoodsId());
        // These three come from the adapter constructor and are the same for every row.
        intent.putExtra("limitFee", adapter.limitFee);
        intent.putExtra("deliveryFee", adapter.deliveryFee);
        intent.putExtra("shopId", adapter.shopId);
        adapter.context.startActivity(intent);
    }
}
