package com.hf.yuguo.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.hf.yuguo.R;

public class SelectQuestionActivity extends Activity implements View.OnClickListener{
	
	private RelativeLayout orderLayout,afterSaleLayout,logisticsLayout;
	public static int defaultTab = 0x2;
	public static int selectedTab = 0;//购物流程选中的问题
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_msg_select_question);
		initViews();
		initListeners();
	}

	private void initViews() {
		orderLayout = (RelativeLayout)findViewById(R.id.msg_list_order_layout);
		afterSaleLayout = (RelativeLayout)findViewById(R.id.msg_list_after_sale_layout);
		logisticsLayout = (RelativeLayout)findViewById(R.id.msg_list_logistics_layout);
	}

	private void initListeners() {
		orderLayout.setOnClickListener(this);
		afterSaleLayout.setOnClickListener(this);
		logisticsLayout.setOnClickListener(this);
	}

	public void Back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(this, MsgSelectOrderActivity.class);
		i.putExtra("isFromChat", false);
		switch (v.getId()) {
		case R.id.msg_list_order_layout:
			selectedTab = 0x00;
			break;
		case R.id.msg_list_after_sale_layout:
			selectedTab = 0x01;
			break;
		case R.id.msg_list_logistics_layout:
			selectedTab = 0x02;
			break;
		}
		startActivity(i);
		finish();
	}
}
