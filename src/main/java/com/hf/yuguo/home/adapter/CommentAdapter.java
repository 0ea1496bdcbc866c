/*
 * Backs a list of goods comments. setComments copies new comments into the adapter's own list and
 * refreshes it. getView fills a reused row holder with the nickname, date, avatar, star rating and
 * an optional photo grid. Each photo grid gets a GoodsAlbumClickListener with that row's URL list,
 * so tapping a photo opens the album.
 */
package com.hf.yuguo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.GoodsCommentVo;
import com.hf.yuguo.view.NoScrollGridview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class CommentAdapter extends BaseAdapter {
	/**
	 * Only cleared and refilled by setComments, so the list view always reads this one list rather
	 * than the caller's.
	 */
	private List<GoodsCommentVo> comments = new ArrayList<GoodsCommentVo>();
	private FinalBitmap imageLoader;
	Context context;

	public CommentAdapter(Context context) {
		this.context = context;
		this.imageLoader = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// Views are inflated and looked up only when no row is being reused; a reused row carries
		// its holder in its tag.
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_commentcenter_listview, null);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.content = (TextView) convertView.findViewById(R.id.commentcontext);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.headImage = (ImageView) convertView.findViewById(R.id.headimage);
			holder.imageGrid = (NoScrollGridview) convertView.findViewById(R.id.comment_list_image_grid);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.room_ratingbar);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		if (comments != null && comments.size() > 0) {
			holder.nickname.setText(comments.get(position).getNickName());
			holder.content.setText(comments.get(position).getComment());
			// Keeps only the text before the first space, which is the date part of a date-time
			// value.
			holder.time.setText(comments.get(position).getCommentTime().split(" ")[0]);

			imageLoader.display(holder.headImage, comments.get(position)
					.getHeadIco());
			// The comment level must parse as a float, such as "4" or "4.5", or parseFloat throws.
			holder.ratingBar.setRating(Float.parseFloat(comments.get(position)
					.getCommentLevel()));
			// A null value and the literal text "null" both hide the grid. The else branch is
			// needed because a reused row may still show an earlier comment's grid.
			if(comments.get(position).getCommentImages() != null && !comments.get(position).getCommentImages().equals("null")){
				List<String> urlList = new LinkedList<String>();
				holder.imageGrid.setVisibility(View.VISIBLE);
				// Images come as relative paths separated by ";" and each path gets the image host
				// prefix. For example, "a.jpg;b.jpg" gives two grid cells and two album URLs.
				String[] imgUrls = comments.get(position).getCommentImages().split(";");
				if(!"null".equals(imgUrls[0])){
					List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
					for(int i = 0 ;i < imgUrls.length ; i++){
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("imgUrl", "https://images.example/" + imgUrls[i]);
						datas.add(map);
						urlList.add("https://images.example/" + imgUrls[i]);
					}
					holder.imageGrid.setTag(position);
					ImageGridAdapter imageGridAdapter = new ImageGridAdapter(context, datas,1);
					holder.imageGrid.setAdapter(imageGridAdapter);
				}
				// The listener holds this row's list, so tapping cell i opens the album at the
				// i-th URL.
				holder.imageGrid.setOnItemClickListener(new GoodsAlbumClickListener(this ,urlList));
			}else{
				holder.imageGrid.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void setComments(ArrayList<GoodsCommentVo> comments) {

		// The list is cleared first so it holds only the new comments before the view is told to
		// redraw.
		this.comments.clear();
		this.comments.addAll(comments);
		this.notifyDataSetChanged();
	}

	/**
	 * Holds one row's looked-up views and is kept in the row's tag so reused rows skip
	 * findViewById.
	 */
	static class CommentViewHolder {
		private TextView nickname;
		private TextView content;
		private TextView time;
		private ImageView headImage;
		private NoScrollGridview imageGrid;
		private RatingBar ratingBar;
	}
}
