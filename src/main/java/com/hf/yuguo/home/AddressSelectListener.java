/*
 * Click handler for one row of the POI address list: it returns that row's latitude, longitude and
 * name to the calling screen and closes the search screen.
 */
package com.hf.yuguo.home;

import android.content.Intent;
import android.view.View;

class AddressSelectListener implements View.OnClickListener {
    final TakeawayAddressSearchActivity.PoiAddressAdapter adapter;
    final int position;

    AddressSelectListener(TakeawayAddressSearchActivity.PoiAddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        Intent intent = new Intent(); //创建Intent对象
        intent.putExtra("geoLat",this.adapter.activity.addressList.get(this.position).getLatitude());
        intent.putExtra("geoLng",this.adapter.activity.addressList.get(this.position).getLongitude());
        intent.putExtra("address",this.adapter.activity.addressList.get(this.position).getName());
        // The caller reads the geoLat, geoLng and address extras under result code 5.
        this.adapter.activity.setResult(5, intent);
        this.adapter.activity.finish();
    }
}
