/*
 * Lists merchant comments. Each row shows the comment text, nickname, time, star rating, the
 * author's avatar and a grid of attached photos. The photo paths arrive as one semicolon-separated
 * string. getView splits it, prefixes each part with the image base URL, hands the resulting maps
 * to a nested ImageGridAdapter, and hands the plain URLs to a CommentImageClickListener that opens
 * the album. displayMode 1 caps the list at three rows.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.GoodsCommentVo;
import com.hf.yuguo.view.NoScrollGridview;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MerchantCommentAdapter extends BaseAdapter {
	/**
	 * Package-private so that CommentImageClickListener can launch the album with it.
	 */
	Context						                               context;
	FinalBitmap									           imageLoader;
	private List<GoodsCommentVo>               comments;
	private int                                                displayMode;

	public MerchantCommentAdapter(Context c, List<GoodsCommentVo> comments, int displayMode) {
		this.context = c;
		this.comments = comments;
		this.displayMode = displayMode;
		imageLoader = FinalBitmap.create(this.context);
	}

	@Override
	public int getCount() {
		// Mode 1 shows at most three comments: ten comments give 3 rows and two give 2. Any other
		// mode shows all of them, because both remaining paths return the full size.
		if (displayMode == 1) {
			if (comments.size() >= 3) {
				return 3;
			}
		} else {
			if (comments.size() < 3) {
				return comments.size();
			}
		}
		return comments.size();
	}

	@Override
	public Object getItem(int arg0) {
		return comments.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder = null;
		// The first inflation caches all seven views in a holder set as the tag; recycled rows
		// reuse that holder.
		if (convertView == null) {
			viewHolder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_menchant_comment_listview, null);
			viewHolder.commentContent = (TextView) convertView.findViewById(R.id.comment_context);
			viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			viewHolder.commentTime = (TextView) convertView.findViewById(R.id.comment_time);
			viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_rating);
			viewHolder.imageGrid = (NoScrollGridview) convertView.findViewById(R.id.comment_list_image_grid);
			viewHolder.headImage = (ImageView) convertView.findViewById(R.id.head_image);
			viewHolder.imageLayout=(LinearLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		// When the list is empty, getCount already gives 0 rows, so this guard only matters for
		// direct calls.
		if(comments !=null && comments.size() > 0){
			viewHolder.commentContent.setText(comments.get(position).getComment());
			viewHolder.commentTime.setText(comments.get(position).getCommentTime());
			viewHolder.nickname.setText(comments.get(position).getNickName());
			// commentLevel is parsed as a float and halved, so "8" shows 4 stars. A non-numeric level
			// throws NumberFormatException.
			viewHolder.ratingBar.setRating(Float.parseFloat(comments.get(position).getCommentLevel())/2);
			imageLoader.display(viewHolder.headImage, comments.get(position).getHeadIco());
			// 添加评论图片
			String[] commentImg=comments.get(position).getCommentImages().split(";");
			List<String> imagesUrl=new LinkedList<String>();
			// Only the first part is checked against "null". Each part then becomes a map under
			// "imgUrl" for the grid adapter and a plain URL for the click listener, both with the
			// same base prefix.
			if(!"null".equals(commentImg[0])){
				List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
				for (int item = 0; item < commentImg.length; item++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("imgUrl", "https://images.example/"+ commentImg[item]); 
					images.add(map);
					imagesUrl.add("https://images.example/"+ commentImg[item]);
				}  
				// Both branches set the visibility and the adapter, so a recycled row never shows
				// another comment's photos.
				viewHolder.imageLayout.setVisibility(View.VISIBLE);
				viewHolder.imageGrid.setTag(position);  
				ImageGridAdapter adapter = new ImageGridAdapter(context, images, 0);
				viewHolder.imageGrid.setAdapter(adapter); 
			} else {
				viewHolder.imageLayout.setVisibility(View.GONE);
				viewHolder.imageGrid.setAdapter(null);
			}
			// The listener is attached even when the comment has no photos. In that case its list
			// is empty and the grid has no adapter, so no item clicks arrive.
			viewHolder.imageGrid.setOnItemClickListener(new CommentImageClickListener(this, imagesUrl));
		}
		return convertView;
	}
	
	static class CommentViewHolder {
		private TextView	commentContent;
		private TextView	nickname;
		private TextView	commentTime;
		private RatingBar	ratingBar;
		private NoScrollGridview	    imageGrid;
		private ImageView headImage;
		private LinearLayout	imageLayout;
	}
}
