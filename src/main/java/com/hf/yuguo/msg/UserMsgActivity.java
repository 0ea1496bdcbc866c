package com.hf.yuguo.msg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.notifications.MsgBaseActivity;
import com.hf.yuguo.notifications.PushMsgSetupActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.RedPointView;

import java.util.HashMap;
import java.util.Map;

public class UserMsgActivity extends MsgBaseActivity implements View.OnClickListener{

    	private ImageView chatIcon,couponIcon,deliveryIcon,orderIcon;
	private LinearLayout chatLayout,couponLayout,deliveryLayout,orderLayout;
	private TextView chatTimestamp;
	TextView couponTimestamp,deliveryTimestamp,orderTimestamp;
	TextView couponDetails,deliveryDetails,orderDetails;
	private RedPointView chatRedPoint,couponRedPoint,deliveryRedPoint,orderRedPoint;
	String chatCount = "0",couponCount = "0",deliveryCount = "0",orderCount = "0";
	private RequestQueue requestQueue;
	private String userId;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_msg);
        	initNotificationManager();
		
        	chatLayout.setOnClickListener(this);
        	couponLayout.setOnClickListener(this);
        	deliveryLayout.setOnClickListener(this);
        	orderLayout.setOnClickListener(this);
        	
        	requestQueue = Volley.newRequestQueue(this);
        	preferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        	userId = preferences.getString("userId", "");
        	
        	initRedPoints();
        	
        	chatLayout.setVisibility(View.GONE);
	}
	
	private void initNotificationManager() {

		chatLayout = (LinearLayout) findViewById(R.id.msg_chat);
		chatIcon = (ImageView) findViewById(R.id.msg_chat_icon);
		chatTimestamp = (TextView) findViewById(R.id.msg_chat_timestamp);

		couponLayout = (LinearLayout) findViewById(R.id.msg_coupon);
		couponIcon = (ImageView) findViewById(R.id.msg_coupon_icon);
		couponDetails = (TextView)findViewById(R.id.msg_coupon_details);
		couponTimestamp = (TextView) findViewById(R.id.msg_coupon_timestamp);

		deliveryLayout = (LinearLayout) findViewById(R.id.msg_delivery);
		deliveryIcon = (ImageView) findViewById(R.id.msg_delivery_icon);
		deliveryDetails = (TextView) findViewById(R.id.msg_delivery_details);
		deliveryTimestamp = (TextView) findViewById(R.id.msg_delivery_timestamp);

		orderLayout = (LinearLayout) findViewById(R.id.msg_order);
		orderIcon = (ImageView) findViewById(R.id.msg_order_icon);
		orderDetails = (TextView)findViewById(R.id.msg_order_details);
		orderTimestamp = (TextView) findViewById(R.id.msg_order_timestamp);
	}
        
    private void initRedPoints() {
        	chatRedPoint = new RedPointView(this, chatIcon);
        	couponRedPoint = new RedPointView(this, couponIcon);
        	deliveryRedPoint = new RedPointView(this, deliveryIcon);
        	orderRedPoint = new RedPointView(this, orderIcon);
        	chatRedPoint.hide();
        	couponRedPoint.hide();
        	deliveryRedPoint.hide();
        	orderRedPoint.hide();
        	refreshRedPoints();
	}
        
    private void loadLastMessages() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", userId);
        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/mall/instantMsg/getLastMessageList.do", (HashMap)params, new UserMsgCallback(this));
    }

    final void refreshRedPoints() {
        	if (Integer.parseInt(chatCount) != 0) {
        	    chatRedPoint.setContent(Integer.parseInt(chatCount));
        	    chatRedPoint.show();
        	} else {
        	    chatRedPoint.hide();
        	}
        	if (Integer.parseInt(couponCount) != 0) {
        	    couponRedPoint.setContent(Integer.parseInt(couponCount));
        	    couponRedPoint.show();
        	} else {
        	    couponRedPoint.hide();
        	}
        	if (Integer.parseInt(deliveryCount) != 0) {
        	    deliveryRedPoint.setContent(Integer.parseInt(deliveryCount));
        	    deliveryRedPoint.show();
        	} else {
        	    deliveryRedPoint.hide();
        	}
        	
        	if (Integer.parseInt(orderCount) != 0) {
        	    orderRedPoint.setContent(Integer.parseInt(orderCount));
        	    orderRedPoint.show();
        	} else {
        	    orderRedPoint.hide();
        	}
    	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.msg_chat:
			intent = new Intent(this, MsgListActivity.class);
			break;
		case R.id.msg_coupon:
			intent = new Intent(this, MsgListLvActivity.class);
			intent.putExtra("_id", "COUPON");
			break;
		case R.id.msg_delivery:
			intent = new Intent(this, MsgListLvActivity.class);
			intent.putExtra("_id", "LOGISTICT");
			break;
		case R.id.msg_order:
			intent = new Intent(this, MsgListLvActivity.class);
			intent.putExtra("_id", "ORDER");
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	public void Back(View v) {
		finish();
	}
	
	public void msgSetUp(View v) {
		Intent intent = new Intent(UserMsgActivity.this, PushMsgSetupActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadLastMessages();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}

}
