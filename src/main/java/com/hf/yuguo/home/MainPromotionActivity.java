/*
 * Hosts three promotion fragments (introduction, sign-up and personal info) and exposes the user
 * id and request queue to them through public fields. onCreate reads the stored user id, creates
 * the fragments and asks the server whether the user has signed up; PromotionInitResponseHandler
 * receives the reply. Back, from either the key or the title button, returns from sign-up or
 * personal info to the introduction, and leaves the screen only from the introduction.
 */
package com.hf.yuguo.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.fragment.KtvIntroduceFragment;
import com.hf.yuguo.home.fragment.KtvPersonalInfo;
import com.hf.yuguo.home.fragment.KtvSignFragment;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

public class MainPromotionActivity extends FragmentActivity {

	private FragmentManager fragmentManager;
	FragmentTransaction transaction;
	public KtvIntroduceFragment introduceFragment;
	public KtvSignFragment signFragment;
	public KtvPersonalInfo personalInfoFragment;
	public boolean signedUp;
	private SharedPreferences prefs;
	public RequestQueue requestQueue;
	public String userId;
	public String tempString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_promotion);

		prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Empty when no user id is stored, and sent as is.
		userId = prefs.getString("userId", "");
		requestQueue = Volley.newRequestQueue(this);
		fragmentManager = getSupportFragmentManager();
		introduceFragment = new KtvIntroduceFragment();
		signFragment = new KtvSignFragment();
		personalInfoFragment = new KtvPersonalInfo();
		checkSignUp();
	}

	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}

	public void Back(View v) {
		handleBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so handleBack decides instead of the default
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			handleBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void handleBack() {
		// Both secondary fragments are hidden together, whichever one is showing. If none of the
		// three is visible, back does nothing.
		if(signFragment.isVisible() || personalInfoFragment.isVisible()){
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.hide(signFragment);
			transaction.hide(personalInfoFragment);
			transaction.show(introduceFragment);
			transaction.commit();
		} else if(introduceFragment.isVisible()){
			this.finish();
		}
	}

	private void checkSignUp() {
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("userId", userId);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop-api.example/app/activitySing/checkIsSingUP.do", (HashMap<String, String>) map,
				new PromotionInitResponseHandler(this));
	}
	
}
