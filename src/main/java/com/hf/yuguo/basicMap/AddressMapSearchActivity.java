/*
 * Lets the user find a delivery address by POI search and passes the chosen one to
 * AddReceiverActivity. onCreate reads a start point and city code from the intent, shows the
 * loading dialog and runs a search with no keyword around that point. The search button empties
 * the list and runs a keyword search instead. Both kinds of search land in onPoiSearched, which
 * fills poiList and rebinds the list view. A tapped row is read from poiList by position and
 * forwarded, together with the receiver fields that arrive only on the change-address path.
 */
package com.hf.yuguo.basicMap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hf.yuguo.R;
import com.hf.yuguo.model.PoiAddressBeanTakeaway;
import com.hf.yuguo.user.AddReceiverActivity;
import com.hf.yuguo.view.LoadingDialog;

import java.util.ArrayList;

public class AddressMapSearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {

    private double latitude;
    private double longitude;
    private String cityCode;
    /**
     * Holds the list rows in adapter order, so onItemClick can index it by list position;
     * onPoiSearched appends to it and onClick empties it before each keyword search.
     */
    private ArrayList<PoiAddressBeanTakeaway> poiList = new ArrayList<>();
    private EditText searchEdit;
    private TextView searchButton;
    private ListView resultListView;
    /**
     * Shown in onCreate and before each keyword search, and dismissed in onPoiSearched on both the
     * success and the failure branch.
     */
    private Dialog loadingDialog;
    private boolean fromChangeAddress;

    private String name;
    private String number;
    private String receiverId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_address_map_search);
        new LoadingDialog();
        loadingDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
        loadingDialog.show();
        // 获取控件
        resultListView = (ListView) findViewById(R.id.listview);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchButton = (TextView) findViewById(R.id.search_btn);
        //获取上个页面传过来的参数：经纬度、cityCode
        Intent intent = getIntent();
        // Missing extras default to 0, which centers the first nearby search at latitude 0,
        // longitude 0.
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        // Passed as the query city for both kinds of search; it is null when the extra is absent.
        cityCode = intent.getStringExtra("cityCode");

        //是从修改地址页面跳转过来的
        fromChangeAddress = intent.getBooleanExtra("isFromChangeAddress", false);
        if (fromChangeAddress) {
            name = intent.getStringExtra("name");
            number = intent.getStringExtra("number");
            // The key is spelled "reciverId" both here and where it is sent on in onItemClick, so
            // the two spellings have to stay the same.
            receiverId = intent.getStringExtra("reciverId");
        }

        //POI
        searchPoi(latitude, longitude, "");
        // 添加监听
        searchButton.setOnClickListener(this);
        resultListView.setOnItemClickListener(this);
    }

    /**
     * 按关键字搜索POI，关键字为空时搜索当前位置周边
     */
    private void searchPoi(double latitude, double longitude, String searchKey) {
        PoiSearch.Query query = new PoiSearch.Query(searchKey, "住宅|学校|楼宇|商场|商务住宅|政府机构及社会团体|公司企业", cityCode);// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Only the search with no keyword is bounded, to a 1000 m circle around the given point; a
        // keyword search has no bound and is limited by cityCode alone.
        if ("".equals(searchKey)) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));// 设置周边搜索的中心点以及区域
        }
        poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
        poiSearch.searchPOIAsyn();// 开始搜索
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is the success code tested here; any other code only dismisses the dialog and shows
        // the no-results toast.
        if (rCode == 1000) {
            if (result.getPois().size() > 0) {
                for (int i = 0; i < result.getPois().size(); i++) {
                    PoiAddressBeanTakeaway poiAddressBean = new PoiAddressBeanTakeaway();
                    poiAddressBean.setName(String.valueOf(result.getPois().get(i).getTitle()));
                    poiAddressBean.setAdName(result.getPois().get(i).getAdName());
                    poiAddressBean.setSnippet(result.getPois().get(i).getSnippet());
                    poiAddressBean.setAdCode(result.getPois().get(i).getAdCode());
                    poiAddressBean.setCityName(result.getPois().get(i).getCityName());
                    poiAddressBean.setProvinceName(result.getPois().get(i).getProvinceName());
                    poiAddressBean.setLatitude(result.getPois().get(i).getLatLonPoint().getLatitude());
                    poiAddressBean.setLongitude(result.getPois().get(i).getLatLonPoint().getLongitude());
                    // detailAddress joins the district name and the title with no separator, for
                    // example district "A" and title "B" give "AB".
                    poiAddressBean.setDetailAddress(result.getPois().get(i).getAdName() + result.getPois().get(i).getTitle());
                    poiList.add(poiAddressBean);
                }
                // A new adapter is bound on every result so the list view reflects the current
                // contents of poiList.
                PoiAddressAdapter adapter = new PoiAddressAdapter(poiList, this);
                resultListView.setAdapter(adapter);
            } else {
                Toast.makeText(this, "暂无搜索内容", Toast.LENGTH_SHORT).show();
            }
            loadingDialog.dismiss();

        } else {
            loadingDialog.dismiss();
            Toast.makeText(this, "暂无搜索内容", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(AddressMapSearchActivity.this, AddReceiverActivity.class);
        // position indexes poiList directly, which holds because the adapter was built from that
        // same list; isFromMapSearch is always true from this screen.
        intent.putExtra("receiverAreaDetail", poiList.get(position).getDetailAddress());
        intent.putExtra("snippet", poiList.get(position).getSnippet());
        intent.putExtra("province", poiList.get(position).getProvinceName());//所选地址所在省市
        intent.putExtra("city", poiList.get(position).getCityName());
        intent.putExtra("adCode", poiList.get(position).getAdCode());
        intent.putExtra("isFromMapSearch", true);
        intent.putExtra("isFromChangeAddress", fromChangeAddress);

        if (fromChangeAddress) {//如果是修改地址界面过来的
            intent.putExtra("name", name);
            intent.putExtra("number", number);
            intent.putExtra("reciverId", receiverId);
        }
        // Start the new AddReceiverActivity first, then finish the old one, the map and this
        // screen, so only the new page remains. Each static instance is null once its screen is
        // destroyed, and is then skipped.
        startActivity(intent);
        if (AddReceiverActivity.instance != null) {
            AddReceiverActivity.instance.finish();
        }
        if (ReceiverAddressMap.instance != null) {
            ReceiverAddressMap.instance.finish();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                // Emptying poiList and binding an empty adapter first keeps stale rows from being
                // shown, or picked by position, while the new search runs.
                poiList.clear();
                resultListView.setAdapter(new PoiAddressAdapter(poiList, this));
                // A blank field shows a prompt and starts no search, so the loading dialog is not
                // shown in that case.
                if (!"".equals(searchEdit.getText().toString()) && null != searchEdit.getText().toString()) {
                    loadingDialog.show();
                    searchPoi(latitude, longitude, searchEdit.getText().toString());
                } else {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
