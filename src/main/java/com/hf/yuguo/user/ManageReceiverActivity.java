/*
 * Lists the user's saved delivery addresses and offers to add a new one. Each onResume posts a
 * signed request with the stored user id and passes the reply to ReceiverListResponseHandler, so
 * the list is fetched again after returning from the add-address screen. setupList builds the
 * adapter from the receivers field, so that field must be filled before it is called. When started
 * with the onResult extra set, items become clickable and the back key returns a result instead of
 * only finishing.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.Receiver;
import com.hf.yuguo.user.adapter.AreaDbHelper;
import com.hf.yuguo.user.adapter.ReceiverAdapter;
import com.hf.yuguo.utils.CartEmptyViewHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageReceiverActivity extends Activity {
	private Button addButton;
	List<Receiver> receivers;
	AreaDbHelper areaDbHelper;
	Dialog loadingDialog;
	String success;
	RelativeLayout emptyLayout;
	ReceiverAdapter receiverAdapter = null;
	private String userId;// 用户Id
	private RequestQueue requestQueue;
	private ListView receiverList;
	private LinearLayout addReceiverLayout;
	private boolean fromResult = false;// 是否从结算界面跳转过来

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manage_receiver);
		bindViews();
		// The empty-state view and its add button are built in code and start hidden; both are
		// later handed to the adapter in setupList.
		emptyLayout = new RelativeLayout(this);
		addButton = new Button(this);
		CartEmptyViewHelper.showEmptyView(this, emptyLayout, "您还没有收货地址哟~",
				R.drawable.bg_noreciveaddress_nocontent, addButton, "去添加");
		emptyLayout.setVisibility(View.GONE);
		addButton.setOnClickListener(new AddReceiverButtonListener());
		new LoadingDialog();
		loadingDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		areaDbHelper = new AreaDbHelper(this, "area.db", null, 1);
		requestQueue = Volley.newRequestQueue(this);
		SharedPreferences pref = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// An empty string when no user id is stored; the request is still sent with it.
		userId = pref.getString("userId", "");
		// True when the caller wants a receiver handed back; it gates item clicks and the back-key
		// branch.
		fromResult = getIntent().getBooleanExtra("onResult", false);
		addReceiverLayout.setOnClickListener(new AddReceiverLayoutListener());
	}

	/** 绑定view */
	private void bindViews() {
		addReceiverLayout = (LinearLayout) findViewById(R.id.add_receiver);
		receiverList = (ListView) findViewById(R.id.receiver_list);
	}


	private class AddReceiverButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ManageReceiverActivity.this,
					AddReceiverActivity.class);
			intent.putExtra("isFromMapSearch", false);
			intent.putExtra("isFromChangeAddress", false);
			startActivity(intent);
		}

	}

	public void back(View v) {
		returnResult();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both back branches consume the key and fall through to return true; only non-back keys
		// reach the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && fromResult) {
			returnResult();
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	/**
	 * Result code 2 with all three receiver extras empty; back(View) takes this path even when
	 * fromResult is false.
	 */
	public void returnResult() {
		Intent intent=new Intent();
		intent.putExtra("receiverName","");
		intent.putExtra("receiverMobilPhone", "");
		intent.putExtra("receiverAreaDetail", "");
		setResult(2,intent);
		finish();
	}
	/**
	 * Replaces any earlier adapter, so each reload rebuilds the list from receivers.
	 */
	final void setupList() {
		receiverAdapter = new ReceiverAdapter(this, receivers, emptyLayout,
				addButton);
		receiverList.setAdapter(receiverAdapter);
		if (fromResult) {
			receiverList
					.setOnItemClickListener(new ReceiverItemClickListener(this));
		}

	}

	private void loadReceivers() {
		// Nothing in this class dismisses the dialog shown here.
		loadingDialog.show();
		Map params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		// The cast requires buildSignedParams to return a HashMap; any other Map type throws
		// ClassCastException.
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/app/receiver/getUserReceivers.do", (HashMap) params,
				new ReceiverListResponseHandler(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		loadReceivers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}

	// 添加收货地址
	public class AddReceiverLayoutListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ManageReceiverActivity.this,
					AddReceiverActivity.class);
			intent.putExtra("isFromMapSearch", false);
			intent.putExtra("isFromChangeAddress", false);
			startActivity(intent);
		}
	}



}
