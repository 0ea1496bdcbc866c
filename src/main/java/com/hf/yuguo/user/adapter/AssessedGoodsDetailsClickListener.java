/*
 * Opens the goods details screen for one row. It passes the goods id captured at bind time as the
 * "goodsId" extra and starts the screen through the adapter's context with the new-task flag.
 */
package com.hf.yuguo.user.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.shopcart.GoodsDetailsActivity;

class AssessedGoodsDetailsClickListener implements View.OnClickListener {

    String goodsId;
    AssessedGoodsAdapter adapter;

    AssessedGoodsDetailsClickListener(final AssessedGoodsAdapter adapter, final String goodsId) {
        this.adapter = adapter;
        this.goodsId = goodsId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GoodsDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
