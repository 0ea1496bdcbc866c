/*
 * Settings screen: shows the size of the external cache and opens the about, help and call-centre
 * screens. It also asks before clearing the cache or logging out, and checks the server for an
 * update. Each row has its own small listener class. The confirm buttons and the network replies
 * are handled by separate listener and callback classes that receive this activity. The exit
 * button is visible only when the "userInfo" preferences hold a non-empty userId.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.application.CustomApplication;
import com.hf.yuguo.utils.FileUtils;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.HashMap;

public class UserSetupActivity extends Activity {

	private RelativeLayout checkUpdateLayout ;
	private RelativeLayout callCenterLayout ;
	private RelativeLayout aboutUsLayout ;
	private Button exitButton ;
	private RelativeLayout helpLayout ;
	private RelativeLayout clearCacheLayout ;
	private TextView localCacheSizeView ;
	
	SharedPreferences preferences ;
	private String userId ;
	private RequestQueue requestQueue;
	String cachedUserId ;
	
	int currentVersion ;
	
	String updateUrl ;
	
	
	CustomApplication customApplication ;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_setup);
		// Views must be bound before the cache size, exit-button state and listeners touch them.
		bindViews();
		requestQueue = Volley.newRequestQueue(this);
		customApplication = (CustomApplication) getApplication();
		showCacheSize();
		initUserState();
		bindClickListeners();
	}
	
	private void bindViews(){
		checkUpdateLayout = (RelativeLayout)findViewById(R.id.check_update);
		callCenterLayout = (RelativeLayout)findViewById(R.id.call_center_layout);
		aboutUsLayout = (RelativeLayout)findViewById(R.id.about_us);
		exitButton = (Button)findViewById(R.id.exit);
		helpLayout = (RelativeLayout)findViewById(R.id.help);
		clearCacheLayout = (RelativeLayout)findViewById(R.id.clear_cache_layout);
		localCacheSizeView = (TextView)findViewById(R.id.local_cache_size);
	}
	
	/**
	 * Any failure, such as an unavailable external cache directory, is printed and leaves the
	 * previous text in place.
	 */
	final void showCacheSize(){
		try {
			localCacheSizeView.setText(FileUtils.getFormattedSize(getExternalCacheDir()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void bindClickListeners(){
		aboutUsLayout.setOnClickListener(new AboutUsListener());
		exitButton.setOnClickListener(new ExitListener());
		helpLayout.setOnClickListener(new HelpListener());
		clearCacheLayout.setOnClickListener(new ClearCacheListener());
		callCenterLayout.setOnClickListener(new CallCenterListener());
		checkUpdateLayout.setOnClickListener(new CheckUpdateListener());
	}
	
	public void Back(View view){
		finish();
	}

	/**
	 * Read only once in onCreate, so the button's visibility does not change while the screen
	 * stays open.
	 */
	private void initUserState(){
		preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userId = preferences.getString("userId", "");
		
		if(userId==null || "".equals(userId)){
			exitButton.setVisibility(View.GONE);
		}else{
			exitButton.setVisibility(View.VISIBLE);
		}
	}
	
	
	private void showClearCacheDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(UserSetupActivity.this).setTitle("\u7f13\u5b58").setMessage("\u662f\u5426\u6e05\u9664\u7f13\u5b58?");
		builder.setPositiveButton("\u786e\u5b9a", new UserSetupConfirmListener(this));
		builder.setNegativeButton("\u53d6\u6d88", null);
		builder.create().show();
	}
	
	/**
	 * Sends only the signed base parameters; UpdateCheckCallback decides what happens with the
	 * reply.
	 */
	private void checkUpdate()
	{
		HashMap<String, String> params = HttpRequestUtils
				.buildSignedParams();
		String url = "https://www.mall.example/downLoad/query/checkUpdate.do";
		HttpRequestUtils.postRequest(requestQueue, url,
				params, new UpdateCheckCallback(this));
	}
	
	final void showUpdateDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(UserSetupActivity.this);
		builder.setTitle("\u68c0\u6d4b\u5230\u65b0\u7248\u672c");
		builder.setMessage("\u662f\u5426\u4e0b\u8f7d\u66f4\u65b0?");
		builder.setPositiveButton("\u4e0b\u8f7d", new UpdateDialogListener(this))
		.setNegativeButton("\u53d6\u6d88", null);
		builder.show();
	}
	
	/**
	 * Looks up a fixed package name rather than the context's own package. It returns 0 when that
	 * package is not found.
	 */
	final int getVersionCode(Context context){
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo("com.hf.yuguo", 0);
			return pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	
	private void showLogoutDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(UserSetupActivity.this);
		builder.setTitle("\u786e\u5b9a\u9000\u51fa\u767b\u5f55\uff1f");
		builder.setPositiveButton("\u786e\u5b9a", new LogoutDialogListener(this));
		builder.setNegativeButton("\u53d6\u6d88", null);
		builder.create().show();
	}
	
	/**
	 * Sends an empty userId on purpose to the identity lookup; SetUserIdCallback handles the
	 * reply.
	 */
	final void fetchUserIdentity(){
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		String url = "https://www.mall.example/yg/instantMsg/getUserIdentity.do";
		
		params.put("userId", "");
		HttpRequestUtils.postRequest(requestQueue, url, params, new SetUserIdCallback(this));
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the requests tagged with this activity.
		requestQueue.cancelAll(this);
	}
	
	
	public class AboutUsListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			Intent i = new Intent(UserSetupActivity.this, AboutUsActivity.class);
			startActivity(i);
		}
	}
	
	public class ExitListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			showLogoutDialog();
		}
	}
	
	public class HelpListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			Intent i = new Intent(UserSetupActivity.this, HelpActivity.class);
			startActivity(i);
		}
	}
	
	public class ClearCacheListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			showClearCacheDialog();
		}
	}
	
	public class CallCenterListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent i = new Intent(UserSetupActivity.this, CallCenterActivity.class);
			startActivity(i);
		}
	}
	
	/**
	 * Each tap sends a new update request; there is no double-click check here.
	 */
	public class CheckUpdateListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			checkUpdate();
		}
	}
}
