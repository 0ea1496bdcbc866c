/*
 * Drives an expandable list of goods classes: each group is a MallGoodsClass and each child is one
 * of its LsesGoods, with plus and minus controls per item. getChildView binds a row and attaches
 * fresh CartPlusClickListener and CartMinusClickListener objects. These change the goods count,
 * keep cartBag in step, notify the PointListener and call notifyDataSetChanged. A plus tap also
 * calls loadFlyBitmap and startFlyAnimation, which place an image in a full-window overlay and
 * move it toward cartIcon over 400 ms; FlyAnimationListener then hides it and recycles flyBitmap.
 * The context passed in must be an Activity, because the overlay is attached to its window's decor
 * view.
 */
package com.hf.yuguo.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.listener.PointListener;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.model.MallGoodsClass;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.apache.commons.collections.Bag;
import org.apache.commons.collections.bag.HashBag;

public class ShopOrderAdapter extends BaseExpandableListAdapter {
	/**
	 * Receives (group, child, new count) after each plus or minus tap; the plus path calls it
	 * without a null check.
	 */
	PointListener listener; 
	/**
	 * Counts each goods object once per unit in the cart. HashBag keys on LsesGoods
	 * equals/hashCode. The plus and minus listeners move this count relative to getCount.
	 */
	Bag cartBag = new HashBag();; 
	 public void setListener(PointListener listener) { 
	       this.listener = listener; 
	   }
	/**
	 * context and activityContext hold the same object; the click listeners read context to build
	 * the flying ImageView.
	 */
	Context context;  
	/**
	 * Shared with the listeners: the plus listener fills flyImage and flyBitmap, and
	 * FlyAnimationListener clears flyImage's bitmap and recycles flyBitmap.
	 */
	ImageView flyImage; 
	private ViewGroup animContainer; 
	private Context activityContext;
	private List<MallGoodsClass> groups;
	private FinalBitmap imageLoader;
	Bitmap flyBitmap;
	/**
	 * Target of the fly animation; its window position sets the vertical travel.
	 */
	private ImageView cartIcon;
	public ShopOrderAdapter(Context context, List<MallGoodsClass> groups,ImageView cartIcon) {
		this.context = context;
		this.activityContext = context;
		this.imageLoader = FinalBitmap.create(this.context);
		this.groups = groups;
		this.cartIcon = cartIcon;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getGoodsList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		final LsesGoods goods = groups.get(groupPosition).getGoodsList().get(childPosition);
		OrderItemHolder holder;
		if (convertView == null) {
			holder = new OrderItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_orderdetails, null);
			holder.merchantName = (TextView) convertView.findViewById(R.id.merchantname);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.evaluateText = (TextView) convertView.findViewById(R.id.evaluate);
			holder.saleText = (TextView) convertView.findViewById(R.id.sale);
			holder.merchantImage = (ImageView) convertView.findViewById(R.id.merchantimage);
			holder.subImage = (ImageView) convertView.findViewById(R.id.img_order_sub);
			holder.orderNumText = (TextView) convertView.findViewById(R.id.tv_order_num);
			holder.addImage = (ImageView) convertView.findViewById(R.id.img_order_add);
			holder.subLayout= (RelativeLayout) convertView.findViewById(R.id.order_sub);
			holder.addLayout= (RelativeLayout) convertView.findViewById(R.id.order_add);
			convertView.setTag(holder);
		} else {
			holder = (OrderItemHolder) convertView.getTag();
		}
		
		if (groups.size() > 0 && groups != null) {
			// The plus control shows on every row; only the count text and the minus control
			// depend on the count.
			holder.addLayout.setVisibility(View.VISIBLE);
			holder.priceText.setText("￥"+goods.getGoodsPrice());
			holder.saleText.setText("已售："+goods.getSaleCount());
			holder.merchantName.setText(goods.getGoodsName());
			// imageUrl may hold several paths separated by ';'. Only the first is shown, e.g.
			// "a.jpg;b.jpg" loads a.jpg.
			if (goods.getImageUrl().contains(";")) {
				String[] images = goods.getImageUrl().split(";");
				imageLoader.display(holder.merchantImage, "https://images.shop.example/" + images[0]);
			} else {
				
				imageLoader.display(holder.merchantImage, "https://images.shop.example/" + goods.getImageUrl());
			}
			// Count 0 hides the number and the minus control; a negative count changes neither,
			// which leaves whatever the recycled view last showed.
			if (goods.getCount() == 0) {
				setOrderVisibility(holder,View.GONE);
			} else if (goods.getCount() > 0){
				setOrderVisibility(holder,View.VISIBLE);
			}
			
			//点击减少商品数量
			holder.orderNumText.setText(""+goods.getCount());
			// Listeners are made anew on each bind, so a recycled row always acts on the goods and
			// positions it now shows.
			holder.subLayout.setOnClickListener( new CartMinusClickListener(this, goods,groupPosition,childPosition) );
			//点击增加商品数量
			holder.addLayout.setOnClickListener( new CartPlusClickListener(this, goods,groupPosition,childPosition) );

		}
		return convertView;
	}
	final Bitmap loadFlyBitmap() { 
        // Decodes a new bitmap on every call and overwrites flyBitmap, so FlyAnimationListener
        // recycles whichever bitmap was decoded last.
        flyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_plsu); 
        return flyBitmap; 
    } 
	
	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getGoodsList() != null ? groups.get(groupPosition).getGoodsList().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_shop_order_dishes_father,null);
			groupHolder = new GroupHolder();
			groupHolder.categoryName = (TextView)convertView.findViewById(R.id.tv_category_name);
			convertView.setTag(groupHolder);
		}else{
			groupHolder = (GroupHolder) convertView.getTag();
		}
		 groupHolder.categoryName.setText(groups.get(groupPosition).getClassName());//设置数据
		return convertView;
	}
	private final class GroupHolder{
		public TextView categoryName;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	static class OrderItemHolder{
		private TextView merchantName;
		private TextView priceText;
		private TextView saleText;
		private TextView evaluateText;
		private TextView extraText;
		private TextView orderNumText;
		private ImageView addImage;
		private ImageView subImage;
		private ImageView merchantImage;
		private RelativeLayout subLayout;
		private RelativeLayout addLayout;
	}
	/**
	 * Shows or hides the count text and the minus control together; the plus control is left
	 * alone.
	 */
	private void setOrderVisibility(OrderItemHolder holder, int visibility){
		holder.orderNumText.setVisibility(visibility);
		holder.subLayout.setVisibility(visibility);
	}
	void startFlyAnimation(View view, int[] startLocation) { 
		
		 animContainer = null; 
	     // Each call adds a new overlay container to the window and places the fly view in it.
	     animContainer = createAnimContainer();
	     animContainer.addView(view); 
	     View goView = layoutFlyView(animContainer, view, startLocation); 
	     int[] endLocation = new int[2]; 
	     cartIcon.getLocationInWindow(endLocation); // 购物车坐标 
	     // endX moves the view to x = 40 in the window wherever it starts, e.g. start x 600 gives
	     // endX -560. endY drops it to the cart icon's height, e.g. icon y 1800 and start y 900
	     // give 900.
	     int endX = 0 - startLocation[0] + 40;// 动画移动的X坐标 
	     int endY = endLocation[1] - startLocation[1];// 动画移动的Y坐标 
	     TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0); 
	     translateAnimationX.setInterpolator(new LinearInterpolator()); 
	     translateAnimationX.setRepeatCount(0);// 动画重复执行的次数 
	     translateAnimationX.setFillAfter(true); 
	     TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY); 
	     // Y accelerates while X stays linear, so the image falls along a curve toward the cart.
	     translateAnimationY.setInterpolator(new AccelerateInterpolator()); 
	     translateAnimationY.setRepeatCount(0);// 动画重复执行的次数 
	     translateAnimationX.setFillAfter(true); 
	     // false lets each child animation keep its own interpolator; the set's 400 ms duration
	     // applies to both.
	     AnimationSet set = new AnimationSet(false); 
	     set.setFillAfter(false); 
	     set.addAnimation(translateAnimationY); 
	     set.addAnimation(translateAnimationX); 
	     set.setDuration(400);// 动画的执行时间 
	     goView.startAnimation(set); 
	     // 动画监听事件 
	     set.setAnimationListener(new FlyAnimationListener(this, view)); 
	 }
	/**
	 * Builds a transparent LinearLayout the size of the window and adds it to the Activity's decor
	 * view, so children can be placed by window coordinates. The cast fails if activityContext is
	 * not an Activity.
	 */
	private ViewGroup createAnimContainer() {
		 ViewGroup parentView = (ViewGroup) ((Activity) activityContext) 
		                    .getWindow().getDecorView(); 
		             LinearLayout animContainer = new LinearLayout(activityContext); 
		             animContainer.setLayoutParams(new LinearLayout.LayoutParams( 
		                     ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); 
		             animContainer.setId(Integer.MAX_VALUE); 
		             animContainer.setBackgroundResource(android.R.color.transparent); 
		             parentView.addView(animContainer); 
		       return animContainer; 
		}
	/**
	 * Places the view at the given window coordinates by using them as its left and top margins
	 * inside the overlay, e.g. (600, 900) gives margins 600 and 900, then returns the same view.
	 */
	private View layoutFlyView(ViewGroup parentView, View view, int[] startLocation) { 
	        // 移动到起始位置
	        int flyX = startLocation[0]; 
	        int flyY = startLocation[1]; 
	        LinearLayout.LayoutParams linearParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
	                ViewGroup.LayoutParams.WRAP_CONTENT);
	        linearParams.leftMargin = flyX; 
	        linearParams.topMargin = flyY; 
	        view.setLayoutParams(linearParams); 
	        
	      return view; 
	}
}
