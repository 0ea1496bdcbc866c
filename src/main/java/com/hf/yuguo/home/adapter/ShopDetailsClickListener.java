/*
 * Opens MerchantDetailsActivity for the tapped shop row. It passes the shop's fields, read from
 * the adapter's shops list at the stored position, together with the adapter's lsesId.
 */
package com.hf.yuguo.home.adapter;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.home.MerchantDetailsActivity;

class ShopDetailsClickListener implements View.OnClickListener {
    /**
     * The position is fixed when the row is bound. The shop is looked up in the list only when the
     * row is clicked.
     */
    ShopDetailsClickListener(PayOnlineShopListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
    	Intent intent = new Intent(adapter.context,
    			MerchantDetailsActivity.class);
    	intent.putExtra("avgPrice", adapter.shops
    			.get(position).getAvgPrice());
    	intent.putExtra("couponPay", adapter.shops
    			.get(position).getCouponPay());
    	intent.putExtra("commentScore", adapter.shops
    			.get(position).getCommentScore());
    	intent.putExtra("itemId", adapter.shops
                .get(position).getId());
    	// The extra key is spelled "detailAddarss", so the receiving screen must read that exact
    	// key.
    	intent.putExtra("detailAddarss", adapter.shops
    			.get(position).getDetailAddress());
    	intent.putExtra("activity", adapter.shops
    			.get(position).getActivity());
    	intent.putExtra("shopImages", adapter.shops
    			.get(position).getShopImages());
    	intent.putExtra("shopType", adapter.shops
    			.get(position).getShopType());
    	intent.putExtra("name", adapter.shops
    			.get(position).getName());
    	intent.putExtra("locationLat", adapter.shops
    			.get(position).getLocationLat());
    	intent.putExtra("locationLng", adapter.shops
    			.get(position).getLocationLng());
    	intent.putExtra("shopPhone", adapter.shops
    			.get(position).getShopPhone());
    	intent.putExtra("shopMobile", adapter.shops
    			.get(position).getShopMobile());
    	intent.putExtra("lsesId", adapter.lsesId);
    	// FLAG_ACTIVITY_NEW_TASK lets the activity start even when the adapter's context is not an
    	// Activity.
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	adapter.context.startActivity(intent);
    }

    final PayOnlineShopListAdapter adapter;
    final int position;
}
