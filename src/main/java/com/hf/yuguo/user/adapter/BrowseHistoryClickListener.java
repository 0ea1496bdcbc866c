/*
 * Opens the goods details screen for a history row. Only the position is stored, and the goods id
 * is looked up in the adapter's list at tap time. The lookup uses toString, so a missing "goodsId"
 * key throws NullPointerException.
 */
package com.hf.yuguo.user.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.shopcart.GoodsDetailsActivity;

class BrowseHistoryClickListener implements View.OnClickListener
{
    private int position;

    BrowseHistoryAdapter adapter;

    BrowseHistoryClickListener(final BrowseHistoryAdapter adapter, final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(adapter.context, GoodsDetailsActivity.class);
        intent.putExtra("goodsId", adapter.historyList.get(position).get("goodsId").toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
