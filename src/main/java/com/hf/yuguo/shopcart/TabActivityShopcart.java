/*
 * Shows the signed-in user's cart as a checkable list with a footer for item count, selected total
 * and checkout. Each onResume rereads userId from the userInfo preferences and either asks the
 * server for the cart through CartLoadCallback or shows a login prompt. Row changes arrive through
 * the ScrollListener and ActionListener callbacks, which update products and selectedProducts and
 * recompute the footer with updateTotals. The select-all box and the row checks share the
 * ignoreCheckEvents switch, so the code can change the box without resyncing every row or posting
 * to the server.
 */
package com.hf.yuguo.shopcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.listener.ActionListener;
import com.hf.yuguo.listener.ScrollListener;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.model.CartProduct;
import com.hf.yuguo.model.ShopCart;
import com.hf.yuguo.shopcart.adapter.CartListAdapter;
import com.hf.yuguo.sort.TabActivitySort;
import com.hf.yuguo.user.LoginActivity;
import com.hf.yuguo.utils.CartEmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NoNetworkViewHelper;
import com.hf.yuguo.view.LoadingDialog;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TabActivityShopcart  extends Activity implements ScrollListener,ActionListener {
	/** 数据加载中... */
	private Dialog loadingDialog;
	
	/**
	 * Created in onCreate; onDestroy cancels requests tagged with this activity and stops the
	 * queue.
	 */
	private RequestQueue requestQueue;
	/**购物车为空布局*/
	private RelativeLayout cartEmptyLayout;
	/**购物车列表*/
	ListView listView;
	/**合计布局，底部全选、结算*/
	RelativeLayout sumLayout;
	/**无网络布局*/
	RelativeLayout emptyLayout;
	/**全选按钮*/
	CheckBox selectAllBox;
	/**购物车商品件数合计*/
	private TextView goodsCountView;
	/**购物车商品总价*/
	private TextView sumView;
	/**购物车结算按钮*/
	private Button confirmButton;
	/**无网络布局按钮*/
	Button emptyButton;
	/**登录按钮*/
	private Button eventButton;
	/**购物车编辑*/
	TextView editView;
	/**购物车页面标题*/
	private TextView titleView;
	String userIdText;
	/**用户ID - 从shareP中获取*/
	private String userId;
	/**返回按钮*/
	private LinearLayout backLayout;
	/**购物车适配器*/
	CartListAdapter adapter;
	
	/**
	 * Maps a list position to its product when that row has been unchecked, either singly or by
	 * clearing select-all. Ticking select-all empties it.
	 */
	private Map<Integer,CartProduct> selectedProducts = new HashMap<Integer, CartProduct>();
	/**购物车商铺列表*/
	List<ShopCart> shopCarts = new ArrayList<ShopCart>();
	/**购物车商品列表*/
	List<CartProduct> products = new ArrayList<CartProduct>();
	
	/**
	 * While true, SelectAllListener applies the box state to every product and posts the
	 * all-checked flag to the server. onFlagChanged sets it to false around its own setChecked
	 * call, so unchecking one row only clears the box.
	 */
	private boolean ignoreCheckEvents = true;
	/**购物车商品件数总合计*/
	private int totalCount = 0;
	/**购物车已选商品总金额*/
	private double rawTotal = 0;
	/**购物车已选商品总金额（保留2位小数）*/
	private double totalPrice = 0;
	/**2位小数点格式化*/
	private DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
	
	/**
	 * 0：按返回键回到首页
	 * 1：显示返回按钮
	 */
	private int sourceMode = 0;
	/**未全选传值为0，全选传值为1*/
	private String allCheckedFlag = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window features requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.tabactivity_shopcart);

		requestQueue = Volley.newRequestQueue(this);
		loadingDialog = new LoadingDialog().createLoadingDialog(this, "数据加载中...");
		// The dialog only covers view setup and is dismissed at the end of onCreate. The cart
		// itself is requested later, in onResume.
		loadingDialog.show();
		// 绑定布局view
		bindViews();
		// 购物车为空
		cartEmptyLayout = new RelativeLayout(this);
		Button btn1 = new Button(this);
		// Fills cartEmptyLayout with the message, image and btn1. The layout starts hidden and
		// refreshView shows it when products is empty.
		CartEmptyViewHelper.showEmptyView(this, cartEmptyLayout,
				"购物车还是空的,快去逛逛吧~", R.drawable.bg_noshopcart_nocontent, btn1, "去逛逛");
		cartEmptyLayout.setVisibility(View.GONE);
		btn1.setOnClickListener(new SortClickListener());

		// A "tag" extra of 1 hides the title. Any other value, or no extra, shows it.
		int i = getIntent().getIntExtra("tag", 0);
		if(1 == i){
			titleView.setVisibility(View.GONE);
		}else{
			titleView.setVisibility(View.VISIBLE);
		}
		// 创建购物车适配器
		if (adapter == null) {
			adapter = new CartListAdapter(this, products);
			// Registering this activity lets row edits come back through onRangeChanged,
			// onFlagChanged, onToggle and onTrigger.
			adapter.setListener(this);
		}
		listView.setAdapter(adapter);
		// 结算按钮事件
		confirmButton.setOnClickListener(new CheckoutClickListener());
		// 全选按钮事件
		selectAllBox.setOnCheckedChangeListener(new SelectAllListener());
		// 编辑按钮OnClick事件
		editView.setOnClickListener(new EditClickListener());
		// 没网络布局
		emptyLayout = new RelativeLayout(this);
		emptyButton = new Button(this);
		// The no-network layout is built and hidden here; emptyButton is kept on a field for other
		// code to wire.
		NoNetworkViewHelper.showNoNetworkView(this, emptyLayout, emptyButton);
		emptyLayout.setVisibility(View.GONE);

		loadingDialog.dismiss();
	}

	/**
	 * 绑定布局view
	 */
	private void bindViews() {
		listView = (ListView) findViewById(R.id.cart_list);
		sumLayout = (RelativeLayout) findViewById(R.id.cart_sum_layout);
		selectAllBox = (CheckBox) findViewById(R.id.cart_select_all);
		goodsCountView = (TextView) findViewById(R.id.cart_goods_count);
		sumView = (TextView) findViewById(R.id.cart_goods_sum);
		confirmButton = (Button) findViewById(R.id.cart_confirm);
		eventButton = (Button) findViewById(R.id.cart_event);
		editView = (TextView) findViewById(R.id.cart_edit);
		backLayout = (LinearLayout) findViewById(R.id.shopcart_back);
		titleView = (TextView) findViewById(R.id.top_title);
	}

	public void Back(View view) {
		finish();
	}


	/**
	 * 根据商品列表切换空布局、合计栏和编辑按钮的显示
	 */
	final void refreshView() {
		// With no rows, only the empty layout shows. Otherwise the red point gets the number of
		// rows, not units. For example, rows with quantities 3 and 1 give a red point of 2 and, if
		// both are selected, a footer of "共4件商品".
		if (products.size() == 0) {
			cartEmptyLayout.setVisibility(View.VISIBLE);
			sumLayout.setVisibility(View.GONE);
			editView.setVisibility(View.GONE);
		} else {
			MainActivity.instance.updateRedPoint(products.size());
			sumLayout.setVisibility(View.VISIBLE);
			editView.setVisibility(View.VISIBLE);
			cartEmptyLayout.setVisibility(View.GONE);
			// 更新底部文本数值
			updateTotals();
		}
	}

    /**
     * 更新底部文本数值
     * 
     * */
	private void updateTotals() {
		totalCount = 0;
		rawTotal = 0;
		totalPrice = 0;

		// Only selected rows count. Each adds its parsed app price times its quantity, and a
		// non-numeric price throws NumberFormatException out of this method.
		for (int j = 0; j < products.size(); j++) {
			if (products.get(j).getSelected() == true) {
				rawTotal += Double.parseDouble(products.get(j).getAppPrice())*products.get(j).getNumber();
				totalCount += products.get(j).getNumber();
			}
		}
		// Rounds to two places through text. For example, a raw total of 28.1 formats as "28.10"
		// and parses back to 28.1, so the label reads "总共28.1元".
		totalPrice = Double.parseDouble(priceFormat.format(rawTotal));//订单总金额
		goodsCountView.setText("共" + totalCount + "件商品");
		sumView.setText("总共" + totalPrice + "元");
		// The checkout button is hidden while no selected units remain.
		if (totalCount <= 0) {
			confirmButton.setVisibility(View.GONE);
		} else {
			confirmButton.setVisibility(View.VISIBLE);
		}
	}

    /**
     * 结算按钮OnClick事件
     * 
     * */
	public class CheckoutClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
             
			// Recomputes totalPrice from the current selections before it is put in the bundle.
			refreshView();
			Intent intent = new Intent(TabActivityShopcart.this,
					CheckOutActivity.class);
			// Works on a copy so products stays intact. After each removal, i-- re-examines the
			// same index, because later rows shift down. For example, with [A selected, B, C], B
			// is removed at index 1 and then C, which has moved to index 1, is removed too.
			List<CartProduct> checkoutList = new ArrayList<CartProduct>(products);
			for(int i=0; i<checkoutList.size(); i++){
				if(!checkoutList.get(i).getSelected()){
					checkoutList.remove(i);
					i--;
				}
			}
			Bundle bundle = new Bundle();
			bundle.putDouble("sum", totalPrice); // 金额合计
			// ArrayList implements Serializable, so the cast holds for the list itself.
			bundle.putSerializable("list", (Serializable) checkoutList); // 结算商品列表
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

    /**
     * 从购物车去逛逛按钮事件
     * */
	public class SortClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(TabActivityShopcart.this,
					TabActivitySort.class);
			startActivity(intent);
		}
	}


    /**
     *  登录按钮事件
     *  */
	public class LoginClickListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(TabActivityShopcart.this,
					LoginActivity.class);
			startActivity(intent);
		}
	}

    /**
     * 全选按钮事件：同步所有商品的选中状态，并把全选状态提交到服务器
     */
	public class SelectAllListener implements
			android.widget.CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
			// Skipped when onFlagChanged changes the box; the footer is still recomputed below.
			if (ignoreCheckEvents) {
				for (CartProduct product : products) {
					product.setSelected(isChecked);
				}
				if (isChecked) {
					// Ticking select-all forgets every recorded unchecked row and sends "1".
					selectedProducts.clear();
					for(int i=0; i<products.size(); i++){
						products.get(i).setSelected(true);
					}
					allCheckedFlag = "1";
					requestUpdateStatus();
				} else {
					// Clearing select-all records every position as unchecked and sends "0".
					for(int i=0; i<products.size(); i++){
						selectedProducts.put(i, products.get(i));
					}
					allCheckedFlag = "0";
					requestUpdateStatus();
				}
				adapter.notifyDataSetChanged();
			}
			updateTotals();
		}

	}

	/**
	 * 编辑按钮OnClick事件
	 */
	public class EditClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(TabActivityShopcart.this,
					TabActivityShopcartEdit.class);
			startActivity(intent);
		}

	}
	
	final void requestCartInfo() {
        // The (HashMap) cast requires buildSignedParams to return a HashMap instance, otherwise it
        // throws ClassCastException.
        Map<String,String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId",userId);
        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/app/userCar/getUserCarInfoToIos.do", (HashMap) params, new CartLoadCallback(this));
	}
	
	final void requestUpdateStatus() {
        Map<String,String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId",userId);
        // goodsNum and goodsId are left empty, so the request carries only the allChecked flag for
        // the whole cart.
        params.put("goodsNum", "");
        params.put("goodsId", "");
        //1 全选中; 0没全选中
		params.put("allChecked",allCheckedFlag);
        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/app/userCar/updateUserCarGoodsStatus.do", (HashMap) params, new CartRefreshCallback(this));
	}

    /** 刷新购物车登录状态 */
	private void refreshLoginState(){
		// Defaults to "" when no id is stored, and an empty id is treated as signed out.
		userId = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId","");
		if (userId == null || "".equals(userId)) {
			// In the signed-out state the list is emptied, the footer and edit link are hidden,
			// and the button opens LoginActivity. onResume runs again on return, so a fresh login
			// loads the cart.
			products.clear();
			adapter.notifyDataSetChanged();
			sumLayout.setVisibility(View.GONE);
			editView.setVisibility(View.GONE);
			eventButton.setVisibility(View.VISIBLE);
			cartEmptyLayout.setVisibility(View.GONE);
			eventButton.setText("请先登录");
			eventButton.setOnClickListener(new LoginClickListener());
		} else {
			requestCartInfo();
			editView.setVisibility(View.VISIBLE);
			eventButton.setVisibility(View.GONE);
			cartEmptyLayout.setVisibility(View.GONE);
		}
		// A "key" extra of 1 shows the back layout and keeps normal back-key behaviour. The
		// default 0 makes onKeyDown send the user to MainActivity.
		sourceMode = getIntent().getIntExtra("key",0);
		if(1 == sourceMode){
			backLayout.setVisibility(View.VISIBLE);
		}else{
			backLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshLoginState();
	}


	@Override
	public void onRangeChanged(int position, int count) {
		// Only the local quantity and footer change here; nothing is sent to the server.
		products.get(position).setNumber(count);
		updateTotals();
	}


	@Override
	public void onFlagChanged(int position, boolean isChecked) {
		if(isChecked) {
			// Acts only if the row was recorded as unchecked. It then drops that record and marks
			// the product selected.
			if(selectedProducts.containsKey(position)) {
				selectedProducts.remove(products.get(position));
				products.get(position).setSelected(true);
				selectedProducts.keySet().remove(position);
			}
		} else {
			// Lowering the switch keeps SelectAllListener from deselecting every row and posting
			// "0" when the box is cleared here.
			ignoreCheckEvents = false;
			selectAllBox.setChecked(false);
			selectedProducts.put(position, products.get(position));
			products.get(position).setSelected(false);
			ignoreCheckEvents = true;
		}
		updateTotals();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With sourceMode 0, back goes to MainActivity and the key is consumed by returning
            // true.
            if(0 == sourceMode){
            	goToMain();
            	return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 返回首页
	 */
	private void goToMain() {
		Intent intent = new Intent(TabActivityShopcart.this,MainActivity.class);
		startActivity(intent);
		// Finishing removes the cart from the back stack after MainActivity starts.
		this.finish();
	}


	@Override
	public void onToggle(boolean isChecked) {
		// The switch is not lowered here. If the state changes, SelectAllListener resyncs every
		// product and posts requestUpdateStatus.
		selectAllBox.setChecked(isChecked);
	}


	@Override
	public void onTrigger() {
		updateTotals();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity, then stops the queue's dispatchers.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}

}
