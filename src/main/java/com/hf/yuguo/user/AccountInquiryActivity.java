/*
 * Shows the user's points and coupon list. Each time the screen resumes, it reads the user id from
 * the userInfo preferences and posts a signed request, handing the reply to AccountInquiryCallback
 * together with this activity. The "more" link opens InquiryMoreActivity with the same user id.
 * loadAvatar fetches the avatar image from avatarUrl into the round image view through Volley.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.CouponVo;
import com.hf.yuguo.user.adapter.InquiryAdapter;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.CircleImageView;
import com.hf.yuguo.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户查询页面
 * 
 * @ClassName AccountInquiryActivity
 *
 */
public class AccountInquiryActivity extends Activity {

	private TextView moreText;
	TextView detailsText;
	TextView gradeText;
	TextView pointsText;
	TextView nameText;
	private ListView inquiryList;
	private CircleImageView avatar;
	private RequestQueue requestQueue;
	InquiryAdapter couponAdapter;
	List<CouponVo> coupons = new ArrayList<CouponVo>();
	
	private String userId;
	
	private String sex;
	private String birthday;
	String nickname;
	private String mobile;
	String avatarUrl;
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_account_inquiry);
		initViews();
		// Created before any request, because requestIntegral shows it on every resume.
		loadingDialog = new LoadingDialog().createLoadingDialog(this, "数据加载中...");
		requestQueue = Volley.newRequestQueue(AccountInquiryActivity.this);
		couponAdapter = new InquiryAdapter(this);
		inquiryList.setAdapter(couponAdapter);
		moreText.setOnClickListener(new MoreClickListener());
	}

	private void initViews() {
		gradeText = (TextView) findViewById(R.id.user_grade);
		pointsText = (TextView) findViewById(R.id.account_point);
		inquiryList = (ListView) findViewById(R.id.inquiry_list);
		detailsText = (TextView) findViewById(R.id.inquiry_details_tv);
		nameText = (TextView) findViewById(R.id.user_name);
		avatar = (CircleImageView) findViewById(R.id.user_img);
		moreText = (TextView) findViewById(R.id.inquiry_details_more_tv);
	}

	/*查看更多*/
	public class MoreClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(AccountInquiryActivity.this, InquiryMoreActivity.class);
			// userId is filled in on resume, so here it holds the stored id, or an empty string if
			// none was saved.
			intent.putExtra("userId", userId);
			startActivity(intent);
		}
	}
	
	/*返回*/
	public void Back(View view){
		this.finish();
	}

	private void loadUserId() {
		SharedPreferences userInfo = this.getSharedPreferences("userInfo", MODE_PRIVATE);
		// Falls back to an empty string when nothing is saved, and the request is still sent with
		// that value.
		userId = userInfo.getString("userId", "");
		requestIntegral();
	}
	
	/*查询用户的积分信息*/
	private void requestIntegral() {
		loadingDialog.show();
		// postRequest takes a HashMap, so the map returned here must be one or the cast below
		// fails.
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		String url = "https://www.shop.example/app/integral/getUserIntegral.do";
		HttpRequestUtils.postRequest(requestQueue, url, (HashMap<String, String>) params, new AccountInquiryCallback(this));
	}
	
	/*加载图片*/
	final void loadAvatar(){
		// A new cache holding up to 20 entries is made on every call, so images are not kept from
		// one call to the next.
		LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
		ImageCacheAdapter imageCache = new ImageCacheAdapter(AccountInquiryActivity.this, cache);
		ImageLoader mImageLoader = new ImageLoader(requestQueue, imageCache);
		// The login drawable shows both while the image loads and if loading fails.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(avatar, R.drawable.user_login, R.drawable.user_login);
		mImageLoader.get(avatarUrl, listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the points every time the screen comes back into view.
		this.loadUserId();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged with this activity, then stops the queue's threads,
		// since this screen owns the queue.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}

}
