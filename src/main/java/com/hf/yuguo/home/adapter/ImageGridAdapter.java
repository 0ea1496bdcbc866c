/*
 * Shows a grid of images loaded through FinalBitmap, with the URL of each image stored under the
 * key "imgUrl" in the maps of the given list. layoutType picks one of two cell layouts;
 * MerchantCommentAdapter uses type 0 for comment photos.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hf.yuguo.R;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {

	private   Context             	                 context;
	private   FinalBitmap 										 imageLoader;
	private   List<Map<String, Object>> imageUrls;
	/**
	 * Value 1 selects the comment-center cell layout, and any other value selects the plain
	 * order-image layout.
	 */
	private   int layoutType;

	public ImageGridAdapter(Context context, List<Map<String, Object>> imageUrls, int layoutType) {
		super();
		this.context = context;
		// The empty list is replaced on the next line, so the field ends up holding the caller's
		// list, which may be null.
		this.imageUrls = new ArrayList<Map<String, Object>>();
		this.imageUrls = imageUrls;
		this.layoutType = layoutType;
		this.imageLoader = FinalBitmap.create(this.context);
	}
 
	@Override
	public int getCount() {
		// A null list gives an empty grid rather than a NullPointerException.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the URL, not the map; getView casts it to String.
		return imageUrls.get(position).get("imgUrl");
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int index, View arg1, ViewGroup arg2) {
		ImageGridViewHolder imageviewviewholder; 
		// The layout type is applied only when a cell is inflated. It is fixed for each adapter,
		// so recycled cells already have the right layout.
		if (arg1 == null) { 
		 	imageviewviewholder = new ImageGridViewHolder();
		 	if(layoutType==1){
	 			arg1 = View.inflate(context, R.layout.gridview_order_image_commentcenter, null);
			}else {
				arg1 = View.inflate(context, R.layout.gridview_order_image, null);
			}
			imageviewviewholder.goodsImage = (ImageView) arg1.findViewById(R.id.order_goods_img);  
			arg1.setTag(imageviewviewholder);
		} else {
			imageviewviewholder = (ImageGridViewHolder) arg1.getTag();
		}
		String uri =(String) getItem(index);
		imageLoader.display(imageviewviewholder.goodsImage, uri);
		return arg1;
	}

	static class ImageGridViewHolder { 
		public ImageView goodsImage;
	}
 
}
