/*
 * Edit mode for the cart. It loads the cart once in onCreate and lets rows be checked. It then
 * removes the checked rows in one server call, either to collect (收藏) them or to delete them.
 * Checked state lives on each CartProduct, while selectedProducts records unchecked rows by
 * position, and deleteSelected rekeys that map after rows leave the list. onFlagChanged keeps the
 * select-all box consistent with that map. It lowers ignoreCheckEvents so its own box changes do
 * not resync every row.
 */
package com.hf.yuguo.shopcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.listener.ScrollListener;
import com.hf.yuguo.model.CartProduct;
import com.hf.yuguo.shopcart.adapter.CartEditAdapter;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.LoadingDialog;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

public class TabActivityShopcartEdit extends Activity implements ScrollListener{
	
	/**
	 * Created in onCreate; onDestroy cancels requests tagged with this activity and stops it.
	 */
	private RequestQueue requestQueue;

	/**购物车列表*/
	private ListView listView;
	/**底部编辑栏*/
	private RelativeLayout sumLayout;
	/**全选按钮*/
	CheckBox selectAllBox;
	/**完成*/
	private TextView completeView;
	/**收藏按钮*/
	private Button collectionButton;
	/**删除按钮*/
	private Button deleteButton;
	String userIdText;
	/**数据加载中*/
	Dialog loadingDialog;

	/**购物车适配器*/
	CartEditAdapter adapter;
	
	/**
	 * Holds products whose rows were unchecked, keyed by list position. An empty map means every
	 * row is checked.
	 */
	Map<Integer,CartProduct> selectedProducts = new HashMap<Integer, CartProduct>();
	/**购物车商品列表*/
	List<CartProduct> products = new ArrayList<CartProduct>();
	
	/**
	 * While true, SelectAllListener applies the box state to every row. onFlagChanged sets it to
	 * false while it changes the box itself.
	 */
	private boolean ignoreCheckEvents = true;
	/**用户ID - 从shareP中获取*/
	private String userId;
	/**待提交的商品ID列表*/
	private List<Map<String,Object>> deleteList = new ArrayList<Map<String,Object>>();
	
	/**
	 * Set by the collect and delete listeners just before deleteSelected, then sent as text by
	 * requestDelete.
	 */
	private int changeType = 0;//商品修改类型：0 - 收藏，1 - 删除
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.tabactivity_shopcart_edit);
		//绑定布局view
		bindViews();
		// Created before loadUserCart, because requestCartInfo shows this dialog.
		loadingDialog = new LoadingDialog().createLoadingDialog(this, "数据加载中...");
		requestQueue = Volley.newRequestQueue(this);
		// Runs before the adapter exists; the request itself completes asynchronously.
		loadUserCart();
		
		// 创建购物车适配器
		if (adapter == null) {
			adapter = new CartEditAdapter(this, products);
			adapter.setListener(this);
		}
		listView.setAdapter(adapter);
		bindListeners();
	}

	/**
	 * 绑定布局view
	 */
	private void bindViews() {
		listView = (ListView) findViewById(R.id.cart_list_edit);
		sumLayout = (RelativeLayout) findViewById(R.id.cart_edit_layout);
		selectAllBox = (CheckBox) findViewById(R.id.cart_edit_select_all);
		completeView = (TextView) findViewById(R.id.cart_edit_complete);
		collectionButton = (Button) findViewById(R.id.cart_edit_collection);
		deleteButton = (Button) findViewById(R.id.cart_edit_delete);
	}
	
	public void bindListeners() {
		// 全选按钮事件
		selectAllBox.setOnCheckedChangeListener(new SelectAllListener());
		// 完成按钮事件
		completeView.setOnClickListener(new FinishClickListener());
		// 收藏按钮事件
		collectionButton.setOnClickListener(new CollectClickListener());
		// 删除按钮事件
		deleteButton.setOnClickListener(new DeleteClickListener());
	}
	
	public void Back(View view){
		this.finish();
	}
	
    /**
     * 全选按钮OnCheckedChange事件：同步所有商品的选中状态
     */
	public class SelectAllListener implements
			android.widget.CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
			// When skipped, nothing else happens here; unlike the cart screen there is no footer
			// to recompute.
			if (ignoreCheckEvents) {
				for (CartProduct product : products) {
					product.setSelected(isChecked);
				}
				if (isChecked) {
					// Ticking select-all forgets every recorded unchecked row.
					selectedProducts.clear();
					for(int i=0; i<products.size(); i++){
						products.get(i).setSelected(true);
					}
				} else {
					// Clearing select-all records every position as unchecked.
					for(int i=0; i<products.size(); i++){
						selectedProducts.put(i, products.get(i));
					}
				}
				adapter.notifyDataSetChanged();
			}
		}

	}
	
    /**
     * 删除按钮OnClick事件
     * */
	public class DeleteClickListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Type 1 asks the server to delete the checked goods.
			changeType = 1;
			deleteSelected();
		}
	}
	
	/**
	 * 收藏按钮OnClick事件
	 */
	public class CollectClickListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Type 0 asks the server to collect the checked goods; the rows still leave the cart
			// list.
			changeType = 0;
			deleteSelected();
		}
		
	}
	
    /**
     * 完成按钮OnClick事件
     * 
     * */
	public class FinishClickListener implements OnClickListener {
         
		@Override
		public void onClick(View arg0) {
			finish();
		}
	}
	
	/**
	 * 从列表中移除已选商品，并提交删除或收藏请求
	 */
	private void deleteSelected() {
		// Cleared so that only this round's goods ids are sent.
		deleteList.clear();
		for(int i=0; i<products.size(); i++){
			if(products.get(i).getSelected()){
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("goodsId", products.get(i).getGoodsId().toString());
				deleteList.add(map);
				// After a removal, i-- re-examines the same index because later rows shift down.
				products.remove(i);
				i--;
			}
		}
		// Rekeys unchecked rows to their new positions. For example, with [A unchecked, B checked,
		// C unchecked] and map {0:A, 2:C}, removing B leaves [A, C] and the map becomes {0:A,
		// 1:C}.
		Map<Integer,CartProduct> remaining = new HashMap<Integer, CartProduct>();
		for(int i=0; i<products.size(); i++){
			if(selectedProducts.containsValue(products.get(i))){
				remaining.put(i, products.get(i));
			}
		}
		selectedProducts = remaining;
		// With nothing checked, no request is sent and the list is not refreshed.
		if(deleteList.size() > 0){
			requestDelete();
			adapter.notifyDataSetChanged();
		}
	}
	
	private void requestDelete(){
		// Turns the list of maps into JSON text such as [{"goodsId":"x"},{"goodsId":"y"}], which
		// is sent as the goodsId parameter.
		JSONArray jsonArray = JSONArray.fromObject(deleteList);
        Map<String,String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId",userId);
        params.put("changeType",changeType + "");
        params.put("goodsId",jsonArray.toString());

        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/app/userCar/delGoodsToCar.do",(HashMap) params, new CartEditStatusCallback(this));
	}
	
	/**
	 * 购物车为空时隐藏底部编辑栏
	 */
	final void refreshEmptyState() {
		// Hides the bottom bar while no rows remain, so collect and delete cannot act on an empty
		// list.
		if (products.size() == 0) {
			sumLayout.setVisibility(View.GONE);
		} else {
			sumLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private void loadUserCart() {
		// An empty or missing id leaves the list empty with the bar hidden and sends no request.
		userId = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId","");
		if (userId == null || "".equals(userId)) {
			products.clear();
			sumLayout.setVisibility(View.GONE);
		} else {
			requestCartInfo();
			sumLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRangeChanged(int position, int count) {
		// Only the quantity is stored; this screen has no totals to update.
		products.get(position).setNumber(count);
	}

	@Override
	public void onFlagChanged(int position, boolean isChecked) {
		if(isChecked) {
			// Acts only if the row was recorded as unchecked. It drops that record and marks the
			// product selected, with the switch lowered as in the other branch.
			if(selectedProducts.containsKey(position)) {
				ignoreCheckEvents = false;
				selectedProducts.remove(products.get(position));
				products.get(position).setSelected(true);
				selectedProducts.keySet().remove(position);
				ignoreCheckEvents = true;
			}
		} else {
			// Lowering the switch stops SelectAllListener from deselecting every row when the box
			// is cleared here.
			ignoreCheckEvents = false;
			selectAllBox.setChecked(false);
			selectedProducts.put(position, products.get(position));
			products.get(position).setSelected(false);
			ignoreCheckEvents = true;
		}
		// An empty map means every row is checked, so the box is ticked silently. For example, if
		// only position 2 was unchecked, re-checking it empties the map and ticks the box.
		if(selectedProducts.size() == 0){
			ignoreCheckEvents = false;
			selectAllBox.setChecked(true);
			ignoreCheckEvents = true;
		}
	}
	
	private void requestCartInfo() {
		loadingDialog.show();
        Map<String,String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId",userId);
        // The (HashMap) cast requires buildSignedParams to return a HashMap instance, otherwise it
        // throws ClassCastException.
        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/app/userCar/getUserCarInfoToIos.do", (HashMap) params, new CartEditLoadCallback(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity, then stops the queue's dispatchers.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}
}
