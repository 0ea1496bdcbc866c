/*
 * Opens GoodsAlbumActivity for a tapped comment photo. It passes the tapped URL as "currIndex" and
 * the row's whole URL list as "goodsImgs", and starts the activity from the comment adapter's
 * context.
 */
package com.hf.yuguo.home.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hf.yuguo.shopcart.GoodsAlbumActivity;

import java.io.Serializable;
import java.util.List;

class GoodsAlbumClickListener implements AdapterView.OnItemClickListener {
	final CommentAdapter adapter;
	final List imageUrls;

	GoodsAlbumClickListener(CommentAdapter adapter, List imageUrls) {
		this.adapter = adapter;
		this.imageUrls = imageUrls;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Intent it = new Intent(adapter.context, GoodsAlbumActivity.class);
		it.putExtra("currIndex", (String) imageUrls.get(i));
		it.putExtra("goodsImgs", (Serializable)imageUrls);
		adapter.context.startActivity(it);
	}
}
