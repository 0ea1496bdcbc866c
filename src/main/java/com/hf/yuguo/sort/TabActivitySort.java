/*
 * Category browser screen. On resume it loads the top-level classes once, shows them in the left
 * list, and loads the children of the selected class into the right list; picking another class
 * reloads the children. Both loads use one Volley queue. GoodsClassResponseListener fills classes
 * and calls onClassesLoaded, and SortClassLoadCallback, which receives this activity, serves the
 * child request. A scan result goes to goods details, a mall page, the system viewer or
 * SortDetailsActivity, depending on what the scanned text contains.
 */
package com.hf.yuguo.sort;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.CaptureActivity;
import com.hf.yuguo.model.MallGoodsClass;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;
import com.hf.yuguo.shopcart.MallActivity;
import com.hf.yuguo.sort.adapter.CategoryAdapter;
import com.hf.yuguo.sort.adapter.GoodsSortListAdapter;
import com.hf.yuguo.utils.Base64;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NetworkUtils;
import com.hf.yuguo.view.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class TabActivitySort extends FragmentActivity implements
		AdapterView.OnItemClickListener {

	private ListView classListView, subClassListView;
	private EditText searchEdit;
	private RequestQueue requestQueue;
	private CategoryAdapter classAdapter;
	private GoodsSortListAdapter subClassAdapter;
	List<MallGoodsClass> classes, subClasses;
	private ImageView searchButton;
	/**
	 * Static and shared across instances. onItemClick sets it, onClassesLoaded reads it, and
	 * onDestroy resets it to 0.
	 */
	public static int selectedPosition = 0;
	private Dialog loadingDialog;
	private RelativeLayout searchLayout;
	JSONArray adsJson, recommendJson;
	private RelativeLayout switchSearchLayout;
	/**
	 * Stays true until a load starts while the network is available, so every onResume retries
	 * while offline.
	 */
	private boolean needLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabactivity_sort);
		initViews();
		requestQueue = Volley.newRequestQueue(getApplicationContext());
		switchSearchLayout.setOnClickListener(new SearchClickListener());
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
		searchButton = (ImageView) findViewById(R.id.search_btn);
		classListView = (ListView) findViewById(R.id.listview);
		subClassListView = (ListView) findViewById(R.id.goods_sort_list);
		switchSearchLayout = (RelativeLayout) findViewById(R.id.switchs_searchLay);
	}

	private void loadDataIfNeeded() {
		if (needLoad) {
			if (NetworkUtils.isNetworkAvailable(TabActivitySort.this, true)) {
				new LoadingDialog();
				loadingDialog = LoadingDialog.createLoadingDialog(
						TabActivitySort.this, "数据加载中...");
				// The dialog is shown before the class request and stays up through the child
				// load, because onSubClassesLoaded is what dismisses it.
				loadingDialog.show();
				requestClasses();
				// Cleared as soon as the request is sent, so a failed or empty response is not
				// retried on later resumes.
				needLoad = false;
			} else {
				needLoad = true;
			}
		}
	}

	private void requestClasses() {
		// The class list request sends only the signed parameters, with nothing added.
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/yg/goodsClass/getAllClass.do", params,
				new GoodsClassResponseListener(this));
	}

	final void onClassesLoaded() {
		classAdapter = new CategoryAdapter(TabActivitySort.this, classes);
		classListView.setAdapter(classAdapter);
		classListView.setOnItemClickListener(TabActivitySort.this);
		// classes must hold more than selectedPosition entries. On a new instance the static
		// position is 0 after onDestroy, so the first class's children load.
		loadSubClasses(classes.get(selectedPosition).getId());
	}

	/**
	 * 加载子分类数据
	 * 
	 * @param id
	 *            选中分类ID
	 */
	private void loadSubClasses(String id) {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		// Appending "" turns a null id into the text "null" instead of a null value.
		params.put("id", id + "");

		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/yg/goodsClass/getSTChildrenClass.do",
				(HashMap<String, String>) params,
				new SortClassLoadCallback(TabActivitySort.this));
	}

	final void onSubClassesLoaded() {
		// The dialog always exists here, because every child request comes after loadDataIfNeeded
		// has created it.
		loadingDialog.dismiss();
		subClassAdapter = new GoodsSortListAdapter(TabActivitySort.this,
				subClasses);
		subClassListView.setAdapter(subClassAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TabActivitySort.selectedPosition = position;
		loadingDialog.show();
		classAdapter.notifyDataSetChanged();// 更新左侧分类列表数据
		loadSubClasses(classes.get(position).getId());
	}

	/**
	 * 扫码按钮click事件
	 * 
	 * @param v
	 */
	public void onSearchClick(View v) {
		// 打开二维码扫描界面
		Intent intent = new Intent(TabActivitySort.this, CaptureActivity.class);
		// Request code 1 links the scanner's reply to the check in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理扫描结果
		if (requestCode == 1) {
			if (null != data) {
				String result = data.getStringExtra("result");
				// The checks below run in order: goods barcode, then mall store page, then any
				// text starting with http, and finally anything else, which goes to
				// SortDetailsActivity as result with type 1.
				if (result != null) {
					// 判断是否是商品二维码
					if (result.contains("type=goods_barcode")) {
						// The goods id is the second '&'-separated part, read as Base64 and
						// decoded as UTF-8. For example, "x&y" gives temp[1] = "y". The catches
						// cover the charset lookup, a missing part and a bad encoding.
						String[] temp = result.split("&");

						try {
							Intent intent = new Intent(TabActivitySort.this,
									GoodsDetailsActivity.class);
							intent.putExtra("goodsId",
									new String(Base64.decodeToBytes(temp[1]),
											"utf-8"));
							startActivity(intent);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
					} else if (result
							.contains("yg/mallStore/appMallStoreIndex.do")) {
						Intent intent = new Intent(TabActivitySort.this,
								MallActivity.class);
						// Every requestType=H5 in the text becomes requestType=APP, so the URL
						// given to MallActivity carries requestType=APP and its other parameters
						// are unchanged.
						intent.putExtra("url",
								result.replace("requestType=H5",
										"requestType=APP"));
						startActivity(intent);
					} else {
						// 判断是否为网页扫码
						if (result.startsWith("http")) {
							// ACTION_VIEW with the parsed URI lets the system choose which app
							// opens the address.
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(result));// 这里Uri.parse(url)的url是要跳转的网址
							startActivity(intent);
						} else {
							Intent intent = new Intent(TabActivitySort.this,
									SortDetailsActivity.class);
							intent.putExtra("result", result);
							intent.putExtra("type", 1);
							startActivity(intent);
						}
					}
				}
			}
		}
	}

	/**
	 * 返回
	 */
	public void Back(View v) {
		finish();
	}

	public class SearchClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(TabActivitySort.this,
					SearchActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		loadDataIfNeeded();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels only the requests tagged with this activity, then stops the queue's dispatchers
		// for the queue created in onCreate.
		requestQueue.cancelAll(this);
		requestQueue.stop();

		// 重置选中位置
		selectedPosition = 0;
	}

}
