/*
 * Lets the user pick a takeaway delivery address from nearby places or from a keyword search, then
 * returns coordinates to the caller. On creation it requests a single location fix, and the fix's
 * callback starts a category POI search within 6000 m of that point. Both that search and the
 * keyword input-tips search clear and refill the shared addressList and rebind the ListView
 * through PoiAddressAdapter. Back, the hardware back key and a tapped location refresh all finish
 * with result code 5 carrying geoLat, geoLng and address from the last fix.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hf.yuguo.R;
import com.hf.yuguo.model.PoiAddressBeanTakeaway;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TakeawayAddressSearchActivity extends Activity implements View.OnClickListener, AMapLocationListener,Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener{

	private EditText searchEdit;
	private TextView searchButton;
	private LinearLayout locationLayout;

	private PoiResult poiResult; // poi返回的结果
	private PoiSearch.Query poiQuery;// Poi查询条件类
	private PoiSearch poiSearch;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private String city;
	private ToastHelper toastHelper;
	private double latitude, longitude;// currlocation
	private String keyword = "";
	private ProgressDialog progressDialog = null;
	/**
	 * Shared by both search callbacks and the adapter; it is cleared in place, so an adapter bound
	 * earlier sees the new contents.
	 */
	ArrayList<PoiAddressBeanTakeaway> addressList = new ArrayList<PoiAddressBeanTakeaway>();
	Dialog loadingDialog;
	private ListView listView;
	private String address;

	/**
	 * Set only by tapping the location row; it switches onLocationChanged from running a nearby
	 * search to returning the fix and finishing.
	 */
	private boolean locationRequested=false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_takeaway_address_search);
		new LoadingDialog();
		loadingDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		initViews();
		initLocation();
		initListeners();

	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchButton = (TextView) findViewById(R.id.search_text);
		locationLayout = (LinearLayout) findViewById(R.id.locationLay);
		listView = (ListView) findViewById(R.id.listView_search);

	}

	private void initLocation() {
		Intent curIntent = getIntent();
		city = curIntent.getStringExtra("city");
		toastHelper = new ToastHelper(TakeawayAddressSearchActivity.this);
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		locationOption.setNeedAddress(true);
		locationOption.setOnceLocation(true);
		locationClient.setLocationListener(this);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}

	private void initListeners() {
		searchButton.setOnClickListener(this);
		locationLayout.setOnClickListener(this);

		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

	}

	/**
	 * Returns the last fix, or 0.0 and 0.0 with a null address if no fix has arrived yet, since
	 * the fields keep their defaults.
	 */
	public void Back(View v) {
		Intent mapIntent = new Intent();
		mapIntent.putExtra("geoLat", latitude);
		mapIntent.putExtra("geoLng", longitude);
		mapIntent.putExtra("address", address);
		setResult(5, mapIntent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_text:
			keyword = TextFieldUtils.getTrimmedText(searchEdit);
			// "".endsWith(keyword) is true only when keyword is empty, so a blank or
			// whitespace-only entry shows the prompt after trimming.
			if ("".endsWith(keyword)) {
				Toast.makeText(this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
			} else {
				loadingDialog.show();
				searchInputTips();
			}
			break;
		case R.id.locationLay:
			loadingDialog.show();
			locationClient.startLocation();
			locationRequested = true;
			break;
		default:
			break;
		}

	}

	/**
	 * 输入提示搜索
	 */
	final void searchInputTips() {
		// This reads the untrimmed text rather than keyword, so surrounding spaces reach the
		// query.
		String newText = searchEdit.getText().toString();
		// Uses the city passed in the Intent, or the city filled in from the first fix, otherwise
		// a fixed default city.
		String cityCode = (city != null && !"".equals(city)) ? city : "成都";
		if (newText != null && !"".equals(newText)) {
			InputtipsQuery inputquery = new InputtipsQuery(newText, cityCode);
			// Limits the suggestions to cityCode, so matches in other cities are dropped.
			inputquery.setCityLimit(true);

			Inputtips inputTips = new Inputtips(TakeawayAddressSearchActivity.this, inputquery);
			inputTips.setInputtipsListener(this);
			inputTips.requestInputtipsAsyn();
		} else {
			toastHelper.show("请输入搜索内容");
			loadingDialog.dismiss();
		}
	}

	/**
	 * 输入提示请求回调
	 */
	@Override
	public void onGetInputtips(List<Tip> tipList, int rCode) {
		if (tipList == null || tipList.size()==0){
			toastHelper.show("没有搜到相关数据");
			loadingDialog.dismiss();
		}else {
			addressList.clear();
			for (int i=0;i<tipList.size();i++){
				// Tips without a point have no coordinates and get no row; for example 5 tips with
				// 2 lacking a point give 3 rows.
				if (tipList.get(i).getPoint() == null) continue;
				PoiAddressBeanTakeaway bean = new PoiAddressBeanTakeaway();
				bean.setName(tipList.get(i).getName());
				bean.setLatitude(tipList.get(i).getPoint().getLatitude());
				bean.setLongitude(tipList.get(i).getPoint().getLongitude());
				addressList.add(bean);
			}
			PoiAddressAdapter adapter = new PoiAddressAdapter(addressList);
			listView.setAdapter(adapter);
			loadingDialog.dismiss();
		}
	}

	/**
	 * POI搜索回调
	 */
	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult poiResult, int rCode) {
		// On a null result the previous list stays on screen and only the loading dialog is
		// closed.
		if (poiResult == null || poiResult.getPois() == null) {
			loadingDialog.dismiss();
			return;
		}
		// The list is replaced, not appended, so earlier results do not pile up.
		addressList.clear();
		for (int j=0;j<poiResult.getPois().size();j++){
			PoiAddressBeanTakeaway bean = new PoiAddressBeanTakeaway();
			// The row label is the item's string form, not a separate name field.
			bean.setName(String.valueOf(poiResult.getPois().get(j)));
			bean.setLatitude(poiResult.getPois().get(j).getLatLonPoint().getLatitude());
			bean.setLongitude(poiResult.getPois().get(j).getLatLonPoint().getLongitude());
			addressList.add(bean);
		}
		PoiAddressAdapter adapter = new PoiAddressAdapter(addressList);
		listView.setAdapter(adapter);
		loadingDialog.dismiss();
	}


	public class PoiAddressAdapter extends BaseAdapter {
		final TakeawayAddressSearchActivity activity = TakeawayAddressSearchActivity.this;

		private ArrayList<PoiAddressBeanTakeaway> items;
		public PoiAddressAdapter(ArrayList<PoiAddressBeanTakeaway> items){
			this.items = items;
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is simply the position, because rows have no stable key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			if (convertView == null) {
				mHolder = new ViewHolder();
				// Inflated with a null parent, so the root layout's own layout params are not
				// applied.
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_listview_takeaway_search, null);
				mHolder.textView = (TextView) convertView.findViewById(R.id.text);

				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}



			// Reads the outer addressList rather than items; both are the same list because the
			// adapter is always built from addressList.
			mHolder.textView.setText(addressList.get(position).getName());
			// A new listener is attached on every bind, so recycled views get the position of the
			// row they now show.
			mHolder.textView.setOnClickListener(new AddressSelectListener(this,position));

			return convertView;
		}
		public class ViewHolder {
			private TextView textView;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops and releases the location client when the activity is destroyed.
		locationClient.stopLocation();
		locationClient.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Gives the same result as Back(View), so leaving by either route hands the caller the
		// last fix.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent mapIntent = new Intent();
			mapIntent.putExtra("geoLat", latitude);
			mapIntent.putExtra("geoLng", longitude);
			mapIntent.putExtra("address", address);
			setResult(5, mapIntent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onLocationChanged(AMapLocation loc) {
		if (null != loc && loc.getErrorCode() == 0) {
			// 解析定位结果
			if (!locationRequested){
				// On the tapped path the dialog is already showing from onClick, so it is shown
				// here only for the automatic first fix.
				loadingDialog.show();
			}
			latitude = loc.getLatitude();
			longitude = loc.getLongitude();
			// The street from this fix becomes the address returned to the caller.
			address = loc.getStreet().toString();
			// 未传入城市时，输入提示按定位所在城市搜索
			if (city == null || "".equals(city)) {
				city = loc.getCity();
			}
			// Empty keyword and city with four category types, so the search depends on the bound
			// set below; one page of at most 20 items.
			poiQuery = new PoiSearch.Query("", "餐饮服务|购物服务|公共设施|公司企业", "");
			poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
			poiQuery.setPageNum(1);// 设置查第一页

			poiSearch = new PoiSearch(TakeawayAddressSearchActivity.this, poiQuery);


			/* 设置搜索中心点以及搜索范围 */
			if (!locationRequested && latitude != 0 && longitude != 0) {
				// Centres the search on the fix with a 6000 m radius, so only places within about
				// 6 km appear.
				poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(
						latitude, longitude), 6000));
				poiSearch.setOnPoiSearchListener(TakeawayAddressSearchActivity.this);
				poiSearch.searchPOIAsyn(); // 异步搜索
			} else if (!locationRequested) {
				Toast.makeText(TakeawayAddressSearchActivity.this, "定位失败", Toast.LENGTH_SHORT)
						.show();
			}
			// No POI search is started when the screen finishes here.
			if (locationRequested){
				loadingDialog.dismiss();
				Intent mapIntent = new Intent();
				mapIntent.putExtra("geoLat", latitude);
				mapIntent.putExtra("geoLng", longitude);
				mapIntent.putExtra("address", address);
				setResult(5, mapIntent);
				finish();
			}
		} else {
			// A null location or a nonzero error code closes the dialog and changes nothing else,
			// so latitude, longitude and address keep their earlier values.
			loadingDialog.dismiss();
		}
	}

}
