/*
 * A search screen whose behaviour depends on the integer "type" extra: 1, 2, 5 or 9, with 1 as the
 * default. On creation it reads the extras, builds a Volley queue and reads the stored user id.
 * For types 1 and 2 it then posts a signed request for hot suggestions, while type 5 only keeps
 * coordinates and an address from the intent. Tapping the search label with non-empty text starts
 * a result screen chosen by type, passing the keyword plus type-specific extras. Hot suggestions
 * are held as semicolon-joined strings in package-visible fields, which the grid click listener
 * splits and indexes by position.
 */
package com.hf.yuguo.sort;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.CityGridAdapter;
import com.hf.yuguo.adapter.ShopSearchAdapter;
import com.hf.yuguo.home.HomeDetailsActivity;
import com.hf.yuguo.home.PayOnlineActivity;
import com.hf.yuguo.home.TakeawayActivity;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索页面
 */
public class SearchActivity extends Activity implements View.OnClickListener{
	
	private TextView searchText;
	private EditText searchEdit;
	private TextView hotSearchType;			//热门搜索类型
	private GridView hotSearchGrid;			//热门搜索
	private ListView searchResultList;		//搜索结果
	private LinearLayout resultLayout;
	private LinearLayout totalLayout;
	private RequestQueue requestQueue;
	private CityGridAdapter hotWordAdapter;
	/**
	 * Not read anywhere in this class.
	 */
	List<LsesShops> shopList;
	/**
	 * Results shown by showSearchResult; it must be filled before that method runs.
	 */
	List<LsesShops> searchShopList;
	// 1：商品，2：店铺，5：外卖，9：活动
	int searchType = 1;
	String historyText;
	//热门搜索内容
	String hotWordNames;
	private String userId;
	//点击热门搜索词条时所属分类的id
	String parentIds;
	//点击热门搜索词条时的当下载点id
	String searchLsesIds;
	
	/**
	 * Forwarded only by a type 2 search from the search label.
	 */
	private String lsesId;

	private double longitude;
	private double latitude;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		initViews();
		initData();
		bindClickListener();
	}

	private void initViews() {
		totalLayout = (LinearLayout) findViewById(R.id.totalLay);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchText = (TextView) findViewById(R.id.search_text);
		hotSearchType = (TextView) findViewById(R.id.hot_search_type);
		hotSearchGrid = (GridView) findViewById(R.id.hotsearch);
		searchResultList = (ListView) findViewById(R.id.search_result);
		resultLayout = (LinearLayout) findViewById(R.id.result_lay);
	}

	private void initData() {
		
		Intent intent = getIntent();
		// A missing extra falls back to 1, the goods search.
		searchType = intent.getIntExtra("type", 1);
		lsesId = intent.getStringExtra("lsesId");
		
		requestQueue = Volley.newRequestQueue(this);
		// An empty string when no user id is stored, and it is sent as is in every request.
		userId = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", "");

		// Type 9 and any unknown type load no hot list, so the grid stays empty.
		if (1 == searchType) {
			// 当前为搜索商品
			hotSearchType.setText("热门商品");
			loadHotWords();
		} else if (2 == searchType) {
			//当前为搜索本地宝
			hotSearchType.setText("热门店铺");
			loadHotShops();
		} else if(5 == searchType) {
			// Missing coordinates default to 0.0, and a missing address stays null; all are passed
			// on unchanged to the takeaway screen.
			latitude = intent.getDoubleExtra("geoLat", 0);
			longitude = intent.getDoubleExtra("geoLng", 0);
			address = intent.getStringExtra("address");
		}
		
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchResultList.setOnItemClickListener(new SearchItemClickListener(this));
	}

	/**
	 * Asks for page 1 with 10 records of goods matching the current edit text, and hands the
	 * response to SearchResultCallback with this activity.
	 */
	final void searchGoods() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("keyWords", searchEdit.getText().toString());
		params.put("type", "goods");
		params.put("userId", userId);
		params.put("page", "1");
		params.put("record", "10");
		// The cast cannot fail, since loadHotShops shows that buildSignedParams returns a HashMap.
		HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/user/search/searchByContent.do", (HashMap<String, String>) params, new SearchResultCallback(this));
	}
	
	final void searchShops() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("keyWords", searchEdit.getText().toString());
		params.put("userId", userId);
		// Latitude and longitude are sent empty even when the intent carried coordinates.
		params.put("lat", "");
		params.put("lng", "");
		params.put("page", "1");
		HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/yg/lifeServices/searchShopsByKeyWords.do", (HashMap<String, String>) params, new LsesShopsCallback(this));
		
	}
	
	/**
	 * Hides the hot grid, shows the result area and attaches a new adapter on each call instead of
	 * reusing the old one.
	 */
	final void showSearchResult() {
		
		resultLayout.setVisibility(View.VISIBLE);
		hotSearchGrid.setVisibility(View.GONE);
		
		ShopSearchAdapter shopSearchAdapter = new ShopSearchAdapter(this,searchShopList);
		searchResultList.setAdapter(shopSearchAdapter);
		shopSearchAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * 加载热门本地宝
	 */
	private void loadHotShops() {
		HashMap<String,String> params = HttpRequestUtils.buildSignedParams();
		HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/yg/lifeServices/getLsesHotShops.do", params, new HotShopsCallback(this));
	}

	/**
	 * 在此处获取热搜数据
	 */
	private void loadHotWords() {
		// Signed parameters plus the user id; HotListCallback receives the reply.
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/yg/search/getHotWordsToApp.do", (HashMap<String, String>) params, new HotListCallback(this));
	}
	
	final void showHotWords() {
		// Gets the raw joined string, so grid position n corresponds to element n of hotWordNames
		// split on ";".
		hotWordAdapter = new CityGridAdapter(this, hotWordNames, "2");
		hotSearchGrid.setAdapter(hotWordAdapter);
		hotSearchGrid.setOnItemClickListener(new HotItemClickListener());
	}

	/**
	 * Public with a single View parameter, the signature that a layout onClick attribute requires.
	 */
	public void Back(View v) {
		finish();
	}

	/**
	 * 
	 * 功能：绑定监听器
	 */
	private void bindClickListener() {
		this.searchText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 搜索
		case R.id.search_text:
			// Only empty text is rejected; a run of spaces still passes and starts a search.
			if (searchEdit.getText().toString().length()>0) {
				if (1 == searchType) {
					//搜索商品
					Intent intent = new Intent();
					intent.putExtra("keyWords", TextFieldUtils.getText(searchEdit));
					intent.putExtra("type", searchType);
					intent.setClass(SearchActivity.this, SortDetailsActivity.class);
					SearchActivity.this.startActivity(intent);
				} else if (2 == searchType) {
					//搜索本地宝
					Intent intent = new Intent();
					Bundle lifeBundle = new Bundle();
					lifeBundle.putString("keyWords", TextFieldUtils.getText(searchEdit));
					lifeBundle.putInt("type", searchType);
					lifeBundle.putString("searchLsesId", lsesId);
					intent.putExtra("lifeBundle", lifeBundle);
					intent.setClass(SearchActivity.this, HomeDetailsActivity.class);
					SearchActivity.this.startActivity(intent);
				} else if(5 == searchType) {
					Intent intent = new Intent();
					Bundle lifeBundle = new Bundle();
					lifeBundle.putInt("type", searchType);
					lifeBundle.putString("keyWords", TextFieldUtils.getText(searchEdit));
					// The takeaway search always sends lsesId "8" and class name "外卖", not the
					// lsesId extra.
					lifeBundle.putString("lsesId", "8");
					lifeBundle.putString("className", "外卖");
					lifeBundle.putString("adCode", "");
					lifeBundle.putDouble("geoLat", latitude);
					lifeBundle.putDouble("geoLng", longitude);
					lifeBundle.putString("address", address);
					intent.putExtra("lifeBundle", lifeBundle);
					intent.setClass(SearchActivity.this, TakeawayActivity.class);
					SearchActivity.this.startActivity(intent);
				} else if(9 == searchType) {
					Intent intent = new Intent();
					intent.putExtra("activityTag", 3);
					// Unlike the other branches, this one reads the edit text directly rather than
					// through TextFieldUtils.
					intent.putExtra("hotWord", searchEdit.getText().toString());
					intent.setClass(SearchActivity.this, PayOnlineActivity.class);
					SearchActivity.this.startActivity(intent);
				}
			} else {
				Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Maps a grid position back to a keyword. For example, with hotWordNames "a;b;c", position 1
	 * gives "b". For type 2, parentIds and searchLsesIds must split into at least as many entries,
	 * or indexing throws.
	 */
	public class HotItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (searchType == 1) {
				// Throws a NullPointerException if a click arrives before hotWordNames has been
				// set.
				String[] hotWordsArray = hotWordNames.split(";");
				String keyWords = hotWordsArray[position];
				Intent intent = new Intent();
				intent.putExtra("keyWords", keyWords);
				intent.putExtra("type", 1);
				intent.setClass(SearchActivity.this, SortDetailsActivity.class);
				SearchActivity.this.startActivity(intent);
			} else if (searchType == 2) {
				String[] hotWordsArray = hotWordNames.split(";");
				String[] parentIdsArray = parentIds.split(";");
				String[] searchLsesIdsarray = searchLsesIds.split(";");
				String keyWords = hotWordsArray[position];
				Intent intent = new Intent();
				Bundle lifeBundle = new Bundle();
				lifeBundle.putString("keyWords", keyWords);
				lifeBundle.putInt("type", 2);
				//父节点id
				lifeBundle.putString("parentId",  parentIdsArray[position]);
				// Integer.parseInt throws a NumberFormatException when the parent id entry is not
				// numeric.
				lifeBundle.putInt("takeaway", Integer.parseInt(parentIdsArray[position]));
				//当下载点id
				lifeBundle.putString("searchLsesId",  searchLsesIdsarray[position]);
				intent.putExtra("lifeBundle", lifeBundle);
				intent.setClass(SearchActivity.this, HomeDetailsActivity.class);
				SearchActivity.this.startActivity(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so that no queued request is sent after the screen is
		// gone.
		requestQueue.stop();
	}
}
