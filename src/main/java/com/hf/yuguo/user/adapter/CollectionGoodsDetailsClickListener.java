/*
 * Opens goods details for one row of the collection list. The row's entry is looked up by position
 * in the adapter's collectionList at click time, not when the row was bound.
 */
package com.hf.yuguo.user.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.shopcart.GoodsDetailsActivity;

import java.util.Map;

/**
 * 商品收藏列表项的ClickListener
 */
class CollectionGoodsDetailsClickListener implements View.OnClickListener {

    final MyCollectionAdapter adapter;

    final int position;

    CollectionGoodsDetailsClickListener(MyCollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GoodsDetailsActivity.class);
        // Each entry is read as a Map. A missing "goodsId" key gives null, and toString then
        // throws NullPointerException.
        intent.putExtra("goodsId", ((Map) adapter.collectionList.get(position)).get("goodsId").toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }

}
