/*
 * Lists five help topics and opens TipsActivity for the one tapped. The chosen topic is passed to
 * TipsActivity as the "type" extra, and this activity handles every row click itself.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.hf.yuguo.R;

/**
 * 帮助中心
 * 
 */
public class HelpActivity extends Activity implements View.OnClickListener{
	private RelativeLayout introduceLayout,howToBuyLayout,deliveryLayout,onlinePayLayout,afterSaleLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_help);
		initViews();
		setListeners();
	}
	
	private void initViews(){
		introduceLayout = (RelativeLayout)this.findViewById(R.id.yuguo_introduce);
		howToBuyLayout = (RelativeLayout)this.findViewById(R.id.how_to_buy);
		deliveryLayout = (RelativeLayout)this.findViewById(R.id.delivery_service_charge);
		onlinePayLayout = (RelativeLayout)this.findViewById(R.id.online_pay);
		afterSaleLayout = (RelativeLayout)this.findViewById(R.id.yuguo_after_sell);
	}
	
	public void setListeners(){
		introduceLayout.setOnClickListener(this);
		howToBuyLayout.setOnClickListener(this);
		deliveryLayout.setOnClickListener(this);
		onlinePayLayout.setOnClickListener(this);
		afterSaleLayout.setOnClickListener(this);
	}

	/** 返回 */
	public void Back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// The topic title string is the only data passed; a click from a view not listed below
		// still starts TipsActivity, without a "type" extra.
		Intent intent = new Intent(this,TipsActivity.class);
		switch (v.getId()) {
		case R.id.yuguo_introduce:
			intent.putExtra("type","与果介绍");
			break;
		case R.id.how_to_buy:
			intent.putExtra("type","购物流程");
			break;
		case R.id.delivery_service_charge:
			intent.putExtra("type","配送服务收费标准");
			break;
		case R.id.online_pay:
			intent.putExtra("type","在线支付");
			break;
		case R.id.yuguo_after_sell:
			intent.putExtra("type","与果自营商品售后");
			break;
		}
		startActivity(intent);
	}
}
