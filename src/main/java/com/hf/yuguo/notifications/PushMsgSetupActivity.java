/*
 * Settings screen for push notifications. It shows three switches loaded from the "userInfo"
 * preferences, treating missing values as on, and writes each change straight back under the keys
 * MsgAlarmReceiver reads. A button asks the server to delete all of the user's stored messages.
 * The switches are restored before their listeners are attached, so setting the saved states
 * writes nothing back.
 */
package com.hf.yuguo.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.CheckSwitchButton;

import java.util.HashMap;
import java.util.Map;

public class PushMsgSetupActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
	
	private CheckSwitchButton deliverySwitch, couponSwitch, orderSwitch;
	private Button clearAllButton;
	private String userId;
	private RequestQueue requestQueue;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_push_msg_setup);
		
		bindViews();
		prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Reads the "userId" preference, while the push service connects with "msgId".
		userId = prefs.getString("userId", "");
		editor = prefs.edit();
		requestQueue = Volley.newRequestQueue(this);
		restoreSwitchStates();
		registerListeners();
	}

	@Override
	protected void onDestroy() {
		// Stops the Volley queue so its dispatcher threads end with the screen.
		requestQueue.stop();
		super.onDestroy();
	}
	
	private void bindViews() {
		
		couponSwitch = (CheckSwitchButton) findViewById(R.id.switch_btn_notify_coupon);
		deliverySwitch = (CheckSwitchButton) findViewById(R.id.switch_btn_notify_delivery);
		orderSwitch = (CheckSwitchButton) findViewById(R.id.switch_btn_notify_order);
		clearAllButton = (Button) findViewById(R.id.clear_all_notify_btn);
	}

	private void restoreSwitchStates() {
		
		boolean notifyCoupon = prefs.getBoolean("notifyCoupon", true);
		boolean notifyDelivery = prefs.getBoolean("notifyDelivery", true);
		boolean notifyOrder = prefs.getBoolean("notifyOrder", true);
		couponSwitch.setChecked(notifyCoupon);
		deliverySwitch.setChecked(notifyDelivery);
		orderSwitch.setChecked(notifyOrder);
	}
	
	private void registerListeners() {
		
		deliverySwitch.setOnCheckedChangeListener(this);
		couponSwitch.setOnCheckedChangeListener(this);
		orderSwitch.setOnCheckedChangeListener(this);
		clearAllButton.setOnClickListener(new DeleteClickListener());
	}

	public void Back(View v) {
		this.finish();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// One listener serves all three switches, told apart by view id, and each key matches the
		// one MsgAlarmReceiver checks.
		switch (buttonView.getId()) {
		case R.id.switch_btn_notify_coupon:
			editor.putBoolean("notifyCoupon", isChecked);
			break;
		case R.id.switch_btn_notify_delivery:
			editor.putBoolean("notifyDelivery", isChecked);
			break;
		case R.id.switch_btn_notify_order:
			editor.putBoolean("notifyOrder", isChecked);
			break;
		default:
			break;
		}
		// commit writes synchronously on the UI thread, and it also runs for an unknown id, when
		// nothing is pending.
		editor.commit();
	}
	
	private class DeleteClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			deleteAllMessages();
		}

	}
	
	private void deleteAllMessages() {
		// Starts from the shared signed parameter map and adds the user id; the cast below
		// requires buildSignedParams to return a HashMap.
		Map<String, String> postParams = HttpRequestUtils.buildSignedParams();
		postParams.put("userId", userId);
		String deleteMessageUrl = "https://shop.example/app/instantMsg/deleteMessageByUserId.do";
		// SetupCallback handles the reply and shows a toast on success.
		HttpRequestUtils.postRequest(requestQueue, deleteMessageUrl, (HashMap<String, String>) postParams, new SetupCallback(this));
	}
}
