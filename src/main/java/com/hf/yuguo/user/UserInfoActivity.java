/*
 * Shows and edits the signed-in user's profile: the name and id come from the "userInfo"
 * preferences, and when the id is non-empty the server's details are fetched through Volley and
 * handed to UserInfoResponseListener. Each row opens an editor screen or dialog through onClick. A
 * new head picture goes through a chain of activity results: gallery or camera, then the crop
 * screen, then saveCroppedHead, which shows the bitmap, flags "needReload" in the "headIcon"
 * preferences and starts a worker thread. uploadHeadIcon posts the picture with a blocking
 * HttpURLConnection. The birthday picker reports back through UserInfoDateSetListener into
 * updateBirthday.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.Base64;
import com.hf.yuguo.utils.DoubleClickGuard;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;

public class UserInfoActivity extends Activity implements View.OnClickListener{

	private RelativeLayout headLayout ;
	private ImageView headImage ; 
	private RelativeLayout userLayout ;
	private TextView usernameView ;
	private RelativeLayout nicknameLayout ;
	TextView nicknameView ;
	private RelativeLayout sexLayout ;
	TextView sexView ;
	private RelativeLayout birthdayLayout ;
	TextView birthdayView ;
	private RelativeLayout manageLayout ;
	private RelativeLayout passwordLayout ;
	/**
	 * Camera output file chosen in takePhoto; it is saved in onSaveInstanceState and restored in
	 * onCreate so the REQUEST_CAPTURE result can still find the file if the activity was recreated
	 * while the camera app was open.
	 */
	private Uri photoUri ;
	
	/**
	 * Created lazily in loadUserInfo and shut down in onDestroy; it is shared by the profile
	 * refresh, the head icon loader and the birthday update.
	 */
	RequestQueue requestQueue;
	
	private String userName ;
	private String userId ;
	
	/**
	 * The three request codes only tell onActivityResult which step of the pick, capture and crop
	 * chain has returned.
	 */
	private static final int REQUEST_PICK_IMAGE = 0 ;
	
	private static final int REQUEST_CAPTURE = 1 ;
	
	private static final int REQUEST_CROP = 2 ;

	/**
	 * Year, 1-based month and day used to seed the date picker. Each part goes through
	 * Integer.parseInt, so a non-numeric part makes the birthday click throw.
	 */
	String[] birthdayParts = {"2016","7","1"} ;
	
	Bitmap headBitmap ;
	
	String headImageUrl ;
	
	/**
	 * The two dialog items; the index of the tapped item is passed to UserInfoPhotoDialogListener.
	 */
	private String[] headOptions={"\u9009\u62e9\u672c\u5730\u56fe\u7247","\u62cd\u7167" };
	
	boolean loadOnStart = true ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_userinfo);
		
		// Views must be bound before listeners are attached, and photoUri must be restored before
		// any result can arrive.
		bindViews();
		bindClickListeners();
		if(savedInstanceState!=null){
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
		loadUserInfo();
	}
	
	private void bindViews(){
		headLayout = (RelativeLayout)findViewById(R.id.head_lay);
		headImage = (ImageView) findViewById(R.id.head_image);
		userLayout = (RelativeLayout)findViewById(R.id.user_lay);
		usernameView = (TextView)findViewById(R.id.username);
		nicknameLayout = (RelativeLayout)findViewById(R.id.nickname_lay);
		nicknameView = (TextView) findViewById(R.id.nickname);
		sexLayout = (RelativeLayout)findViewById(R.id.sex_lay);
		sexView = (TextView) findViewById(R.id.sex);
		birthdayLayout = (RelativeLayout)findViewById(R.id.birthday_lay);
		birthdayView = (TextView) findViewById(R.id.birthday);
		manageLayout = (RelativeLayout)findViewById(R.id.manage_lay);
		passwordLayout = (RelativeLayout)findViewById(R.id.password_lay);
	}
	
	public void back(View view){
		finish();
	}
	
	/**
	 * Runs from both onCreate and onResume, so the first start reads the preferences and refreshes
	 * twice; the null check keeps a single request queue. With an empty userId, only the (empty)
	 * name is shown and no request is sent.
	 */
	private void loadUserInfo(){
		if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
		SharedPreferences userInfoSp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userName = userInfoSp.getString("userName", "");
		userId = userInfoSp.getString("userId", "");
		usernameView.setText(userName);
		
		if(userId!=null && !"".equals(userId)){
			refreshUserInfo();
		}
	}

	private void refreshUserInfo() {
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		String url = "https://www.mall.example/yg/user/refreshUserDatailInfo.do";
		
		HttpRequestUtils.postRequest(requestQueue, url, params, new UserInfoResponseListener(this));
	}
	
	/**
	 * Builds a new 20-entry LruCache and ImageLoader on every call. The user_login drawable is
	 * used both while loading and on error, and headImageUrl is the address requested.
	 */
	void loadHeadIcon(RequestQueue requestQueue){
		LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
		ImageCache imageCache = new UserInfoImageCache(this, cache);
		ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
		ImageListener imageListener = ImageLoader.getImageListener(headImage, R.drawable.user_login, R.drawable.user_login);
		imageLoader.get(headImageUrl, imageListener);
	}
	

	private void bindClickListeners(){
		headLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		manageLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Ignores a rapid second tap so that two screens or dialogs are not opened.
		if(DoubleClickGuard.isDoubleClick()){
			return ;
		}
		// Stays null for the head and birthday rows, which show dialogs instead of starting a
		// screen.
		Intent i = null ;
		switch(v.getId()){
		case R.id.head_lay :
			showHeadDialog();
			break ;
		case R.id.nickname_lay :
			i = new Intent(this, NickNameActivity.class);
			i.putExtra("nickname", nicknameView.getText().toString());
			break ;
		case R.id.sex_lay :
			i = new Intent(this, SexActivity.class);
			i.putExtra("sex", TextFieldUtils.getText(sexView));
			break ;
		case R.id.birthday_lay :
			// DatePickerDialog months are 0-based, so the stored "7" becomes 6 (July). The max
			// date stops a birthday later than now from being picked.
			DatePickerDialog dialog = new DatePickerDialog(this, new UserInfoDateSetListener(this), Integer.parseInt(birthdayParts[0]),
					Integer.parseInt(birthdayParts[1])-1, Integer.parseInt(birthdayParts[2]));
			dialog.getDatePicker().setMaxDate(new Date().getTime());
			dialog.show();
			break ;
		case R.id.manage_lay :
			i = new Intent(this, ManageReceiverActivity.class);
			break ;
		case R.id.password_lay :
			i = new Intent(this, ManagePasswordActivity.class);
			break ;
		}
		if(i!=null){
			startActivity(i);
		}
	}
	
	private void showHeadDialog(){
		new AlertDialog.Builder(this)
		.setTitle("\u8bbe\u7f6e\u5934\u50cf")
		.setItems(headOptions, new UserInfoPhotoDialogListener(this))
		.setNegativeButton("\u53d6\u6d88", null).show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than a cancel is handled; a cancelled step ends the chain silently.
		if(resultCode!=RESULT_CANCELED){
			switch(requestCode){
			case REQUEST_PICK_IMAGE :
				Uri selectedImageUri = data.getData();
				cropImage(selectedImageUri);
				break ;
			case REQUEST_CAPTURE :
				// photoUri is the file the camera was told to write in takePhoto, so the crop
				// screen reads the full picture from there.
				cropImage(photoUri);
				break ;
			case REQUEST_CROP :
				// The crop screen can return without an intent; only a non-null one can carry the
				// bitmap.
				if (data != null) {
					saveCroppedHead(data);			
				}
				break ;
			}
		}
	}
	
	/**
	 * The camera is launched only when external storage is mounted. Without storage, imageFile
	 * stays null and nothing happens. Any exception is printed and swallowed.
	 */
	public void takePhoto(){
		try{
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String sdStatus = Environment.getExternalStorageState();
			String sdDir = Environment.getExternalStorageDirectory().getPath() + "/yuguo/images/";
			File imageFile = null ;
			if (Environment.MEDIA_MOUNTED.equals(sdStatus)) {
				File file = new File(sdDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				// The millisecond timestamp gives each capture a distinct name in the images
				// folder.
				imageFile = new File(sdDir + System.currentTimeMillis() + ".JPEG");
			}

			if (imageFile != null) {
				photoUri = Uri.fromFile(imageFile);
				i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(i, REQUEST_CAPTURE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The bitmap arrives under the "data" extra because cropImage asks for return-data.
	 */
	private void saveCroppedHead(Intent data){
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			headBitmap = bundle.getParcelable("data");
			headImage.setImageBitmap(headBitmap);
			
			SharedPreferences headIconSp = getSharedPreferences("headIcon", MODE_PRIVATE);
			SharedPreferences.Editor headIconEditor = headIconSp.edit();
			// The old "headIcon" entries are cleared, and needReload is then set and committed
			// synchronously, so the flag is on disk before the worker thread starts.
			headIconEditor.clear();
			headIconEditor.putBoolean("needReload", true);
			headIconEditor.commit();
			
			// UserInfoLoadImageTask is given this activity and runs on its own thread, away from
			// the main thread.
			Thread loadImageThread = new Thread(new UserInfoLoadImageTask(this));
			loadImageThread.start();
		}
	}
	
	
	/**
	 * Blocks on the network, so it must not run on the main thread. The bitmap is compressed to
	 * JPEG at quality 60 and Base64-encoded. The result is URL-encoded because Base64 output can
	 * contain '+', '/' and '=', which a form body would otherwise misread. userId and requestType
	 * are appended as they are.
	 */
	void uploadHeadIcon(Bitmap bitmap){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		byte[] byteArray = baos.toByteArray();
		String requestType = "APP" ;
		
		String encodedData = new String(Base64.encode(byteArray));
		
		// The platform no longer carries Apache's HttpClient (and its leftover SSL classes clash with
		// a bundled one), so the same form is posted with HttpURLConnection.
		HttpURLConnection post = null ;
		try {
			post = (HttpURLConnection) new URL("https://www.mall.example/yg/user/uploadHeadIcon.do").openConnection();
			post.setDoOutput(true);
			post.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = post.getOutputStream();
			out.write(("headIcon=" + URLEncoder.encode(encodedData, "UTF-8") + "&userId=" + userId + "&requestType=" + requestType).getBytes("UTF-8"));
			out.close();
			// Reading the response code makes the connection send the body and wait for the reply.
			// The body and the code itself are not used.
			post.getResponseCode();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (post != null) {
				post.disconnect();
			}
		}
	}
	
	/**
	 * Asks the crop screen for a square 240x240 crop returned inline. REQUEST_CROP then routes the
	 * result to saveCroppedHead.
	 */
	private void cropImage(Uri uri){
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 240);
		intent.putExtra("outputY", 240);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}
	
	/**
	 * monthOfYear comes 0-based from the picker, hence the +1. For example, 2016, 6, 1 becomes
	 * "2016-7-1", with no zero padding. The reply goes to BirthdayResponseListener.
	 */
	final void updateBirthday(int year ,int monthOfYear, int dayOfMonth){
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		String birthday = year + "-" + (monthOfYear+1) + "-" + dayOfMonth ;
		params.put("birthday", birthday);
		params.put("userId", userId);
		String url = "https://www.mall.example/yg/user/updateUserInfo.do";
		HttpRequestUtils.postRequest(requestQueue, url, params, new BirthdayResponseListener(this));
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadUserInfo();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the queued requests tagged with this activity, then stops the queue's dispatch
		// threads.
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}
}
