/*
 * Lets the user pick a delivery receiver at checkout. onCreate posts a signed request for the
 * user's receivers, ReceiverListCallback handles the reply and fills the parallel arrays, and
 * showReceivers turns them into one text row each. A tapped row returns its id, name, number, area
 * and address to the caller with RESULT_OK. The arrays must share one length and order, since a
 * row's position indexes every one of them.
 */
package com.hf.yuguo.shopcart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.user.adapter.AreaDbHelper;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.HashMap;

/**
 * 结算时选择收货人。ReceiverListCallback 填充下面的平行数组，选中后以 id/name/number/area/address 返回
 */
public class SelectReceiverActivity extends Activity implements AdapterView.OnItemClickListener {

	String successFlag;
	RelativeLayout emptyLayout;
	Button hiddenButton;
	AreaDbHelper areaHelper;
	ListView receivers;
	boolean[] defaultFlags;
	String[] ids, names, numbers, areaIds, areas, addresses;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_receiver);
		emptyLayout = (RelativeLayout) findViewById(R.id.select_receiver_empty);
		hiddenButton = (Button) findViewById(R.id.select_receiver_retry);
		receivers = (ListView) findViewById(R.id.select_receiver_list);
		receivers.setOnItemClickListener(this);
		areaHelper = new AreaDbHelper(this, "area.db", null, 1);
		requestQueue = Volley.newRequestQueue(this);
		loadReceivers();
	}

	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}

	public void Back(View view) {
		finish();
	}

	final void loadReceivers() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		// The user id is read from the "userInfo" preferences and sent as stored, with no check in
		// this method.
		params.put("userId", getSharedPreferences("userInfo", Context.MODE_PRIVATE)
				.getString("userId", ""));
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/receiver/getUserReceivers.do", params,
				new ReceiverListCallback(this));
	}

	/**
	 * Lists the parsed receivers; before any successful reply the arrays are still null.
	 */
	final void showReceivers(ListView listView) {
		if (ids == null) {
			return;
		}
		String[] rows = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// Example: a default receiver with name A, number 1, area B and address C reads "[默认]
			// A  1" and, on a second line, "BC"; area and address are joined with no separator.
			rows[i] = (defaultFlags[i] ? "[默认] " : "") + names[i] + "  " + numbers[i] + "\n"
					+ areas[i] + addresses[i];
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// position indexes the arrays directly, which holds because the adapter rows were built
		// from them in the same order; areaIds is not returned.
		data.putExtra("id", ids[position]);
		data.putExtra("name", names[position]);
		data.putExtra("number", numbers[position]);
		data.putExtra("area", areas[position]);
		data.putExtra("address", addresses[position]);
		setResult(RESULT_OK, data);
		finish();
	}
}
