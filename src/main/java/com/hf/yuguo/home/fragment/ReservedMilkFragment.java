/*
 * Shows a shop's goods as a two-pane menu: category names in a left list, goods grouped under
 * pinned headers in a right expandable list, and a cart summary bar below. Shop settings come from
 * the fragment arguments, and requestMenu posts for the menu; setupAdapters then binds both panes
 * from categories, so it must run after that list is filled. Tapping a left item scrolls the right
 * list, and scrolling the right list moves the left highlight through configureHeader, with
 * selectedGroup carrying a pending tap between the two. Goods added through addSelectedGoods
 * collect in selectedGoods, and updateCartSummary recomputes the total, count and badge from that
 * list, which checkout and the cart popup also read.
 */
package com.hf.yuguo.home.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.MilkDeterMineOrderActivity;
import com.hf.yuguo.home.ShopCartPopup;
import com.hf.yuguo.home.adapter.GoodsCategoryAdapter;
import com.hf.yuguo.home.adapter.SortAdapter;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.model.MallGoodsClass;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.LoginChecker;
import com.hf.yuguo.view.PinnedHeaderExpandableListView;
import com.hf.yuguo.view.RedPointView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReservedMilkFragment extends Fragment implements View.OnClickListener,ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener,PinnedHeaderExpandableListView.HeaderUpdateListener{
	private ListView listView;
	private PinnedHeaderExpandableListView headerListView;
	private SortAdapter adapter;
	private RedPointView redPoint;
	private GoodsCategoryAdapter groupAdapter;
	private TextView confirmButton,cartPriceView;
	private RequestQueue requestQueue;
	private ImageView cartImage;
	/**
	 * Total quantity across selectedGoods, recomputed by updateCartSummary and shown on the red
	 * badge.
	 */
	private int count;
	private String limitFee,deliveryFee,activityContent,activityDesc;
	private String shopId;
	List<MallGoodsClass> categories;
	List<LsesGoods> goods,selectedGoods;
	/**
	 * One slot per category, created in setupAdapters and shared with SortAdapter; it stays null
	 * until the menu has loaded.
	 */
	private int[] counts = null;
	/**
	 * selectedGroup holds a left-list tap until the next configureHeader consumes it and sets it
	 * to -1; currentGroup is the category now highlighted. Starting selectedGroup at 0 makes the
	 * first header pass highlight item 0 even though currentGroup already equals it.
	 */
	private int selectedGroup = 0,currentGroup=0;
	/**
	 * rawTotal is the unrounded sum of price times count; totalPrice is that sum rounded to two
	 * decimals, and it is the value checkout compares to limitFee.
	 */
	private double rawTotal = 0.00d,totalPrice=0.00d;
	/**
	 * US symbols keep the decimal separator a '.', so the formatted text can be fed back to
	 * Double.parseDouble on a device in any locale.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle arg2) {
		
		View rootView = inflater.inflate(R.layout.fragment_takeaway_merchant_goods, container, false);
		// Views must be found before initData, because it attaches the badge to cartImage and
		// starts the menu request whose result fills the views.
		initViews(rootView);
		initData();
		bindListeners();
		return rootView;
	}
	@Override
	public void onDestroyView() {
		// Stopping the queue keeps pending menu responses from being delivered after the views are
		// gone.
		requestQueue.stop();
		super.onDestroyView();
	}
	private void initViews(View view){
		listView = (ListView) view.findViewById(R.id.Search_more_mainlist);
		headerListView = (PinnedHeaderExpandableListView) view.findViewById(R.id.Search_more_morelist);
		confirmButton = (TextView) view.findViewById(R.id.cart_confirm);
		cartPriceView = (TextView) view.findViewById(R.id.shopcartprice);
		cartImage= (ImageView) view.findViewById(R.id.shopcartimage);
		confirmButton.setBackgroundResource(R.color.big_red_takeaway);
		confirmButton.setText("去结算");
	}
	private void initData(){
		requestQueue = Volley.newRequestQueue(getActivity());
		// Every value is read as a string from the arguments; limitFee and deliveryFee may be null
		// or empty, and later code checks both cases.
		shopId = getArguments().getString("shopId");
		limitFee = getArguments().getString("limitFee");
		deliveryFee = getArguments().getString("deliveryFee");
		activityContent = getArguments().getString("activityContent");
		activityDesc = getArguments().getString("activityDesc");
		redPoint = new RedPointView(getActivity(), cartImage); 
		selectedGoods = new ArrayList<LsesGoods>();
		// The badge starts hidden; updateCartSummary shows it once count is nonzero.
		redPoint.hide();
		requestMenu();
	}
	private void bindListeners(){
		cartImage.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	/**
	 * 获取菜单及餐品
	 */
	private void requestMenu() {
		Map<String,String> params = HttpRequestUtils.buildSignedParams();
		params.put("shopId", "" + shopId);
		params.put("type", "1");
		String url = "https://api.shop.example/app/lifeServices/getLsesMenuAndGoodsByShopId.do";
		// The response goes to MenuResponseListener, which is given this fragment; any filling of
		// categories or views happens there, not here.
		HttpRequestUtils.postRequest(requestQueue,url,(HashMap<String,String>)params,new MenuResponseListener(this));
	}
	/**
	 * 初始化餐品目录及餐品
	 */
	final void setupAdapters(){
		// categories must already be filled; each call creates a new counts array, which resets
		// every per-category number to zero.
		counts = new int[categories.size()];
		adapter = new SortAdapter(getActivity(),categories,counts);
		listView.setAdapter(adapter);
		groupAdapter = new GoodsCategoryAdapter(getActivity(),categories);
		headerListView.setAdapter(groupAdapter);
		// Every group is expanded so the right list reads as one continuous menu.
		setupGroups(categories.size());
		/**
		 * 左侧侧边事件
		 */
		ItemClickListener itemListener = new ItemClickListener();
		listView.setOnItemClickListener(itemListener);
		// A freshly bound menu starts with the empty-cart label, the same text updateCartSummary
		// shows for a zero total.
		cartPriceView.setText("购物车空空如也");
	}
	/**
	 * 右侧分类餐品设置
	 * @param size
	 */
	private void setupGroups(int size){
		headerListView.setOnHeaderUpdateListener(this);
		headerListView.setOnChildClickListener(this);
		headerListView.setOnGroupClickListener(this);
		headerListView.setGroupIndicator(null);
		headerListView.setOnChildClickListener(new GoodsChildClickListener(this));
		for (int i = 0; i < size; i++) {
			headerListView.expandGroup(i);
		}
	}
	/**
	 * 添加至购物车
	 * @param goods
	 */
	void addSelectedGoods(List<LsesGoods> goods){
		// Only the first element of goods is used, and an empty list throws
		// IndexOutOfBoundsException. The fields are copied into a new object, so the cart entry is
		// a separate instance from that element.
		LsesGoods lsesGoods = new LsesGoods();
		lsesGoods.setGoodsId(goods.get(0).getGoodsId());
		lsesGoods.setGoodsName(goods.get(0).getGoodsName());
		lsesGoods.setImageUrl(goods.get(0).getImageUrl());
		lsesGoods.setCount(goods.get(0).getCount());
		lsesGoods.setMenuId(goods.get(0).getMenuId());
		lsesGoods.setShopId(goods.get(0).getShopId());
		lsesGoods.setOriginalPrice(goods.get(0).getOriginalPrice());
		lsesGoods.setGoodsPrice(goods.get(0).getGoodsPrice());
		lsesGoods.setStartTime(goods.get(0).getStartTime());
		lsesGoods.setEndTime(goods.get(0).getEndTime());
		lsesGoods.setDeliveryMode(goods.get(0).getDeliveryMode());
		lsesGoods.setDeliveryTime(goods.get(0).getDeliveryTime());
		selectedGoods.add(lsesGoods);
	}
	@Override
	public View getHeaderView() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.item_shop_order_dishes_father, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return view;
	}
	/**
	 * 根据右侧位置改变左侧的选中条目位置
	 */
	@Override
	public void configureHeader(View header, int groupPosition) {
		// groupPosition is the group now under the pinned header, and its class name is written
		// into the header.
		MallGoodsClass currentGoods = (MallGoodsClass)groupAdapter.getGroup(groupPosition);
		String categoryName = currentGoods.getClassName();
		((TextView) header.findViewById(R.id.tv_category_name)).setText(categoryName);
		int pos = groupPosition;
		// A pending left tap wins when the list stops at an earlier group. Example: tapping
		// category 5 sets selectedGroup to 5; if the list can only scroll far enough to put group
		// 4 at the top, pos stays 5 and the tapped item remains highlighted.
		if(groupPosition < selectedGroup){
			pos = selectedGroup;
		} else {
			pos = groupPosition;
		}
		// The highlight moves when the top group has changed or a tap is pending; repeated header
		// updates while scrolling within one group do nothing.
		if (pos != currentGroup || selectedGroup != -1) {
			switchGroup(currentGroup,pos);
		}
		currentGroup = pos;
		// Clearing the pending tap lets later scrolls follow groupPosition again.
		selectedGroup = -1;
	}
	private void switchGroup(int previousGroup,int group){
		// Both views come from getViewAt, which returns the on-screen row or, for an off-screen
		// position, a new view built by the adapter.
		View lastHightlightItemView = getViewAt(currentGroup,listView);
		View currentHightlightItemView = getViewAt(group,listView);
		lastHightlightItemView.setBackgroundColor(getResources().getColor(R.color.whitesmoke));
		currentHightlightItemView.setBackgroundResource(R.drawable.sort_leftlist_pressed);
		// The left list scrolls only when the new category is at or past the last visible row, or
		// at or before the first, so rows well inside the view do not jump.
		int lastVisiblePosition = listView.getLastVisiblePosition();
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		if (group >= lastVisiblePosition) {
			listView.setSelection(group);
		} else if (firstVisiblePosition >= group) {
			listView.setSelection(group);
		}
		adapter.setSelectedIndex(group);
	}
	/**
	 * A visible position is taken from the list's children by its offset from the first visible
	 * position. Example: with first visible 4 and 6 children, lastPos is 9, and pos 6 returns
	 * child 2. Any other position gets a new view from the adapter that is not attached to the
	 * list.
	 */
	public View getViewAt(int pos,ListView listView) {
		final int firstPos = listView.getFirstVisiblePosition();
		final int lastPos = firstPos + listView.getChildCount() - 1;
		if (pos < firstPos || pos > lastPos) {
			ListAdapter adapter = listView.getAdapter();
			return adapter.getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstPos;
			return listView.getChildAt(childIndex);
		}
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
		// Returning false leaves the tap to the list's default handling, so groups still expand or
		// collapse.
		return false;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
		return false;
	}
	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,final int position, long id) {
			// The tap is recorded before scrolling so the configureHeader call that follows keeps
			// the tapped item highlighted.
			selectedGroup = position;
			headerListView.setSelectedGroup(position);
		}
	}
	/**
	 * 监听监听器
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cart_confirm:
				SharedPreferences preferences = getActivity().getSharedPreferences("userInfo", 0);
				String userId = preferences.getString("userId", "");
				// Checkout needs a logged-in userId; LoginChecker handles the case where there is
				// none.
				if(LoginChecker.checkLogin(getActivity(), userId)){
					if(limitFee != null && !"".equals(limitFee)){
						// With a minimum order, checkout starts only once the rounded total
						// reaches limitFee. Below it nothing happens here, and the button text set
						// by updateCartSummary shows the shortfall.
						if(totalPrice >= Double.parseDouble(limitFee)){
							Intent intent = new Intent(getActivity(),MilkDeterMineOrderActivity.class);
							// selectedGoods is passed as a Serializable list extra along with shop
							// and activity details; orderType is fixed to "3" for this screen.
							intent.putExtra("mbundleList",(Serializable)selectedGoods);
							intent.putExtra("shopId", shopId);
							intent.putExtra("orderType", "3");
							intent.putExtra("activityContent", activityContent);
							intent.putExtra("activityDesc", activityDesc);
							startActivity(intent);
						}
					} else {
						// Without a minimum, any positive total is enough.
						if(totalPrice > 0){
							Intent intent = new Intent(getActivity(),MilkDeterMineOrderActivity.class);
							intent.putExtra("mbundleList",(Serializable)selectedGoods);
							intent.putExtra("shopId", shopId);
							intent.putExtra("orderType", "3");
							intent.putExtra("activityContent", activityContent);
							intent.putExtra("activityDesc", activityDesc);
							startActivity(intent);
						}  else {
							Toast.makeText(getActivity(), "请先购买商品", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case R.id.shopcartimage:
				if(totalPrice > 0){
					// The popup gets the cart list and fees, and a GoodsCountChangeListener built
					// with this fragment is registered as its listener.
					ShopCartPopup popupWindow = new ShopCartPopup(getActivity(),selectedGoods,shopId, deliveryFee, limitFee, 1, "", "", "", "");
					popupWindow.setListener(new GoodsCountChangeListener(this));
				} else {
					Toast.makeText(getActivity(), "请先购买商品", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Rebuilds count, rawTotal and totalPrice from scratch out of selectedGoods, so it can be
	 * called after any cart change.
	 */
	final void updateCartSummary(){
		count = 0;
		rawTotal = 0.0;
		totalPrice = 0.0;
		for (int i = 0; i < selectedGoods.size(); i++) {					
			// Example: goods at "3.50" x2 and "1.25" x1 give rawTotal 8.25, totalPrice 8.25 and
			// count 3. A price string that is not numeric throws NumberFormatException.
			rawTotal += Double.parseDouble(selectedGoods.get(i).getGoodsPrice()
					.toString())
					* selectedGoods.get(i).getCount();
			count += selectedGoods.get(i).getCount();
			// Rounding to two places through priceFormat strips floating-point tails before the
			// value is displayed or compared.
			totalPrice = Double.parseDouble(priceFormat.format(rawTotal));
		}
		// For an empty cart the price text is reset but the button text is left as it was.
		if(totalPrice >0){
			if(!"".equals(deliveryFee) && deliveryFee != null){
				cartPriceView.setText(totalPrice + "元|" + deliveryFee+ "配送费");
			} else {
				cartPriceView.setText(totalPrice + "元");
			}
			if(limitFee != null && !"".equals(limitFee)){
				if(Double.parseDouble(limitFee) <= totalPrice){
					confirmButton.setText("去结算");
				} else {
					// Shows the amount still missing. Example: limitFee "10" and a total of 8.25
					// give "还差1.75元".
					confirmButton.setText("还差" + priceFormat.format(Double.parseDouble(limitFee) - totalPrice) + "元");
					confirmButton.clearFocus();
				}
			} 
		} else if(totalPrice == 0){
			cartPriceView.setText("购物车空空如也");
		}
		// The badge shows total quantity, not the number of distinct goods.
		if(count != 0){
			redPoint.setContent(count);
			redPoint.show();
		} else {
			redPoint.hide();
		}
	}
}
