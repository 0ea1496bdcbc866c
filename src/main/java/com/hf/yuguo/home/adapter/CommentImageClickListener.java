/*
 * Opens GoodsAlbumActivity when a comment photo in a grid is tapped. MerchantCommentAdapter
 * creates one listener per row with that row's URLs and lends its context for the launch.
 */
package com.hf.yuguo.home.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hf.yuguo.shopcart.GoodsAlbumActivity;

import java.io.Serializable;
import java.util.List;

class CommentImageClickListener implements AdapterView.OnItemClickListener {
    final MerchantCommentAdapter outer;
    final List                   imageUrls;

    CommentImageClickListener(MerchantCommentAdapter outer, List imageUrls) {
        this.outer = outer;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(outer.context, GoodsAlbumActivity.class);
        // The tapped URL string, not its index, is sent as currIndex, and the whole list follows
        // as the album.
        intent.putExtra("currIndex", (String) imageUrls.get(position));
        intent.putExtra("goodsImgs", (Serializable) imageUrls);
        outer.context.startActivity(intent);
    }
}
