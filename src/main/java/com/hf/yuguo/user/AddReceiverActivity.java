/*
 * Shows a form for adding or editing a delivery receiver (name, 11-digit phone,
 * province/city/district ids and a street address) and posts it to the server. Area rows are read
 * once from the local area database into areaRows, then split into province, city and district
 * name lists that feed three cascading spinners. The ids come either from the spinners, from the
 * intent extras when editing, or from the map screen's result, where names are matched back to
 * ids. The keepLoadedArea flag stops the first spinner cascade from overwriting ids that were
 * already loaded. On submit, fields are validated, the ids are joined into one comma-separated
 * area string, and a signed request is posted.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.basicMap.ReceiverAddressMap;
import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.model.SelectCity;
import com.hf.yuguo.model.SelectDistrict;
import com.hf.yuguo.user.adapter.AreaDbHelper;
import com.hf.yuguo.utils.DoubleClickGuard;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddReceiverActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, AMapLocationListener {
    EditText nameEdit, numberEdit, addressEdit;
    Button submitButton;
    private Spinner provinceSpinner, citySpinner, districtSpinner;
    private RequestQueue requestQueue;
    private String userId;

    private List<String> provinceNames = new ArrayList<String>(), cityNames;
    private List<SelectCity> cities = new ArrayList<SelectCity>();
    private List<SelectDistrict> districts = new ArrayList<SelectDistrict>();
    private ArrayAdapter<String> areaAdapter;
    private String provinceId, cityId, districtId, provinceName, cityName, districtName;
    private AreaDbHelper areaDbHelper;
    Dialog loadingDialog;

    private double latitude;
    private double longitude;
    private AMapLocationClient locationClient;
    /**
     * True while ids set from the intent must survive the spinner callbacks fired by the initial
     * cascade; only the district case of onItemSelected clears it, so later user picks overwrite
     * the ids again.
     */
    private boolean keepLoadedArea;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only if it still
     * points to this object.
     */
    public static AddReceiverActivity instance;

    private String areaDetail;
    private String snippet;
    private Bundle extras;
    private boolean fromChangeAddress;

    private String receiverId;
    String receiverTag;
    private String name;
    private String number;
    private String address;

    /**
     * One map per area row from the database; all name-to-id lookups in this class scan this list
     * linearly, and when several rows match, the last match wins.
     */
    private List<Map<String, Object>> areaRows = new ArrayList<Map<String, Object>>();
    private TextView addressView, topTextView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_receiver);
        instance = this;

        // Views must be bound before loadIntentExtras writes into them, and loadAreas must fill
        // areaRows before loadIntentExtras, because the map-search path resolves ids from
        // areaRows.
        bindViews();
        areaDbHelper = new AreaDbHelper(this, "area.db", null, 1);
        userId = getSharedPreferences("userInfo", 0).getString("userId", "");
        requestQueue = Volley.newRequestQueue(this);
        loadAreas();
        loadIntentExtras();
        // Edit mode and map search both leave provinceId set, so the flag is true in exactly those
        // cases.
        keepLoadedArea = provinceId != null;
        startLocation();

        LoadingDialog loading = new LoadingDialog();
        loadingDialog = loading.createLoadingDialog(this, "正在提交...");
        bindListeners();
    }

    /**
     * Handles two entry modes: returning from a map search, which may also carry name/number/id
     * when editing, or opening an existing receiver for editing; a plain add leaves every id null
     * until the spinners pick them.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        boolean isFromMapSearch = intent.getBooleanExtra("isFromMapSearch", false);
        fromChangeAddress = intent.getBooleanExtra("isFromChangeAddress", false);
        if (isFromMapSearch) {
            areaDetail = intent.getStringExtra("receiverAreaDetail");
            snippet = intent.getStringExtra("snippet");
            String province = intent.getStringExtra("province");
            String city = intent.getStringExtra("city");
            String adCode = intent.getStringExtra("adCode");
            if (fromChangeAddress) {
                name = intent.getStringExtra("name");
                number = intent.getStringExtra("number");
                // The key is spelled "reciverId", matching what onClick puts into the map intent.
                receiverId = intent.getStringExtra("reciverId");
                nameEdit.setText(name);
                numberEdit.setText(number);
            }
            fillAddressFromMap(areaDetail, province, city, adCode);
        } else if (fromChangeAddress) {
            topTextView.setText("修改收货人");
            extras = intent.getExtras();
            receiverId = extras.getString("id");
            name = extras.getString("name");
            number = extras.getString("number");
            address = extras.getString("address");
            // kept as it is unless the map gives a new one (sent as snippet + areaDetail)
            snippet = "";
            areaDetail = address;
            nameEdit.setText(name);
            numberEdit.setText(number);
            addressView.setText(address);
            // areaId holds "provinceId,cityId,districtId", the same format submitReceiver sends as
            // receiverArea; for example "1,2,3" gives provinceId 1, cityId 2, districtId 3.
            provinceId = extras.getString("areaId").split(",")[0];
            cityId = extras.getString("areaId").split(",")[1];
            districtId = extras.getString("areaId").split(",")[2];
        }
    }

    /**
     * Requests a single position fix; the result only updates latitude and longitude in
     * onLocationChanged.
     */
    private void startLocation() {
        // 启动定位
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 设置为单次定位
        locationOption.setOnceLocation(true);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void bindViews() {
        nameEdit = (EditText) findViewById(R.id.add_receiver_name);
        numberEdit = (EditText) findViewById(R.id.add_receiver_number);
        addressEdit = (EditText) findViewById(R.id.add_receiver_address);
        submitButton = (Button) findViewById(R.id.add_receiver_submit);
        provinceSpinner = (Spinner) findViewById(R.id.select_province);
        citySpinner = (Spinner) findViewById(R.id.select_city);
        districtSpinner = (Spinner) findViewById(R.id.select_district);
        addressView = (TextView) findViewById(R.id.address_to_map);
        topTextView = (TextView) findViewById(R.id.top_textView);
    }

    public void bindListeners() {
        submitButton.setOnClickListener(new SubmitClickListener());
        provinceSpinner.setOnItemSelectedListener(this);
        citySpinner.setOnItemSelectedListener(this);
        districtSpinner.setOnItemSelectedListener(this);
        addressView.setOnClickListener(this);
    }

    /**
     * Opens the map picker and forwards edit data so the map screen can pass it back; its answer
     * arrives in onActivityResult as request code 1.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.address_to_map:
            Intent intent = new Intent(AddReceiverActivity.this, ReceiverAddressMap.class);
            intent.putExtra("isFromChangeAddress", fromChangeAddress);
            if (fromChangeAddress) {
                intent.putExtra("name", name);
                intent.putExtra("number", number);
                intent.putExtra("reciverId", receiverId);
            }
            startActivityForResult(intent, 1);
            break;
        default:
            break;
        }
    }

    /**
     * Only result code 1 is handled, whatever the request code; any other result leaves the form
     * unchanged.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
        case 1:
            areaDetail = data.getStringExtra("receiverAreaDetail");
            snippet = data.getStringExtra("snippet");
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String adCode = data.getStringExtra("adCode");
            fillAddressFromMap(areaDetail, province, city, adCode);
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the picked place back to ids: the province id by name alone, the city id by name plus a
     * parent equal to that province id, and the district id taken directly from the map's adCode.
     */
    private void fillAddressFromMap(String areaDetail, String province, String city, String adCode) {
        addressView.setText(areaDetail);
        for (int j = 0; j < areaRows.size(); j++) {
            if (province.equals(areaRows.get(j).get("areaName"))) {
                provinceId = areaRows.get(j).get("areaId").toString();
            }
        }
        for (int j = 0; j < areaRows.size(); j++) {
            if (city.equals(areaRows.get(j).get("areaName").toString()) && provinceId.equals(areaRows.get(j).get("parentId"))) {
                cityId = areaRows.get(j).get("areaId").toString();
            }
        }
        // adCode is used as the district id, so both must share the same numbering for the server
        // to accept it.
        districtId = adCode;
    }

    public class SubmitClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Checks run in order: name without spaces must be non-empty, then the phone must be
            // exactly 11 characters, then the address label must no longer show its placeholder
            // text; the first failure shows a toast and stops.
            if (DoubleClickGuard.isDoubleClick()) return;
            if (!"".equals(TextFieldUtils.getText(nameEdit).replace(" ", "")) && TextFieldUtils.getText(nameEdit) != null) {
                if (!"".equals(TextFieldUtils.getText(numberEdit)) && TextFieldUtils.getText(numberEdit) != null && TextFieldUtils.getText(numberEdit)
                        .length() == 11) {
                    if ("点击选择".equals(addressView.getText())) {
                        Toast.makeText(AddReceiverActivity.this, "请选择收货人地址", Toast.LENGTH_SHORT).show();
                    } else {
                        // The button is disabled before posting so repeated taps cannot send
                        // duplicates while the request is pending.
                        submitButton.setEnabled(false);
                        submitReceiver();
                    }
                } else {
                    Toast.makeText(AddReceiverActivity.this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AddReceiverActivity.this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Coordinates are stored only when the fix reports error code 0; a null or failed fix keeps
     * the previous values.
     */
    @Override public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
            }
        }
    }

    /**
     * Each row uses the keys areaName, parentId and areaId, filled from getAreaName, getParentId
     * and getAreaId. Every lookup in this class reads these keys.
     */
    private void loadAreas() {
        areaRows.clear();
        List<AreaList> list = areaDbHelper.queryAreas();
        for (int i = 0; i < list.size(); i++) {
            AreaList area = list.get(i);
            Map<String, Object> map = new HashMap<>();
            map.put("areaName", area.getAreaName());
            map.put("parentId", area.getParentId());
            map.put("areaId", area.getAreaId());
            areaRows.add(map);
        }
        // Lists are built first so the province spinner has entries; setting its adapter starts
        // the province-city-district cascade in onItemSelected.
        buildAreaLists(areaRows);
        setupSpinner(provinceNames, provinceSpinner);
    }

    /**
     * Shows the loading dialog and posts a signed request; editing sends the existing receiverId,
     * adding sends the literal "new".
     */
    private void submitReceiver() {
        loadingDialog.show();
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", userId);
        if (fromChangeAddress) {
            params.put("receiverId", receiverId);
        } else {
            params.put("receiverId", "new");
        }
        // The character class covers characters outside the Basic Multilingual Plane and lone
        // surrogates, so each such character, for example an emoji, becomes one "?", giving "Li😀"
        // → "Li?"; spaces are then removed.
        params.put("receiverName", TextFieldUtils.getText(nameEdit).replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "?").replace(" ", ""));
        params.put("receiverNumber", TextFieldUtils.getText(numberEdit));
        // Joins the three ids as "p,c,d"; any id never set is sent as the text "null".
        params.put("receiverArea", provinceId + "," + cityId + "," + districtId);
        // The map's two parts and the typed detail are joined with no separator.
        params.put("receiverAddress", snippet + areaDetail + TextFieldUtils.getText(addressEdit));
        HttpRequestUtils
                .postRequest(requestQueue, "https://www.shop.example/api/receiver/updateUserReceivers.do", (HashMap) params, new AddReceiverResponseListener(
                        AddReceiverActivity.this));
    }

    /**
     * Each level looks up its id among rows whose parent is the level above (province rows have
     * parent "0"), then rebuilds the next spinner, whose new adapter triggers the next level's
     * selection.
     */
    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
        case R.id.select_province:
            provinceName = provinceSpinner.getItemAtPosition(position).toString();
            for (int j = 0; j < areaRows.size(); j++) {
                // While keepLoadedArea is true the loop finds nothing to assign, so ids loaded
                // from the intent stay in place.
                if (!keepLoadedArea && provinceName.equals(areaRows.get(j).get("areaName").toString()) && "0".equals(areaRows.get(j).get("parentId").toString())) {
                    provinceId = areaRows.get(j).get("areaId").toString();
                }
            }
            loadCitiesForProvince(provinceName);
            setupSpinner(cityNames, citySpinner);
            break;
        case R.id.select_city:
            cityName = citySpinner.getItemAtPosition(position).toString();
            for (int j = 0; j < areaRows.size(); j++) {
                if (!keepLoadedArea && cityName.equals(areaRows.get(j).get("areaName").toString()) && provinceId.equals(areaRows.get(j).get("parentId"))) {
                    cityId = areaRows.get(j).get("areaId").toString();
                }
            }
            loadDistrictsForCity(cityName, provinceName);
            // loadDistrictsForCity reuses the cityNames field, so at this point it holds district
            // names, not city names.
            setupSpinner(cityNames, districtSpinner);
            break;
        case R.id.select_district:
            districtName = districtSpinner.getItemAtPosition(position).toString();
            for (int j = 0; j < areaRows.size(); j++) {
                if (!keepLoadedArea && districtName.equals(areaRows.get(j).get("areaName").toString()) && cityId.equals(areaRows.get(j).get("parentId").toString())) {
                    districtId = areaRows.get(j).get("areaId").toString();
                }
            }
            // Cleared after the first full cascade reaches the district level, so every later
            // selection updates the ids.
            keepLoadedArea = false;
            break;
        default:
            break;
        }
    }

    /**
     * Falls back to the first entry of every level when a spinner loses its selection.
     */
    @Override public void onNothingSelected(AdapterView<?> parent) {
        provinceSpinner.setSelection(0);
        citySpinner.setSelection(0);
        districtSpinner.setSelection(0);
    }

    /**
     * Creates a new adapter on every call; areaAdapter only keeps the last one.
     */
    private void setupSpinner(List<String> list, Spinner spinner) {
        areaAdapter = new SpinnerTextAdapter(this, this, R.layout.spinner_checked_text, list, list, spinner);
        areaAdapter.setDropDownViewResource(R.layout.spinner_select_text);
        spinner.setAdapter(areaAdapter);
    }

    private void loadCitiesForProvince(String provinceName) {
        // Builds a new list each call, so the city spinner never shows leftovers from a previous
        // province.
        cityNames = new ArrayList<String>();
        for (int i = 0; i < cities.size(); i++) {
            if (provinceName.equals(cities.get(i).getProvinceName())) {
                cityNames.add(cities.get(i).getCityName());
            }
        }
    }

    private void loadDistrictsForCity(String cityName, String provinceName) {
        // Matches on both city and province names, because the same city name can appear under
        // different provinces.
        cityNames = new ArrayList<String>();
        for (int i = 0; i < districts.size(); i++) {
            if (cityName.equals(districts.get(i).getCityName()) && provinceName.equals(districts.get(i).getProvinceName())) {
                cityNames.add(districts.get(i).getDistrictName());
            }
        }
    }

    public void Back(View view) {
        finishWithEmptyResult();
    }

    /**
     * Back finishes with the empty result; every key, back or not, is reported as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithEmptyResult();
            return true;
        }
        return true;
    }

    /** 返回时告诉上一个页面，没有收货地址状态有变化 */
    public void finishWithEmptyResult() {
        Intent intent = new Intent();
        intent.putExtra("receiverName", "");
        intent.putExtra("receiverMobilPhone", "");
        intent.putExtra("receiverAreaDetail", "");
        setResult(2, intent);
        finish();
    }

    /**
     * Cancels requests tagged with this activity, stops the queue, closes the area database and
     * releases the location client.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        requestQueue.cancelAll(this);
        requestQueue.stop();
        areaDbHelper.close();
        areaDbHelper = null;
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Walks the flat rows as a three-level tree, starting from rows with parent "0" as provinces.
     * For example, rows {A id 1 parent 0}, {B id 2 parent 1}, {C id 3 parent 2} give provinceNames
     * [A], cities [B under A] and districts [C under B, A]. Lists are appended to, not cleared,
     * and the nested scans cost up to n³ comparisons for n rows.
     */
    private void buildAreaLists(List<Map<String, Object>> totalList) {
        for (int i = 0; i < totalList.size(); i++) {
            if ("0".equals(totalList.get(i).get("parentId").toString())) {
                provinceNames.add(totalList.get(i).get("areaName").toString());
                for (int j = 0; j < totalList.size(); j++) {
                    if (totalList.get(i).get("areaId").toString().equals(totalList.get(j).get("parentId").toString())) {
                        SelectCity city = new SelectCity();
                        city.setCityName(totalList.get(j).get("areaName").toString());
                        city.setProvinceName(totalList.get(i).get("areaName").toString());
                        cities.add(city);
                        for (int k = 0; k < totalList.size(); k++) {
                            if (totalList.get(j).get("areaId").toString().equals(totalList.get(k).get("parentId").toString())) {
                                SelectDistrict district = new SelectDistrict();
                                district.setProvinceName(totalList.get(i).get("areaName").toString());
                                district.setDistrictName(totalList.get(k).get("areaName").toString());
                                district.setCityName(totalList.get(j).get("areaName").toString());
                                districts.add(district);
                            }
                        }
                    }
                }
            }
        }
    }
}
