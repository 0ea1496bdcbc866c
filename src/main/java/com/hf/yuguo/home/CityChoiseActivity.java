/*
 * Lets the user pick a city and returns it to the caller as the "city" extra of a RESULT_OK
 * intent, with an empty string when the user backs out. onCreate starts a one-shot AMap location
 * request. It loads every city from the city database, sorted by cityComparator, behind three
 * header rows, and loads the three newest recent cities and a fixed hot list. All of these go to
 * CityListAdapter, which also builds the letter-to-row index used by the side letter bar. The
 * location callback changes locateState and rebinds the adapter so row 0 is redrawn, while
 * scrolling or touching a letter shows a floating overlay letter that a delayed Handler task hides
 * again.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.CityAdapter;
import com.hf.yuguo.model.City;
import com.hf.yuguo.utils.PinyinUtil;
import com.hf.yuguo.view.MyLetterListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 选择城市
 */

public class CityChoiseActivity extends Activity implements OnScrollListener,
		AMapLocationListener {
	/**
	 * Set only by a touch scroll or fling in onScrollStateChanged and cleared when a letter is
	 * touched, so the scroll caused by setSelection does not overwrite the overlay letter in
	 * onScroll.
	 */
	private boolean userScrolled = false;// 滑动
	/**
	 * Set once initOverlay has added the overlay window; onScroll draws nothing while it is false.
	 */
	private boolean overlayReady;// 初始化字母列表
	String adCode;
	TextView noResultView;

	private RecentCityDbHelper recentDbHelper;

	/**
	 * Every city read from the city database, already sorted.
	 */
	private ArrayList<City> allCities;
	/**
	 * Rows shown by CityListAdapter: header rows 定位, 最近 and 热门 at positions 0, 1 and 2 with pinyin
	 * "0", "1" and "2", then all of allCities.
	 */
	private ArrayList<City> cityList;
	ArrayList<City> hotCities;
	/**
	 * Filled by searchCity; rows are appended, so entries from an earlier search stay unless the
	 * list is emptied first.
	 */
	ArrayList<City> searchResults;
	/**
	 * Names of at most three cities from the recentcity table, newest first.
	 */
	ArrayList<String> recentCities;

	/**
	 * Indexed like cityList; it holds the section letter only at the first row of each section and
	 * null at every other index.
	 */
	private String[] sectionLetters;
	/**
	 * Maps a section key to its first row, e.g. "热门" to 2; the CityListAdapter constructor
	 * replaces the map created in onCreate.
	 */
	private HashMap<String, Integer> letterPositions;

	private TextView overlayView;
	private WindowManager windowManager;
	private Handler handler;
	/**
	 * Hides the overlay; it is removed and reposted on each letter touch or scroll, so the overlay
	 * vanishes one second after the last event.
	 */
	private HideOverlayTask hideOverlayTask;
	private TextView currentCityText;

	ListView cityListView;
	ListView searchResultList;
	MyLetterListView letterListView;
	CityAdapter searchAdapter;
	BaseAdapter listAdapter;
	private EditText searchBox;
	private String locatedCity;
	/**
	 * Stays true until a callback with error code 0 arrives, so only that first successful result
	 * is applied.
	 */
	boolean isLocating;

	AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;

	/**
	 * Chooses how row 0 is drawn in CityListAdapter.getView. It is set to 2 or 3 on the first
	 * location callback with error code 0, and to 3 on a callback with a non-zero error code.
	 */
	int locateState = 1;// 1:正在定位 2:定位成功 3:定位失败

	TextWatcher searchTextWatcher = new CitySearchWatcher(this);

	Comparator cityComparator = new CityComparator(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.city_choice);
		initViews();

		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		// 设置是否只定位一次,默认为false
		locationOption.setOnceLocation(true);
		// 设置定位监听
		locationClient.setLocationListener(this);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();

		cityList = new ArrayList<City>();
		hotCities = new ArrayList<City>();
		searchResults = new ArrayList<City>();
		recentCities = new ArrayList<String>();
		recentDbHelper = new RecentCityDbHelper(this);

		searchBox.addTextChangedListener(searchTextWatcher);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterTouchListener());
		letterPositions = new HashMap<String, Integer>();
		handler = new Handler();
		hideOverlayTask = new HideOverlayTask();

		isLocating = true;

		cityListView.setOnItemClickListener(new CityClickListener());
		// Row 0 starts in the 正在定位 state with a progress bar until onLocationChanged changes it.
		locateState = 1;
		cityListView.setAdapter(listAdapter);
		cityListView.setOnScrollListener(this);

		searchAdapter = new CityAdapter(this, searchResults);
		searchResultList.setAdapter(searchAdapter);

		searchResultList.setOnItemClickListener(new SearchResultClickListener());

		// The caller's current city is only displayed; it does not select any row.
		String currentCity = getIntent().getStringExtra("city");
		currentCityText.setText("当前：" + currentCity);
		initOverlay();
		initCityList();
		initHotCities();
		loadRecentCities();
		initAdapter(cityList, hotCities, recentCities);
	}

	private void initViews() {
		cityListView = (ListView) findViewById(R.id.list_view);
		searchResultList = (ListView) findViewById(R.id.search_result);
		searchBox = (EditText) findViewById(R.id.sh);
		noResultView = (TextView) findViewById(R.id.tv_noresult);// 无结果
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView);
		currentCityText = (TextView) findViewById(R.id.current_city);// 当前城市栏
	}

	/**
	 * Back handler: removes the overlay window and nulls windowManager so onDestroy skips a second
	 * removal, then returns an empty city name.
	 */
	public void Back(View v) {

		Intent it = new Intent();
		it.putExtra("city", "");
		windowManager.removeView(overlayView);
		windowManager = null;
		setResult(RESULT_OK, it);
		CityChoiseActivity.this.finish();
	}

	/**
	 * Creates a new CityListAdapter, which also rebuilds letterPositions and sectionLetters, and
	 * binds it to the main list.
	 */
	private void initAdapter(List<City> cities, List<City> hot,
			List<String> recent) {
		listAdapter = new CityListAdapter(this, cities, hot, recent);
		cityListView.setAdapter(listAdapter);
	}

	/**
	 * Matches input anywhere in the name or pinyin column; e.g. "bei" becomes the pattern %bei%,
	 * which matches a row whose pinyin contains bei. Matches are appended to searchResults, and
	 * the list is sorted with cityComparator even when the database could not be opened.
	 */
	final void searchCity(String input) {
		CityDbHelper cityDbHelper = new CityDbHelper(this);

		try {
			cityDbHelper.createDatabase();
			SQLiteDatabase db = cityDbHelper.getWritableDatabase();

			Cursor cursor = db.rawQuery(
					"select * from city where name like ? or pinyin like ?",
					new String[] { "%" + input + "%", "%" + input + "%" });
			while (cursor.moveToNext()) {
				// Column 1 is used as the name and column 2 as the pinyin, the same argument order
				// initCityList uses for City.
				City city = new City(cursor.getString(1), cursor.getString(2));

				searchResults.add(city);
			}
			cursor.close();
			db.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Collections.sort(searchResults, cityComparator);
	}

	// 初始化Overlay控件（右侧字母，如A）
	private void initOverlay() {
		overlayReady = true;
		LayoutInflater inflater = LayoutInflater.from(this);
		overlayView = (TextView) inflater.inflate(R.layout.overlay, null);
		overlayView.setVisibility(View.INVISIBLE);
		// The overlay is its own window that takes neither focus nor touches, so it floats over
		// the list without blocking it; it starts invisible.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// The window manager is kept so Back and onDestroy can remove the view again.
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayView, lp);
	}

	private void initCityList() {
		// The header rows use pinyin "0", "1" and "2" so that getSectionLetter maps them to 定位, 最近
		// and 热门, giving each its own section and letter-bar entry.
		City locatedTitle = new City("定位", "0");
		cityList.add(locatedTitle);
		City recentTitle = new City("最近", "1");
		cityList.add(recentTitle);
		City hotTitle = new City("热门", "2");
		cityList.add(hotTitle);
		allCities = loadAllCities();

		// Cities follow the headers, so adapter position 3 is the first database city.
		cityList.addAll(allCities);
	}

	/**
	 * Reads every row of the city table with the same column mapping as searchCity and sorts the
	 * result; on IOException an empty list is returned.
	 */
	private ArrayList<City> loadAllCities() {
		CityDbHelper cityDbHelper = new CityDbHelper(this);
		ArrayList<City> result = new ArrayList<City>();
		try {
			cityDbHelper.createDatabase();
			SQLiteDatabase db = cityDbHelper.getWritableDatabase();

			Cursor cursor = db.rawQuery("select * from city", null);
			while (cursor.moveToNext()) {
				result.add(new City(cursor.getString(1), cursor.getString(2)));
			}
			cursor.close();
			db.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Collections.sort(result, cityComparator);
		return result;
	}

	private void loadRecentCities() {
		SQLiteDatabase db = recentDbHelper.getReadableDatabase();
		// Only the three newest rows by date are read, and column 1 supplies the name.
		Cursor cursor = db.rawQuery(
				"select * from recentcity order by date desc limit 0, 3", null);
		while (cursor.moveToNext()) {
			recentCities.add(cursor.getString(1));
		}
		cursor.close();
		db.close();
	}

	/**
	 * A fixed list of eleven cities; their pinyin "2" plays no part, since HotCityAdapter reads
	 * only the name.
	 */
	private void initHotCities() {
		City city = new City("上海", "2");
		hotCities.add(city);
		city = new City("北京", "2");
		hotCities.add(city);
		city = new City("广州", "2");
		hotCities.add(city);
		city = new City("深圳", "2");
		hotCities.add(city);
		city = new City("武汉", "2");
		hotCities.add(city);
		city = new City("天津", "2");
		hotCities.add(city);
		city = new City("西安", "2");
		hotCities.add(city);
		city = new City("南京", "2");
		hotCities.add(city);
		city = new City("杭州", "2");
		hotCities.add(city);
		city = new City("成都", "2");
		hotCities.add(city);
		city = new City("重庆", "2");
		hotCities.add(city);
	}

	private class HideOverlayTask implements Runnable {
		@Override
		public void run() {
			overlayView.setVisibility(View.GONE);
		}
	}

	private class SearchResultClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// Reports the tapped search result as the chosen city and closes the screen.
			currentCityText.setText("当前：" + searchResults.get(pos).getName());
			Intent it = new Intent();
			it.putExtra("city", searchResults.get(pos).getName());
			setResult(RESULT_OK, it);
			CityChoiseActivity.this.finish();
		}
	}

	private class CityClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// Taps on the 定位 and 最近 header rows are ignored here; clicks in those rows are handled
			// by their own child views. Any other row's name is returned.
			if (!"定位".equals(cityList.get(pos).getName())
					&& !"最近".equals(cityList.get(pos).getName())) {
				currentCityText.setText("当前：" + cityList.get(pos).getName());
				Intent it = new Intent();
				it.putExtra("city", cityList.get(pos).getName());
				setResult(RESULT_OK, it);
				CityChoiseActivity.this.finish();
			}
		}
	}

	/**
	 * Renders cityList: rows 0 to 2 are the location, recent and hot blocks, and every later row
	 * is a city name with a section header when its letter differs from the row above.
	 */
	public class CityListAdapter extends BaseAdapter {
		private Context context;
		ViewHolder holder;
		private List<City> cities;
		private List<City> hotCities;
		private List<String> recentCities;
		final int viewTypeCount = 5;
		private LayoutInflater inflater;

		public CityListAdapter(Context context, List<City> cities,
				List<City> hot, List<String> recent) {
			inflater = LayoutInflater.from(context);
			this.cities = cities;
			this.context = context;
			this.hotCities = hot;
			this.recentCities = recent;
			// Builds the letter index by comparing each row's section letter with the previous
			// row's; row 0 compares with " ", so it always starts a section. Example: pinyin "0",
			// "1", "2", "anqing", "aomen", "baoding" give 定位→0, 最近→1, 热门→2, A→3, B→5.
			letterPositions = new HashMap<String, Integer>();
			sectionLetters = new String[cities.size()];
			for (int i = 0; i < cities.size(); i++) {
				String currentLetter = getSectionLetter(cities.get(i).getPinyin());
				String previousLetter = i - 1 >= 0 ? getSectionLetter(cities
						.get(i - 1).getPinyin()) : " ";
				if (!previousLetter.equals(currentLetter)) {
					String sectionLetter = getSectionLetter(cities.get(i).getPinyin());
					letterPositions.put(sectionLetter, i);
					sectionLetters[i] = sectionLetter;
				}
			}
		}

		@Override
		public int getViewTypeCount() {
			return viewTypeCount;
		}

		@Override
		public int getItemViewType(int position) {
			// Positions 0 to 3 get types 0 to 3 and every later position shares type 4, so each
			// header row has its own recycling pool; types 3 and 4 both take the plain city layout
			// in getView.
			return (position < (viewTypeCount - 1) ? position
					: (viewTypeCount - 1));
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			TextView alphaView;
			TextView nameView;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			int type = getItemViewType(position);
			// Header rows are inflated fresh on every call and never reuse convertView.
			if (type == 0) {
				view = inflater.inflate(R.layout.frist_list_item, null);
				TextView tvHint = (TextView) view
						.findViewById(R.id.locateHint);
				final TextView cityView = (TextView) view
						.findViewById(R.id.lng_city);
				cityView.setOnClickListener(new CityChoiceClickListener(CityChoiseActivity.this,
						cityView));
				final ProgressBar pbLocate = (ProgressBar) view
						.findViewById(R.id.pbLocate);

				// locateState picks the content: 1 shows a progress bar, 2 shows the located city,
				// 3 shows 重新选择 in the city view.
				if (locateState == 1) {
					tvHint.setText("正在定位");
					cityView.setVisibility(View.GONE);
					pbLocate.setVisibility(View.VISIBLE);
				} else if (locateState == 2) {
					tvHint.setText("定位城市");
					cityView.setVisibility(View.VISIBLE);
					cityView.setText(locatedCity);
					pbLocate.setVisibility(View.GONE);
				} else if (locateState == 3) {
					tvHint.setText("未定位到城市,请选择");
					cityView.setVisibility(View.VISIBLE);
					cityView.setText("重新选择");
					pbLocate.setVisibility(View.GONE);
				}

			} else if (type == 1) {
				view = inflater.inflate(R.layout.recent_city, null);
				GridView gridView = (GridView) view
						.findViewById(R.id.recent_city);
				gridView.setAdapter(new CityNameAdapter(context, recentCities));
				gridView.setOnItemClickListener(new CityToastItemClickListener(
						CityChoiseActivity.this));
				TextView tvHint = (TextView) view.findViewById(R.id.recentHint);
				tvHint.setText("最近访问的城市");
			} else if (type == 2) {
				view = inflater.inflate(R.layout.recent_city, null);
				GridView gridView = (GridView) view
						.findViewById(R.id.recent_city);
				gridView.setOnItemClickListener(new CityResultItemClickListener(
						CityChoiseActivity.this));
				gridView.setAdapter(new HotCityAdapter(context, hotCities));
				TextView tvHint = (TextView) view.findViewById(R.id.recentHint);
				tvHint.setText("热门城市");
			} else {
				// City rows reuse convertView through ViewHolder, because only this layout is ever
				// recycled for types 3 and 4.
				if (convertView == null) {
					view = inflater.inflate(R.layout.list_item, null);
					holder = new ViewHolder();
					holder.alphaView = (TextView) view.findViewById(R.id.alpha);
					holder.nameView = (TextView) view.findViewById(R.id.name);
					view.setTag(holder);
				} else {
					view = convertView;
					holder = (ViewHolder) view.getTag();
				}
				if (position >= 1) {
					holder.nameView.setText(cities.get(position).getName());
					String currentStr = getSectionLetter(cities.get(position)
							.getPinyin());
					String previewStr = (position - 1) >= 0 ? getSectionLetter(cities
							.get(position - 1).getPinyin()) : " ";
					// The section letter shows only on a section's first row; e.g. at position 3
					// the previous row's pinyin "2" gives 热门, which differs from A when the first
					// city's pinyin starts with a, so the A header appears.
					if (!previewStr.equals(currentStr)) {
						holder.alphaView.setVisibility(View.VISIBLE);
						holder.alphaView.setText(currentStr);
					} else {
						holder.alphaView.setVisibility(View.GONE);
					}
				}

			}

			return view;
		}
	}

	/**
	 * Grid adapter for the recent city names; it inflates a new item view on each call, and
	 * getItem returns the position rather than the name.
	 */
	class CityNameAdapter extends BaseAdapter {
		private Context context;
		private List<String> names;
		private LayoutInflater inflater;

		public CityNameAdapter(Context context, List<String> names) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			this.names = names;
		}

		@Override
		public int getCount() {
			return names.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflater.inflate(R.layout.item_city, null);
			TextView text = (TextView) convertView.findViewById(R.id.city);
			text.setText(names.get(position));
			return convertView;
		}
	}

	/**
	 * Works like CityNameAdapter, but reads names from City objects for the hot city grid.
	 */
	class HotCityAdapter extends BaseAdapter {
		private Context context;
		private List<City> cities;
		private LayoutInflater inflater;

		public HotCityAdapter(Context context, List<City> cities) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			this.cities = cities;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflater.inflate(R.layout.item_city, null);
			TextView text = (TextView) convertView.findViewById(R.id.city);
			text.setText(cities.get(position).getName());
			return convertView;
		}
	}

	private class LetterTouchListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			userScrolled = false;// 当前如果是滑动ListView ---》 中断
			// Letters with no entry in letterPositions are ignored, and no overlay is shown for
			// them.
			if (letterPositions.get(s) != null) {
				int position = letterPositions.get(s);
				// Jumps the list to the first row of the touched section and shows the letter
				// until one second after the last touch.
				cityListView.setSelection(position);
				overlayView.setText(s);
				overlayView.setVisibility(View.VISIBLE);
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1000);
			}

		}
	}

	/**
	 * 滑动
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Runs only for scrolls the user started, and only after the overlay exists.
		if (userScrolled && overlayReady) {

			String name = cityList.get(firstVisibleItem).getName();
			String pinyin = cityList.get(firstVisibleItem).getPinyin();
			String headerText = "";
			// The first three rows are headers, so their names are shown instead of a letter.
			// Later rows show the first character of what PinyinUtil.toPinyinFirstLetters returns
			// for the row's pinyin, upper-cased.
			if (firstVisibleItem < 3) {
				headerText = name;
			} else {
				headerText = PinyinUtil.toPinyinFirstLetters(pinyin)
						.substring(0, 1).toUpperCase();
			}
			overlayView.setText(headerText);
			overlayView.setVisibility(View.VISIBLE);
			handler.removeCallbacks(hideOverlayTask);
			handler.postDelayed(hideOverlayTask, 1000);
		}
	}

	/**
	 * 滚动状态改变时调用
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only touch scrolls and flings arm the overlay; an idle state leaves userScrolled
		// unchanged.
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				|| scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			userScrolled = true;
		}

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// A non-zero error code marks the location as failed.
			if (amapLocation.getErrorCode() == 0 && isLocating) {
				isLocating = false;
				if (amapLocation.getCity() == null) {
					locateState = 3;
					cityListView.setAdapter(listAdapter);
					listAdapter.notifyDataSetChanged();
				} else {
					adCode = amapLocation.getAdCode();
					// Drops the last character of the city name, e.g. "武汉市" becomes "武汉"; a
					// one-character name would become empty.
					locatedCity = amapLocation.getCity().substring(0,
							amapLocation.getCity().length() - 1);
					locateState = 2;
					// Resetting the adapter and notifying forces row 0 to be rebuilt with the new
					// locateState.
					cityListView.setAdapter(listAdapter);
					listAdapter.notifyDataSetChanged();
				}
			} else if (amapLocation.getErrorCode() != 0 && isLocating) {
				locateState = 3;
				cityListView.setAdapter(listAdapter);
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Returns the section key for a pinyin string. A trimmed string that starts with a Latin
	 * letter gives that letter upper-cased, exactly "0" to "3" give 定位, 最近, 热门 or 全部, and null,
	 * blank or anything else gives "#". Examples: "beijing" gives B, "9a" gives #, and " 2" gives
	 * # because equals checks the untrimmed string.
	 */
	public String getSectionLetter(String str) {
		String letter = "#";
		if (str == null) {
			return letter;
		}

		if (str.trim().length() == 0) {
			return letter;
		}
		char c = str.trim().substring(0, 1).charAt(0);

		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		// 可能定位的是数字，增加判断
		if (pattern.matcher(c + "").matches()) {
			letter = (c + "").toUpperCase();
		} else if (str.equals("0")) {
			letter = "定位";
		} else if (str.equals("1")) {
			letter = "最近";
		} else if (str.equals("2")) {
			letter = "热门";
		} else if (str.equals("3")) {
			letter = "全部";
		}
		return letter;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns an empty city name like Back, but leaves the overlay for onDestroy
		// to remove, since windowManager is still set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent();
			it.putExtra("city", "");
			setResult(RESULT_OK, it);
			CityChoiseActivity.this.finish();
			return true;
		}

		// Other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// windowManager is null after Back has already removed the overlay, so this avoids
		// removing it twice.
		if (windowManager != null) {
			windowManager.removeView(overlayView);
		}
		// Releases the location client, which was started in onCreate and by 重新选择.
		locationClient.onDestroy();
		locationClient = null;
	}

}
