/*
 * Second step of an exchange or repair request: collects the return way, the contact name and
 * phone, a province, city and district, and a street address. It then posts these together with
 * the first screen's fields, read from the intent extras, to the refund endpoint. Area rows come
 * from a local SQLite table through AreaDbHelper; buildAreaTree turns them into province names and
 * lists of city and district records. The spinners cascade: a province selection fills the city
 * spinner, a city fills the district spinner, and each step records the ids that form
 * "chooseAddress". The next button starts unclickable, and the three text fields share one
 * ReturnFormWatcher.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.model.SelectCity;
import com.hf.yuguo.model.SelectDistrict;
import com.hf.yuguo.user.adapter.AreaDbHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyAfterSaleReturnActivity extends Activity implements
		AdapterView.OnItemSelectedListener {
	/** 用户编号 */
	private String userId;
	/** 订单编号 */
	private String orderId;
	/** 商品编号 */
	private String goodsId;
	/** 服务类型 */
	private String serviceType;
	/** Volley请求队列 */
	private RequestQueue requestQueue;
	/**
	 * Kept whole so submitRefund can forward problemContent, count, jcbg and image1 to image3
	 * unchanged.
	 */
	private Bundle extras;
	/** 返程方式 */
	private RadioGroup returnWayGroup;
	/** 返程方式：送（寄）卖家 */
	private RadioButton deliverySallerRadio;
	/**
	 * Holds the checked radio button's text, sent as "returnType".
	 */
	private String returnWay = "";
	/** 联系人姓名 */
	EditText contactNameEdit;
	/** 联系方式 */
	EditText contactPhoneEdit;

	// 选择省、市、区
	/** 省/直辖市 */
	private Spinner provinceSpinner;
	/** 市 */
	private Spinner citySpinner;
	/** 区 */
	private Spinner districtSpinner;
	/** 详细地址 */
	EditText addressEdit;
	/** 下一步按钮 */
	Button nextButton;
	/** 省、市、区数据 */
	private List<String> provinceNames = new ArrayList<String>();
	/** 市/区名称 */
	private List<String> cityNames;
	/** All cities */
	private List<SelectCity> cities = new ArrayList<SelectCity>();
	/** All districts */
	private List<SelectDistrict> districts = new ArrayList<SelectDistrict>();
	/** areas表信息 */
	private List<Map<String, Object>> areas = new ArrayList<Map<String, Object>>();

	/** 下拉框数据适配器 */
	private ArrayAdapter<String> spinnerAdapter;

	/**
	 * Looked up by name during spinner selection; submitRefund joins them as
	 * "provinceId;cityId;districtId".
	 */
	private String provinceId;
	private String cityId;
	private String districtId;

	// 省、市、区地址名称
	/** 省/直辖市 */
	private String provinceName;
	/** 市 */
	private String cityName;
	/** 区 */
	private String districtName;

	/**
	 * One watcher is shared by the name, phone and address fields.
	 */
	TextWatcher addressWatcher = new ReturnFormWatcher(this);
	/** areas表数据库帮助工具 */
	private AreaDbHelper areaDb;

	String extraText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_as_return);
		this.initViews();
		this.requestQueue = Volley.newRequestQueue(this);
		// Opens the local database "area.db" at schema version 1.
		this.areaDb = new AreaDbHelper(this, "area.db", null, 1);
		this.initData();
		this.loadAreas();
		// After bindListeners: setOnClickListener makes the button clickable again.
		this.bindListeners();
		this.nextButton.setClickable(false);
		this.nextButton.setBackgroundResource(R.drawable.button_unclickable);
		// Checked after the listener is bound, so ReturnWayCheckListener sets returnWay to this
		// button's text straight away.
		this.deliverySallerRadio.setChecked(true);
	}

	/**
	 * 初始化View视图
	 */
	private void initViews() {
		returnWayGroup = (RadioGroup) findViewById(R.id.radio_group_return_way);
		this.deliverySallerRadio = (RadioButton) findViewById(R.id.radio_return_delivery_saller);
		this.contactNameEdit = (EditText) findViewById(R.id.apply_as_contact_name);
		this.contactPhoneEdit = (EditText) findViewById(R.id.apply_as_contact_phone);
		// 选择省、市、区
		this.provinceSpinner = (Spinner) findViewById(R.id.select_province);
		this.citySpinner = (Spinner) findViewById(R.id.select_city);
		this.districtSpinner = (Spinner) findViewById(R.id.select_district);
		this.addressEdit = (EditText) findViewById(R.id.apply_as_address);
		this.nextButton = (Button) findViewById(R.id.apply_next);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		Intent intent = getIntent();
		extras = intent.getExtras();
		userId = extras.getString("userId");
		// 获取申请时传过来的参数值
		this.orderId = extras.getString("orderId");
		this.goodsId = extras.getString("goodsId");
		this.serviceType = extras.getString("serverType");
	}

	/**
	 * 绑定监听事件
	 */
	public void bindListeners() {
		 this.provinceSpinner.setOnItemSelectedListener(this);
		 this.citySpinner.setOnItemSelectedListener(this);
		 this.districtSpinner.setOnItemSelectedListener(this);
		 this.contactNameEdit.addTextChangedListener(this.addressWatcher);
		 this.contactPhoneEdit.addTextChangedListener(this.addressWatcher);
		 this.addressEdit.addTextChangedListener(this.addressWatcher);
		 this.returnWayGroup.setOnCheckedChangeListener(new ReturnWayCheckListener());
		 this.nextButton.setOnClickListener(new SubmitClickListener());
	}

	/**
	 * 返回按钮点击事件
	 * 
	 * @param v
	 */
	public void Back(View v) {
		this.finish();
	}

	/**
	 * 加载省份、城市、地区信息
	 */
	private void loadAreas() {
		// Each database row becomes a map with areaName, parentId and areaId, which every later
		// lookup reads.
		this.areas.clear();
		List<AreaList> arealist = this.areaDb.queryAreas();
		for (int i = 0; i < arealist.size(); i++) {
			AreaList areaList = arealist.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("areaName", areaList.getAreaName());
			map.put("parentId", areaList.getParentId());
			map.put("areaId", areaList.getAreaId());
			this.areas.add(map);
		}
		// buildAreaTree appends to provinceNames, cities and districts without clearing them, so a
		// second call would add duplicates.
		this.buildAreaTree(this.areas);
		this.fillSpinner(this.provinceNames, this.provinceSpinner); // 加载所有省/直辖市名称
	}

	/**
	 * 填充Spinner数据
	 * 
	 * @param list
	 *            省/市/区/地址名称
	 * @param spinner
	 *            Spinner
	 */
	private void fillSpinner(List<String> list, Spinner spinner) {
		// A new adapter is made on each call, so refilling one spinner leaves the others' data
		// unchanged.
		this.spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		this.spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_list_item_checked);
		spinner.setAdapter(this.spinnerAdapter);
	}

	/**
	 * 根据省份加载城市
	 * 
	 * @param provinceName
	 *            省份
	 */
	private void loadCities(String provinceName) {
		this.cityNames = new ArrayList<String>();
		for (int i = 0; i < this.cities.size(); i++) {
			if (provinceName.equals(this.cities.get(i).getProvinceName())) {
				this.cityNames.add(this.cities.get(i).getCityName());
			}
		}
	}

	/**
	 * 根据省份和城市加载区县
	 * 
	 * @param cityName
	 *            市
	 * @param provinceName
	 *            省份
	 */
	private void loadDistricts(String cityName, String provinceName) {
		// Both names must match because city names can repeat under different provinces; the
		// result replaces cityNames.
		this.cityNames = new ArrayList<String>();
		for (int i = 0; i < this.districts.size(); i++) {
			if (cityName.equals(this.districts.get(i).getCityName())
					&& provinceName.equals(this.districts.get(i).getProvinceName())) {
				this.cityNames.add(this.districts.get(i).getDistrictName());
			}
		}
	}

	/**
	 * 构建区域树
	 * 
	 * @param areas
	 *            eareas表数据
	 */
	private void buildAreaTree(List<Map<String, Object>> areas) {
		// Rows with parentId "0" are provinces, their children are cities and their grandchildren
		// are districts. Example: rows (1, parent 0, "P"), (10, parent 1, "C") and (100, parent
		// 10, "D") give provinceNames [P], a city C under P and a district D under C and P. Each
		// level scans the whole list again.
		for (int itr = 0; itr < areas.size(); itr++) {
			if ("0".equals(areas.get(itr).get("parentId").toString())) {
				this.provinceNames.add(areas.get(itr).get("areaName")
						.toString()); // 把省/直辖市放到provinces列表中
				for (int j = 0; j < areas.size(); j++) {
					if (areas.get(itr).get("areaId").toString()
							.equals(areas.get(j).get("parentId").toString())) {
						SelectCity city = new SelectCity();
						city.setCityName(areas.get(j).get("areaName").toString());
						city.setProvinceName(areas.get(itr).get("areaName").toString());
						this.cities.add(city);
						for (int k = 0; k < areas.size(); k++) {
							if (areas.get(j).get("areaId").toString()
									.equals(areas.get(k).get("parentId")
											.toString())) {
								SelectDistrict district = new SelectDistrict();
								district.setProvinceName(areas.get(itr).get("areaName")
										.toString());
								district.setDistrictName(areas.get(k).get("areaName")
										.toString());
								district.setCityName(areas.get(j).get("areaName")
										.toString());
								this.districts.add(district);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Dispatches on which of the three spinners fired, since this activity listens to all of
		// them.
		switch (parent.getId()) {
		case R.id.select_province:
			this.provinceName = provinceSpinner.getItemAtPosition(position)
					.toString();
			this.provinceId = areas.get(position).get("areaId").toString();
			this.loadCities(this.provinceName);
			this.fillSpinner(this.cityNames, this.citySpinner);
			break;
		case R.id.select_city:
			this.cityName = citySpinner.getItemAtPosition(position).toString();
			//根据省份和市的名称拿到cityId
			for(int i=0;i<this.areas.size();i++){
				if(this.cityName.equals(this.areas.get(i).get("areaName").toString()) && 
						this.provinceId.equals(this.areas.get(i).get("parentId"))){
					this.cityId = this.areas.get(i).get("areaId").toString();
				}
			}
			// cityNames now holds district names, and they fill the district spinner.
			this.loadDistricts(this.cityName, this.provinceName);
			this.fillSpinner(this.cityNames, districtSpinner);
			break;
		case R.id.select_district:
			this.districtName = districtSpinner.getItemAtPosition(position)
					.toString();
			//根据市区和district的名称拿到districtId
			for(int i=0;i<this.areas.size();i++){
				// Same lookup one level down, with cityId as the parent.
				if(this.districtName.equals(this.areas.get(i).get("areaName").toString()) && 
						this.cityId.equals(this.areas.get(i).get("parentId").toString())){
					this.districtId = this.areas.get(i).get("areaId").toString();
				}
			}
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// When a spinner loses its selection, all three are reset to their first entry.
		this.provinceSpinner.setSelection(0);
		this.citySpinner.setSelection(0);
		this.districtSpinner.setSelection(0);
	}

	/**
	 * 提交退货申请
	 */
	private void submitRefund() {
		// Merges the first screen's extras with this form's fields into one request to the same
		// endpoint the first screen uses for returns.
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", this.userId);
		params.put("orderId", this.orderId);
		params.put("goodsId", this.goodsId);
		params.put("serverType", this.serviceType);
		params.put("problemContent", this.extras.getString("problemContent"));
		params.put("count", this.extras.getString("count"));
		params.put("jcbg", this.extras.getString("jcbg"));
		params.put("image1", this.extras.getString("image1"));
		params.put("image2", this.extras.getString("image2"));
		params.put("image3", this.extras.getString("image3"));
		params.put("returnType", this.returnWay);
		params.put("contact",
				TextFieldUtils.getText(this.contactNameEdit));
		params.put("contactPhone",
				TextFieldUtils.getText(this.contactPhoneEdit));
		// With ids 1, 10 and 100 this is "1;10;100".
		params.put(
				"chooseAddress",
				this.provinceId + ";" + this.cityId + ";"
						+ this.districtId);
		params.put("detailAddress", TextFieldUtils.getText(this.addressEdit));
		HttpRequestUtils.postRequest(this.requestQueue,
				"https://www.mall.example/shop/refund/addRefundForApp.do", (HashMap<String, String>) params,
				new ApplyReturnCallback(this));
	}

	/**
	 * 提交按钮
	 */
	public class SubmitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// 提交申请
			submitRefund();

		}
	}

	/**
	 * 返回类型点击事件
	 */
	public class ReturnWayCheckListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Only the deliver-to-seller button is recoloured; returnWay takes the checked
			// button's display text, not an id.
			if (checkedId == deliverySallerRadio.getId()) {
				deliverySallerRadio.setTextColor(Color.WHITE);
			}
			RadioButton radioButton = (RadioButton) findViewById(group
					.getCheckedRadioButtonId());
			returnWay = radioButton.getText().toString();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity, then stops the queue.
		this.requestQueue.cancelAll(this);
		this.requestQueue.stop();
	}
}
