/*
 * Opens the merchant map screen for a shop. The coordinates are fixed when the listener is built.
 * Shop name and address are read from TakeawayDetailsFragemnt at click time, so later changes to
 * those two fields are picked up but changes to the coordinates are not.
 */
package com.hf.yuguo.home.fragment;

import android.content.Intent;
import android.view.View;

import com.hf.yuguo.basicMap.MerchantMapActivity;

class MerchantMapClickListener implements View.OnClickListener {
    final TakeawayDetailsFragemnt fragment;
    final String latitude;
    final String longitude;

    MerchantMapClickListener(TakeawayDetailsFragemnt fragment, String latitude, String longitude) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), MerchantMapActivity.class);
        intent.putExtra("name", this.fragment.shopName);
        intent.putExtra("address", this.fragment.address);
        intent.putExtra("shopLocationLat", this.latitude);
        intent.putExtra("shopLocationLng", this.longitude);
        this.fragment.startActivity(intent);
    }
}
