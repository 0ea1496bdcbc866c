/*
 * Lets the user enter or change an event sign-up: a name, a slogan and a cropped avatar. Tapping
 * the image opens a two-item dialog handled by PickImageDialogListener; a gallery or camera result
 * goes through the system crop action, and the 240x240 bitmap is shown and handed to
 * DelayedLoadRunnable on a new thread. Commit validates both fields, then posts them with
 * implementType 1 if the activity reports an existing sign-up and 0 otherwise. If the activity
 * holds tempString, that image is loaded when the view is created. Request codes 0 to 2 match each
 * startActivityForResult to its branch in onActivityResult.
 */
package com.hf.yuguo.home.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.MainPromotionActivity;
import com.hf.yuguo.utils.Base64;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.validation.FormValidatorBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class KtvSignFragment extends Fragment implements View.OnClickListener{
	
	MainPromotionActivity activity;
	private View rootView;
	FragmentTransaction fragmentTransaction;
	private KtvPersonalInfo personalInfoFragment;
	private RequestQueue requestQueue;
	private ImageView imageView;
	private EditText nameEdit;
	private EditText declarationEdit;
	private Button commitButton;
	
	/**
	 * File Uri that openCamera passes as EXTRA_OUTPUT; the REQUEST_CAMERA branch crops the photo
	 * from this file, not from the result Intent.
	 */
	private Uri imageUri;
	
	ToastHelper toaster;
	
	private FormValidatorBuilder formSubmitter;
	
	/**
	 * Each code tags one startActivityForResult so onActivityResult can tell which step finished.
	 */
	private static final int REQUEST_PICK = 0;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_CROP = 2;
	
	/**
	 * Dialog items; AlertDialog.setItems passes the clicked index to PickImageDialogListener.
	 */
	private String[] pickOptions = {"选择本地图片", "拍照"};
	
	/**
	 * Last cropped avatar, set in handleCropResult.
	 */
	Bitmap bitmap;
	
	/**
	 * Sent as "0" or "1"; recomputed from activity.signedUp on every commit.
	 */
	private int implementType = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ktv_sign, container, false);
		// The activity, queue, toaster and validator are set here, before onViewCreated uses them.
		activity = (MainPromotionActivity) getActivity();
		requestQueue = Volley.newRequestQueue(activity);
		toaster = new ToastHelper(activity);
		formSubmitter = new FormValidatorBuilder();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		setClickListeners();
		// tempString is used as a relative image path; when it is null, the layout's own image
		// stays.
		if (activity.tempString != null) {
			loadImage();
		}
	}
	
	@Override
	public void onDestroyView() {
		requestQueue.stop();
		super.onDestroyView();
	}
	
	private void initViews(View view) {
		personalInfoFragment =  new KtvPersonalInfo();
		imageView = (ImageView) view.findViewById(R.id.ktv_image);
		nameEdit = (EditText) view.findViewById(R.id.ktv_name);
		declarationEdit = (EditText) view.findViewById(R.id.ktv_personal_declaration);
		commitButton = (Button) view.findViewById(R.id.ktv_commit);
	}
	
	private void setClickListeners() {
		imageView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.ktv_image:
			showPickDialog();
			break;
		
		case R.id.ktv_commit:
			if (activity.signedUp) {
				implementType = 1;
			} else {
				implementType = 0;
			}
			try {
				// Each chain is expected to throw InvalidParameterException on a failed check, and
				// its message is toasted. The name is checked first, so a bad name skips the
				// slogan check, and submitInfo runs only if both pass.
				formSubmitter.setup(TextFieldUtils.getText(nameEdit), activity).requireNoWhitespace().requireChineseOrWord();
				formSubmitter.setup(TextFieldUtils.getText(declarationEdit), activity).requireNoWhitespace().requireChineseOrWord();
				submitInfo();
			} catch (InvalidParameterException e) {
				toaster.show(e.getMessage());
			}
			break;
		}
	}
	
	private void showPickDialog() {
        new AlertDialog.Builder(getActivity())
		    .setTitle("上传图片")
		    .setItems(pickOptions, new PickImageDialogListener(this))
		    .setNegativeButton("取消", null)
		    .show();
    }
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	    getActivity();
		// Every result code except RESULT_CANCELED counts as success.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_PICK:
				// The gallery's result Intent carries the chosen image's Uri.
				cropImage(data.getData());
				break;
			case REQUEST_CAMERA:
				cropImage(imageUri);
				break;
			case REQUEST_CROP:
				// If the crop returns no Intent, the avatar stays as it was.
				if (data != null) {
					handleCropResult(data);
				}
				break;
			}
		}
	}
	
	public void openCamera() {
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			String status = Environment.getExternalStorageState();
			// Photos go to app/images on external storage, named after System.currentTimeMillis()
			// with a .JPEG suffix; mkdirs creates the folder on first use.
			String dir = Environment.getExternalStorageDirectory().getPath() + "/app/images/";
			File file = null;
			if (Environment.MEDIA_MOUNTED.equals(status)) {
				File file1 = new File(dir);
				if (!file1.exists()) {
					file1.mkdirs();
				}
				file = new File(dir + System.currentTimeMillis() + ".JPEG");
			}
			// file stays null when external storage is not mounted; the camera is then never
			// launched.
			if (file != null) {
				imageUri = Uri.fromFile(file);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, REQUEST_CAMERA);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void handleCropResult(Intent intent) {
		final Bundle extras = intent.getExtras();
		if (extras != null) {
			// The "data" extra holds the cropped bitmap because cropImage set return-data to true.
			bitmap = extras.getParcelable("data");
			imageView.setImageBitmap(bitmap);
			// The image is shown at once; the follow-up work runs off the UI thread in
			// DelayedLoadRunnable, which receives this fragment.
			new Thread(new DelayedLoadRunnable(this)).start();
		}
	}
	
	private void cropImage(final Uri inputUri) {
		// Asks for a square crop (aspect 1:1) scaled to 240x240 and returned inline in the result
		// Intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(inputUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 240);
		intent.putExtra("outputY", 240);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}
	
	private void submitInfo() {
		final Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", activity.userId);
	    params.put("trueName", TextFieldUtils.getText(nameEdit));
	    params.put("implementType", "" + implementType);
	    params.put("singerSlogan", TextFieldUtils.getText(declarationEdit));
	    HttpRequestUtils.postRequest(requestQueue, 
	    		"https://www.server.example/app/activitySing/addSingUpInfoForApp.do", 
	    		(HashMap<String, String>) params, new SignUpResponseHandler(this));
	}

	/**
	 * Compresses to JPEG at quality 60, Base64-encodes the bytes and posts them as the form field
	 * headIcon, with userId and requestType APP. execute blocks, so Android forbids calling this
	 * on the main thread. The response body is never read, and the connection manager is shut down
	 * in finally, even after a failure.
	 */
	void uploadHeadIcon (Bitmap bp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		byte[] imagedata = baos.toByteArray();
		String image = new String(Base64.encode(imagedata));
		HttpClient httpClient = new DefaultHttpClient();
		List <NameValuePair> paramsList = new ArrayList <NameValuePair> ();
		paramsList.add(new BasicNameValuePair("headIcon", image));
		paramsList.add(new BasicNameValuePair("userId", activity.userId));
		paramsList.add(new BasicNameValuePair("requestType", "APP"));
		HttpPost post = new HttpPost("https://www.server.example/app/user/uploadHeadIcon.do");
		try {
			UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(paramsList, HTTP.UTF_8);
			post.addHeader("Accept", "text/javascript, text/html, application/xml, text/xml");
			post.addHeader("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
			post.addHeader("Accept-Encoding", "gzip,deflate,sdch");
			post.addHeader("Connection", "Keep-Alive");
			post.addHeader("Cache-Control", "no-cache");
			post.addHeader("Content-Type", "application/x-www-form-urlencoded");
			post.setEntity(httpEntity);
			HttpResponse httpResponse = httpClient.execute(post);
			httpResponse.getEntity();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	private void loadImage() {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		LruCache<String, Bitmap> cache = new LruCache(20);
		KtvSignImageCacheAdapter cacheAdapter = new KtvSignImageCacheAdapter (this, cache);
		ImageLoader loader = new ImageLoader(requestQueue, cacheAdapter);
		ImageListener imageListener = ImageLoader.getImageListener(imageView, R.drawable.user_login, R.drawable.user_login);
		loader.get("https://images.example/" + activity.tempString, imageListener);
	}
	
}
