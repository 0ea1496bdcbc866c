/*
 * Opens the activity detail screen when a row of ActivityShopListAdapter is tapped. The listener
 * keeps only the adapter and a row position. It reads the shop from the adapter's list at click
 * time, so it uses whatever setShops has loaded by then rather than the list as it was when the
 * row was bound.
 */
package com.hf.yuguo.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hf.yuguo.home.ActivityDetailsActivity;
import com.hf.yuguo.model.LsesShops;

class ActivityShopClickListener implements View.OnClickListener {

    final int position;

    final ActivityShopListAdapter adapter;

    /**
     * The position must still be a valid index into adapter.shops when the click happens.
     */
    ActivityShopClickListener(ActivityShopListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,
                ActivityDetailsActivity.class);
        intent.putExtra("name", adapter.shops.get(position).getName());
        intent.putExtra("address", adapter.shops.get(position).getDetailAddress());
        intent.putExtra("shopId", adapter.shops.get(position).getId());
        intent.putExtra("servicePhone",
                adapter.shops.get(position).getServicePhone());
        intent.putExtra("activity", adapter.shops.get(position).getActivity());
        intent.putExtra("context", adapter.shops.get(position).getActivity());
        intent.putExtra("shopLocationLat",
                adapter.shops.get(position).getLocationLat());
        intent.putExtra("shopLocationLng",
                adapter.shops.get(position).getLocationLng());
        intent.putExtra("commentScore",
                adapter.shops.get(position).getCommentScore());
        // NEW_TASK lets startActivity run even when the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);

        // The cast requires the context to be an Activity whenever the adapter was built with
        // finishOnClick set to true.
        if (adapter.finishOnClick) {
            ((Activity) adapter.context).finish();
        }
    }

}
