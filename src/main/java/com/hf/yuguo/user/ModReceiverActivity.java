/*
 * Edits one existing delivery address. The caller's extras prefill the form and supply the
 * receiver id and a comma-separated id triple for province, city and district. Rows from the local
 * area database are flattened into province, city and district lists, and three spinners cascade
 * through them: a province choice refills the city spinner, a city choice refills the district
 * spinner, and a district choice writes the area text and ids. The submit button validates the
 * fields and posts the edited values with the current id triple, which stays as loaded unless the
 * user picks new areas.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.model.SelectCity;
import com.hf.yuguo.model.SelectDistrict;
import com.hf.yuguo.user.adapter.AreaDbHelper;
import com.hf.yuguo.utils.DoubleClickGuard;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModReceiverActivity extends Activity implements OnItemSelectedListener {
	private Button submitButton;
	String success;
	private RequestQueue requestQueue;
	private EditText nameEdit;
	private EditText numberEdit;
	private TextView areaText;
	private EditText addressEdit;
	private Spinner provinceSpinner;
	private List<String> provinceNames=new ArrayList<String>();
	private RelativeLayout areaLayout;
	private LinearLayout areaSelectLayout;
	private Spinner citySpinner;
	private Spinner districtSpinner;
	private List<String> cityNames;
	private List<SelectCity> cities=new ArrayList<SelectCity>();
	private List<SelectDistrict> districts=new ArrayList<SelectDistrict>();
	private ArrayAdapter<String> spinnerAdapter;
	private String province;
	private String city;
	private String district;
	private String provinceId;
	private String cityId;
	private String districtId;
	private String userId;
	private AreaDbHelper areaDbHelper;
	/**
	 * Extras of the launching intent; fillForm and submitUpdate both dereference it, so the
	 * activity needs to be started with extras.
	 */
	private Bundle receiverArgs;
	/**
	 * One map per area row holding areaName, parentId and areaId; onItemSelected searches it to
	 * turn chosen names back into ids.
	 */
	private List<Map<String, Object>> areaList =new ArrayList<Map<String,Object>>();
	private String[] areaNames=new String[0];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mod_receiver);
		bindViews();
		Intent intent=this.getIntent();
		receiverArgs=intent.getExtras();
		areaDbHelper = new AreaDbHelper(this, "area.db", null, 1);
		SharedPreferences pref = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		userId = pref.getString("userId", "");
		requestQueue = Volley.newRequestQueue(this);
		loadAreas();
		// Runs after receiverArgs is read, which it needs.
		fillForm();
		setListeners();
	}
	
	/** 绑定View */
	private void bindViews() {
		nameEdit = (EditText) findViewById(R.id.mod_receiver_name);
		numberEdit =(EditText) findViewById(R.id.mod_receiver_number);
		areaText = (TextView) findViewById(R.id.mod_receiver_area);
		addressEdit = (EditText) findViewById(R.id.mod_receiver_address);
		submitButton = (Button) findViewById(R.id.mod_receiver_submit);
		areaLayout = (RelativeLayout) findViewById(R.id.mod_receiver_area_layout);
		areaSelectLayout =  (LinearLayout) findViewById(R.id.select_receiver_area_layout);
		provinceSpinner = (Spinner) findViewById(R.id.select_province);
		citySpinner = (Spinner) findViewById(R.id.select_city);
		districtSpinner = (Spinner) findViewById(R.id.select_district);
	}
	
	// 设置监听器
	public void setListeners() {
		areaLayout.setOnClickListener(new AreaLayoutClickListener());
		submitButton.setOnClickListener(new SubmitClickListener());
		provinceSpinner.setOnItemSelectedListener(this);
		citySpinner.setOnItemSelectedListener(this);
		districtSpinner.setOnItemSelectedListener(this);
	}
	
	private void fillForm() {
		nameEdit.setText(receiverArgs.getString("name"));
		numberEdit.setText(receiverArgs.getString("number"));
		areaText.setText(receiverArgs.getString("area"));
		addressEdit.setText(receiverArgs.getString("address"));
		areaSelectLayout.setVisibility(View.GONE);
		// areaId must hold at least three comma-separated ids, e.g. "1,35,402" gives province 1,
		// city 35 and district 402; fewer parts throw ArrayIndexOutOfBoundsException.
		provinceId=receiverArgs.getString("areaId").split(",")[0];
		cityId=receiverArgs.getString("areaId").split(",")[1];
		districtId=receiverArgs.getString("areaId").split(",")[2];
		areaNames=receiverArgs.getString("area").split(",");	
		
	}
	
	// 返回上一个界面
	public void Back(View view) {
		this.finish();
	}
	
	private void loadAreas() {
		areaList.clear();
		// Every area row is read and copied into a map before the tree is built from the maps.
		List<AreaList> areaLists=areaDbHelper.queryAreas();
		for(int i=0;i<areaLists.size();i++){
			AreaList area=areaLists.get(i);
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("areaName", area.getAreaName());
			map.put("parentId", area.getParentId());
			map.put("areaId", area.getAreaId());
			areaList.add(map);
		}
		// buildAreaTree fills the province, city and district lists that the spinners later
		// filter.
		buildAreaTree(areaList);
		fillSpinner(provinceNames, provinceSpinner);
		
	}
	
	
	private void submitUpdate() {
		Map params=HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		params.put("receiverId", receiverArgs.getString("id"));
		// Surrogate pairs (characters outside the Basic Multilingual Plane, such as emoji) and
		// lone surrogates become "?", and every space is removed; the address gets the same
		// treatment, while the number is sent unchanged.
		params.put("receiverName", TextFieldUtils.getText(nameEdit).replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "?").replace(" ", ""));
		params.put("receiverNumber", TextFieldUtils.getText(numberEdit));
		// Sends the ids from fillForm unless spinner selections have replaced them.
		params.put("receiverArea", provinceId+","+cityId+","+districtId);
		params.put("receiverAddress",TextFieldUtils.getText(addressEdit).replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "?").replace(" ", ""));
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/receiver/updateUserReceivers.do", (HashMap)params,
				new ModifyReceiverResponseHandler(this));
		
	}

	
	// 设置省市县面板数据
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) { 
		case R.id.select_province:
			province = provinceSpinner.getItemAtPosition(position).toString();
			provinceId=areaList.get(position).get("areaId").toString();
			// Rebuilds the city names for the chosen province and gives the city spinner a new
			// adapter.
			loadCities(province);
			fillSpinner(cityNames, citySpinner);
			break;
		case R.id.select_city:
			city = citySpinner.getItemAtPosition(position).toString();
			for(int i=0;i<areaList.size();i++){
				// Matches by name within the chosen province; if several rows match, the last one
				// wins.
				if(city.equals(areaList.get(i).get("areaName").toString())&&provinceId.equals(areaList.get(i).get("parentId"))){
					cityId=areaList.get(i).get("areaId").toString();	
				}
		    }
			// loadDistricts also writes into cityNames, which is why that list feeds the district
			// spinner.
			loadDistricts(city,province);
			fillSpinner(cityNames, districtSpinner);
			break;
		case R.id.select_district:
			district = districtSpinner.getItemAtPosition(position).toString();
			for(int i=0;i<areaList.size();i++){
				// Same lookup as for cities, with the chosen city id as the parent.
				if(district.equals(areaList.get(i).get("areaName").toString())&&cityId.equals(areaList.get(i).get("parentId").toString())){
					districtId=areaList.get(i).get("areaId").toString();	
				}
		    }
			// Joined with commas, the same format fillForm splits from the area extra.
			areaText.setText(province+","+city+","+district);
			break;
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	private void fillSpinner(List<String> datas, Spinner spinner) {
			// Each call builds a new adapter and overwrites the shared spinnerAdapter field; the
			// spinner keeps its own reference.
			spinnerAdapter = new  SpinnerTextAdapter(this, this, R.layout.spinner_checked_text, datas, datas, spinner);
			spinnerAdapter.setDropDownViewResource(R.layout.spinner_select_text);
			spinner.setAdapter(spinnerAdapter);
	}
	
	private void  loadCities(String province) {
		cityNames=new ArrayList<String>();
		for(int i=0;i<cities.size();i++) {
			// Filters the flattened cities by province name into a fresh list on each call.
			if(province.equals(cities.get(i).getProvinceName())) {
				cityNames.add(cities.get(i).getCityName());
			}
		}
	}
	
	private void loadDistricts(String city,String provinceName) {
		cityNames=new ArrayList<String>();
		for(int i=0;i<districts.size();i++) {
			// Matching the province as well keeps out districts of same-named cities in other
			// provinces.
			if(city.equals(districts.get(i).getCityName())&&provinceName.equals(districts.get(i).getProvinceName())) {
				cityNames.add(districts.get(i).getDistrictName());
			}
		}
	}
	
	/**
	 * A parentId of "0" marks a province, rows whose parentId equals its areaId are its cities,
	 * and rows under a city are its districts, e.g. rows (1, parent 0, A), (2, parent 1, B), (3,
	 * parent 2, C) give province A, city B in A, and district C in B, A. Rows below district level
	 * are not collected, and each level rescans the whole list, so work can grow with the cube of
	 * the row count.
	 */
	private void buildAreaTree(List<Map<String, Object>>areas) {
		for(int i=0;i<areas.size();i++) {
			if(("0").equals(areas.get(i).get("parentId").toString())) {
				provinceNames.add(areas.get(i).get("areaName").toString());
				for(int j=0;j<areas.size();j++) {
					if(areas.get(i).get("areaId").toString().equals(areas.get(j).get("parentId").toString())) {
						SelectCity city =new SelectCity();
						city.setCityName(areas.get(j).get("areaName").toString());
						city.setProvinceName(areas.get(i).get("areaName").toString());
						cities.add(city);
						for(int k=0;k<areas.size();k++) {
							if(areas.get(j).get("areaId").toString().equals(areas.get(k).get("parentId").toString())) {
								SelectDistrict district= new SelectDistrict();
								district.setProvinceName(areas.get(i).get("areaName").toString());
								district.setDistrictName(areas.get(k).get("areaName").toString());
								district.setCityName(areas.get(j).get("areaName").toString());
								districts.add(district);
							}
						}
					}
				}
			}
		}
	} 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.cancelAll(this);
		requestQueue.stop();
		// The database helper is closed after the request queue is stopped, and the field is then
		// nulled.
		areaDbHelper.close();
		areaDbHelper=null;
	}
	// 修改地址
	public class AreaLayoutClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Reveals the cascade panel that fillForm hid; the province spinner was already filled
			// in onCreate.
			areaSelectLayout.setVisibility(View.VISIBLE);
		}

	}
	
	// 提交
	public class SubmitClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Taps that the guard reports as a double click are ignored.
			if(!DoubleClickGuard.isDoubleClick()) {
				// Checks run in the order name, number, address; only the first failure shows a
				// toast, and nothing is sent.
				if("".equals(TextFieldUtils.getText(nameEdit).replace(" ", ""))||TextFieldUtils.getText(nameEdit)==null) {
					Toast.makeText(ModReceiverActivity.this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
				}else if(("".equals(TextFieldUtils.getText(numberEdit))||TextFieldUtils.getText(numberEdit)==null) ||TextFieldUtils.getText(numberEdit).length()!=11) {
					Toast.makeText(ModReceiverActivity.this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
				}else if(("".equals(TextFieldUtils.getText(addressEdit).replace(" ", "")))||TextFieldUtils.getText(addressEdit)==null ){
					Toast.makeText(ModReceiverActivity.this, "请输入收货人地址", Toast.LENGTH_SHORT).show();
				}else{
					submitUpdate();
				}
			}
		}
	}
	
}
