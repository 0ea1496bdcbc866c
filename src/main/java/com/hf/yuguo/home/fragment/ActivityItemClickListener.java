/*
 * Opens the activity details screen when a list row is tapped. It copies the shop fields held on
 * the owning GoInternetMachineFragment, plus the tapped position, into the Intent extras. The
 * fragment is read at click time, so the extras carry whatever values it holds at that moment.
 */
package com.hf.yuguo.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hf.yuguo.home.ActivityDetailsActivity;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    final GoInternetMachineFragment fragment;

    ActivityItemClickListener(GoInternetMachineFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.fragment.getActivity(), ActivityDetailsActivity.class);
        intent.putExtra("name", this.fragment.merchantName);
        intent.putExtra("address", this.fragment.address);
        intent.putExtra("shopId", this.fragment.shopId);
        intent.putExtra("shopPhone", this.fragment.shopPhone);
        intent.putExtra("shopMobile", this.fragment.shopMobile);
        intent.putExtra("servicePhone", this.fragment.servicePhone);
        intent.putExtra("activity", this.fragment.activityJson);
        // The whole activity JSON string is passed unchanged, and only this position tells which
        // row was tapped.
        intent.putExtra("position", position);
        intent.putExtra("shopLocationLat", this.fragment.locationLat);
        intent.putExtra("shopLocationLng", this.fragment.locationLng);
        this.fragment.startActivity(intent);
    }
}
