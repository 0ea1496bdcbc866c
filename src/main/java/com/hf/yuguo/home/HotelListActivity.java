/*
 * Shows a paged hotel search for either a city or a coordinate, filtered by stay dates, keyword,
 * price range and sort order. onCreate reads the search from the intent bundle, fills the date
 * labels and sort options, and requests page 1. loadHotels turns the current fields into signed
 * POST parameters, and HotelListResponseHandler receives the reply for that page. Changing the
 * dates, running a keyword search or confirming a price resets pageIndex to 1, clears hotels and
 * reloads. refreshHotelList rebinds a fresh adapter over the shared hotels list and hides the
 * loading dialog. The area, sort and price popups all drop below the name bar.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.HotelListAdapter;
import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.EmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.LoadingDialog;
import com.hf.yuguo.view.SeekBarPressure;
import com.hf.yuguo.view.xlistview.PullToRefreshView;
import com.hf.yuguo.view.xlistview.PullToRefreshView.OnFooterRefreshListener;
import com.hf.yuguo.view.xlistview.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 酒店列表
 */
public class HotelListActivity extends Activity implements OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {

	/**
	 * Holds the results of every page loaded since the last reset. Each page-1 reload clears it
	 * first, and refreshHotelList hands it to a fresh adapter.
	 */
	List<LsesShops> hotels;
	ListView hotelListView;
	private LinearLayout homeNameLayout;
	private TextView homeNameView;
	private LinearLayout sortLayout;
	private LinearLayout priceLayout;
	TextView sortView;
	private TextView priceView;
	private LinearLayout categoryLayout;
	ListView categoryList;
	private LinearLayout layoutRoot;
	PopupWindow sortWindow;
	List<String> sortItems;
	private RelativeLayout timeSelectLayout;
	private TextView checkInDateView;
	private TextView checkOutDateView;
	private EditText searchEdit;
	private ImageView searchButton;
	private PopupWindow priceWindow;
	private RequestQueue requestQueue;
	ToastHelper helper;
	Dialog loadingDialog;
	PullToRefreshView refreshView;
	RelativeLayout noResultLayout;
	String lat;
	String lng;
	/**
	 * The page to request. It starts at 1 and is set back to 1 whenever dates, keyword or price
	 * change.
	 */
	int pageIndex = 1;
	String city;
	private String keyWord; 
	/**
	 * Price bounds sent with every request. The intent may supply them; otherwise they default to
	 * 0 and 1000, the same values the price popup's clear button restores.
	 */
	int lowPrice;
	int highPrice;
	/**
	 * Sort code that loadHotels maps to orderBy: 0 sends "1", 1 sends "2" and 2 sends "3". Any
	 * other value sends no orderBy at all.
	 */
	int orderType;
	List<AreaList> areaList;
	private String selectedArea;
	private String checkInDay;
	private String checkOutDay;

	private String extraText;
	private String numBetweenDays;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hotel_list);
		
		// The dialog is shown before the first request and only refreshHotelList dismisses it, so
		// every reload path shows it again first.
		loadingDialog = new LoadingDialog().createLoadingDialog(this, "数据加载中...");
		loadingDialog.show();
		initViews();
		bindListeners();
		// Must run after initViews, because it writes into the date labels and starts the first
		// load.
		readIntentData();
	}

	private void initViews() {

		timeSelectLayout = (RelativeLayout) findViewById(R.id.time_select);
		checkInDateView = (TextView) findViewById(R.id.check_in_date);
		checkOutDateView = (TextView) findViewById(R.id.check_out_date);
		hotelListView = (ListView) findViewById(R.id.listview_hotel);
		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefresh_view);

		homeNameLayout = (LinearLayout) findViewById(R.id.home_name_lay);
		homeNameView = (TextView) findViewById(R.id.home_name);
		sortLayout = (LinearLayout) findViewById(R.id.home_sort_lay);
		sortView = (TextView) findViewById(R.id.home_sort);
		priceLayout = (LinearLayout) findViewById(R.id.home_price_lay);
		priceView = (TextView) findViewById(R.id.home_price);
		layoutRoot = (LinearLayout) findViewById(R.id.layout);
		searchButton = (ImageView) findViewById(R.id.search_hotel);
		searchEdit = (EditText) findViewById(R.id.city);
	}

	private void bindListeners() {

		timeSelectLayout.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		searchButton.setOnClickListener(this);
		
		homeNameLayout.setOnClickListener(new FilterClickListener(0));
		sortLayout.setOnClickListener(new FilterClickListener(1));
		priceLayout.setOnClickListener(new FilterClickListener(2));
	}

	private void readIntentData() {
		// Assumes the caller packed a bundle under "bundle" with checkInDay and checkOutDay set. A
		// missing bundle or date throws here or at the substring calls below.
		Bundle intentBundle = getIntent().getBundleExtra("bundle");
		locationType = intentBundle.getInt("locationType", 0);
		lat = intentBundle.getString("lat");
		lng = intentBundle.getString("lng");
		lowPrice = intentBundle.getInt("lowPrice", 0);
		highPrice = intentBundle.getInt("highPrice", 1000);
		checkInDay = intentBundle.getString("checkInDay");
		checkOutDay = intentBundle.getString("checkOutDay");
		numBetweenDays = intentBundle.getString("numBetweenDays");
		city = intentBundle.getString("city");
		keyWord = intentBundle.getString("keyWord");
		
		// The empty-result view is built once and starts hidden. It is kept only as a field, so
		// showing it is left to other code.
		noResultLayout = new RelativeLayout(this);
		EmptyViewHelper.showEmptyView(HotelListActivity.this, 
				noResultLayout, "暂无此搜索条件的商户...", R.drawable.ic_no_result);
		noResultLayout.setVisibility(View.GONE);
		// Dropping the first five characters leaves month and day from a year-first date with a
		// four-digit year and one separator. A string shorter than five characters throws.
		String shortCheckIn = checkInDay.substring(5,checkInDay.length());
		String shortCheckOut = checkOutDay.substring(5,checkOutDay.length());
		checkInDateView.setText(shortCheckIn);
		checkOutDateView.setText(shortCheckOut);
		sortItems = new ArrayList<String>();
		// With locationType 1, a distance option heads the list and orderType stays 0. Otherwise
		// the list holds only the two price options and orderType starts at 1, so the first
		// request sends orderBy "2" instead of "1".
		if(locationType == 1){
			sortItems.add("距离优先");
		}else {
			orderType = 1;
		}
		sortItems.add("价格最低");
		sortItems.add("价格最高");
		helper = new ToastHelper(this);
		requestQueue = Volley.newRequestQueue(this);
		hotels = new ArrayList<LsesShops>();
		// pageIndex is still 1 here, so this requests the first page.
		loadHotels(pageIndex);
	}

	private void showCategoryPopup() {
		// The layout is inflated again on each tap, so the area list and its window are rebuilt
		// every time the first filter entry is clicked.
		categoryLayout = (LinearLayout) LayoutInflater.from(HotelListActivity.this).inflate(R.layout.pop_hotel_cartgory, null);//引入pop布局
		categoryList = (ListView) categoryLayout.findViewById(R.id.rootcategory);
		// The list takes the root's full width and half its height, while the window covers the
		// whole root. These sizes read the laid-out root, which is only measured after the first
		// layout pass; a user click comes after that pass.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutRoot.getWidth(),layoutRoot.getHeight()/2);
		categoryList.setLayoutParams(params);
		// The area request, with parentId 0, goes out on every opening, and its reply goes to
		// AreaListResponseHandler.
		requestCategories();
		PopupWindow window = new PopupWindow(categoryLayout, layoutRoot.getWidth(), layoutRoot.getHeight(), true);//加载布局之后实例化popupwindow
		window.setBackgroundDrawable(new BitmapDrawable());//该句话可以设置popupwindow之外的界面可点
		window.showAsDropDown(homeNameLayout,5,1);//以组件为基点,进行偏移x,y距离
		window.update();
		// The item listener receives the window itself, so a pick can act on the open popup.
		categoryList.setOnItemClickListener(new AreaItemClickListener(this,window));
	}
	
	private void requestCategories() {
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("parentId", "0");
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop-api.example/app/lsesClass/getScreeningAndRanking.do",
				(HashMap<String, String>) map, new AreaListResponseHandler(this));
	}

	private void showSortPopup() {
		LinearLayout sortLayout = (LinearLayout) LayoutInflater.from(HotelListActivity.this).inflate(R.layout.popwindow_sort_hotel, null);//引入pop布局
		// Kept in a field rather than a local, so other classes in the package can reach the open
		// sort window.
		sortWindow = new PopupWindow(sortLayout, layoutRoot.getWidth(), layoutRoot.getHeight(), true);//加载布局之后实例化popupwindow
		sortWindow.setBackgroundDrawable(new BitmapDrawable());//该句话可以设置popupwindow之外的界面可点
		sortWindow.showAsDropDown(homeNameLayout,5,1);//在homeNameLayout下方,进行偏移x,y距离
		sortWindow.update();
		ListView sortListView = (ListView) sortLayout.findViewById(R.id.sortListView);
		// Rows read sortItems and sortSelected when drawn, so the highlight shows whichever index
		// is current when the popup opens.
		sortListView.setAdapter(new SortAdapter());
	}

	private void showPricePopup() {
		LinearLayout priceLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popwindow_price_hotel_list, null);//引入pop布局
		// Uses the same size and anchor as the other popups: the full root size, 5 px right of and
		// 1 px below the name bar.
		priceWindow = new PopupWindow(priceLayout, layoutRoot.getWidth(), layoutRoot.getHeight(), true);//加载布局之后实例化popupwindow
		priceWindow.setBackgroundDrawable(new BitmapDrawable());//该句话可以设置popupwindow之外的界面可点
		priceWindow.showAsDropDown(homeNameLayout,5,1);//在homeNameLayout下方,进行偏移x,y距离
		priceWindow.update();
		TextView enterPriceView = (TextView) priceLayout.findViewById(R.id.enter_price);
		TextView clearView = (TextView) priceLayout.findViewById(R.id.clear);
		SeekBarPressure seekBar = (SeekBarPressure) priceLayout.findViewById(R.id.seekBar);
		// Slider drags are reported to PriceRangeChangeListener. The list only reloads when
		// enter_price is clicked.
		seekBar.setOnSeekBarChangeListener(new PriceRangeChangeListener(this));
		// One listener class serves both buttons and branches on the clicked view's id.
		enterPriceView.setOnClickListener(new PriceClickListener());
		clearView.setOnClickListener(new PriceClickListener());
	}
	
	private void dismissPricePopup() {
		priceWindow.dismiss();
	}
	
	public void back(View v){
		this.finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.time_select:
			Intent intent = new Intent(HotelListActivity.this,SelectCheckInOutDate.class);
			intent.putExtra("hotelType", 0);
			// Request code 2 is the one matched in onActivityResult.
			startActivityForResult(intent, 2);
			break;
		case R.id.search_hotel:
			// An empty search box is ignored, and the previous keyword is kept.
			if(!"".equals(searchEdit.getText().toString())){
				keyWord = searchEdit.getText().toString();
				loadingDialog.show();
				pageIndex = 1;
				// Clearing before the request stops results for the old keyword from mixing with
				// page 1 of the new one.
				hotels.clear();
				loadHotels(pageIndex);
			}
			break;
		default:
			break;
		}
	}
	
	int locationType;
	/**
	 * The parameter shadows the field, so callers pass the page explicitly and this method leaves
	 * the field unchanged. A location search sends lat and lng; any other type sends cityName.
	 * keyWord is put in the map even when null.
	 */
	void loadHotels(int pageIndex) {
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		if(locationType == 1){
			map.put("lat", lat);
			map.put("lng", lng);
		}else{
			map.put("cityName", city);
		}
		if(orderType == 0){
			map.put("orderBy", "1");
		}else if(orderType == 1){
			map.put("orderBy", "2");
		}else if(orderType == 2){
			map.put("orderBy", "3");
		}
		map.put("effectDate", checkInDay);
		map.put("departure", checkOutDay);
		map.put("lowPrice", lowPrice+"");
		map.put("highPrice", highPrice+"");
		map.put("name",keyWord);
		map.put("lsesId", "3");
		map.put("page", pageIndex+"");
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop-api.example/app/lifeServices/getHotelList.do", (HashMap<String, String>) map,
				new HotelListResponseHandler(this, pageIndex));
	}

	/**
	 * Builds a new adapter over the same hotels list with the current dates and coordinates, so
	 * changed dates reach the rows. It also closes the loading dialog that every reload path
	 * opens.
	 */
	final void refreshHotelList() {
		HotelListAdapter adapter = new HotelListAdapter(HotelListActivity.this, hotels, checkInDay, checkOutDay, numBetweenDays, lat, lng);
		hotelListView.setAdapter(adapter);
		hotelListView.setFocusable(false);
		loadingDialog.dismiss();
	}

	// 适配器
	public class SortAdapter extends BaseAdapter {
		final HotelListActivity activity = HotelListActivity.this;
		public SortAdapter() {
		}

		@Override
		public int getCount() {
			return sortItems.size();
		}

		@Override
		public Object getItem(int position) {
			return sortItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SortViewHolder holder;
			if (convertView == null) {
				holder = new SortViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_sort_hotel, null);
				holder.textView = (TextView) convertView.findViewById(R.id.sort_item);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.item_lay);
				convertView.setTag(holder);
			} else {
				holder = (SortViewHolder) convertView.getTag();
			}
			// sortSelected is an index into sortItems, so position 0 is highlighted until some
			// code changes it.
			if(position == sortSelected){
				holder.textView.setTextColor(getResources().getColor(R.color.theme_color));
			} else {
				holder.textView.setTextColor(getResources().getColor(R.color.font_black));
			}
			holder.textView.setText(sortItems.get(position));
			// Each bind creates a new listener that carries this adapter and the row position.
			holder.layout.setOnClickListener(new FilterOptionClickListener(this,position));
			return convertView;
		}

	}
	
	/**
	 * Index of the highlighted sort row. It starts at the first row.
	 */
	int sortSelected = 0;
	
	private class FilterClickListener implements OnClickListener {
		
		/**
		 * 0 opens the area popup, 1 the sort popup and 2 the price popup; bindListeners sets
		 * these.
		 */
		private int type = 0;

		public FilterClickListener(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			switch (type) {
			case 0:
				showCategoryPopup();
				break;
			case 1:
				showSortPopup();
				break;
			case 2:
				showPricePopup();
				break;
			}
		}
	}
	
	private class PriceClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.clear:
				// Clear only restores the default bounds and closes the popup. The list is not
				// reloaded; the next request sends the restored values.
				lowPrice = 0;
				highPrice = 1000;
				dismissPricePopup();
				break;
			case R.id.enter_price:
				dismissPricePopup();
				loadingDialog.show();
				hotels.clear();
				pageIndex = 1;
				loadHotels(pageIndex);
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2:
			// Both dates must be present and non-empty. A picker that returns no data leaves the
			// dates and the list unchanged.
			if(data != null && data.getExtras() != null
					&& data.getExtras().getString("dateIn") != null && !data.getExtras().getString("dateIn").equals("")
					&& data.getExtras().getString("dateOut") != null && !data.getExtras().getString("dateOut").equals("")){
				String dateIn = data.getExtras().getString("dateIn");
				String dateOut = data.getExtras().getString("dateOut");
				// The full date strings are kept for the request; only the labels show the
				// shortened form.
				checkInDay = dateIn;
				checkOutDay = dateOut;
				String shortCheckIn = dateIn.substring(5,dateIn.length());
				String shortCheckOut = dateOut.substring(5, dateOut.length());
				checkInDateView.setText(shortCheckIn);
				checkOutDateView.setText(shortCheckOut);
				hotels.clear();
				pageIndex = 1;
				loadingDialog.show();
				loadHotels(pageIndex);
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loading starts 2000 ms after the pull, in LoadNextPageRunnable, which receives this
		// activity.
		refreshView.postDelayed(new LoadNextPageRunnable(this), 2000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload runs 2000 ms after the pull, in ReloadFirstPageRunnable, which receives this
		// activity.
		refreshView.postDelayed(new ReloadFirstPageRunnable(this), 2000);
	}

	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			// Stops the queue's dispatcher threads once the activity is going away.
			requestQueue.stop();
		}
		super.onDestroy();
	}
	
	/**
	 * Caches a sort row's views, stored as the convertView tag so recycled rows skip findViewById.
	 */
	static class SortViewHolder {
		TextView textView;
		LinearLayout layout;
	}
	
}
