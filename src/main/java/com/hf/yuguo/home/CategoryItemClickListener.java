/*
 * Opens the takeaway detail screen for a tapped category in the paged class grid, passing the
 * category's id and name with the home screen's coordinates, address and area code.
 */
package com.hf.yuguo.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 分类网格项点击监听
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final TabActivityHome home;

    CategoryItemClickListener(TabActivityHome home) {
        this.home = home;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent jumpIntent = new Intent(home, TakeawayItemDetailsActivity.class);

        jumpIntent.putExtra("lsesId", "0");
        // The grid shows 8 classes per page, so the tap position is offset by currentPage * 8;
        // with currentPage 1 and position 3 the goodsClasses index is 11.
        jumpIntent.putExtra("classId", home.goodsClasses.get(home.currentPage * 8 + position).getId());
        jumpIntent.putExtra("className", home.goodsClasses.get(home.currentPage * 8 + position).getClassName());
        jumpIntent.putExtra("geoLat", home.latitude);
        jumpIntent.putExtra("geoLng", home.longitude);
        jumpIntent.putExtra("address", home.address);
        jumpIntent.putExtra("adCode", home.adCode);
        home.startActivity(jumpIntent);
    }
}
