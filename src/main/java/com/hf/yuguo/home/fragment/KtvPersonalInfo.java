/*
 * Shows the user's sign-up details for the singing event inside MainPromotionActivity. Once the
 * view exists it creates a Volley queue, binds the avatar, the text fields and the change button,
 * and posts a sign-up check for the activity's userId; UserInfoResponseHandler receives the reply.
 * The check runs again each time the fragment is shown after being hidden. loadAvatar needs
 * imagePath to be set and the queue to be running. The change button swaps this fragment for the
 * activity's sign fragment.
 */
package com.hf.yuguo.home.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.MainPromotionActivity;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

public class KtvPersonalInfo extends Fragment implements View.OnClickListener{

	private MainPromotionActivity activity;
	private View rootView;
	private RequestQueue requestQueue;
	private FragmentTransaction fragmentTransaction;
	private ImageView avatarImage;
	TextView nameText;
	TextView codeText;
	TextView numberText;
	TextView declarationText;
	private Button changeInfoButton;

	/**
	 * Image path relative to the image host; loadAvatar appends it to the host URL, so it must be
	 * set before that call.
	 */
	String imagePath;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ktv_personal_info, container, false);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = (MainPromotionActivity) getActivity();
		// Each new view gets its own queue, and onDestroyView stops it.
		requestQueue = Volley.newRequestQueue(activity);
		initViews(view);
		setListeners();
		// Runs last, so the views, listener and queue all exist before the request is posted.
		checkSignUp();
	} 
	
	@Override
	public void onDestroyView() {
		// Stopping the queue halts its dispatchers and drops pending work; the next onViewCreated
		// builds a fresh queue.
		requestQueue.stop();
		super.onDestroyView();
	}

	private void initViews (View view) {
		avatarImage = (ImageView) view.findViewById(R.id.ktv_info_image);
		nameText = (TextView) view.findViewById(R.id.ktv_info_name);
		codeText = (TextView) view.findViewById(R.id.ktv_info_code);
		numberText = (TextView) view.findViewById(R.id.ktv_info_number);
		declarationText = (TextView) view.findViewById(R.id.ktv_info_declaration);
		changeInfoButton = (Button) view.findViewById(R.id.ktv_change_info);
	}
	
	private void setListeners () {
		changeInfoButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.ktv_change_info:
			// Hide and show are used instead of replace, so both of the activity's fragments keep
			// their state. A committed transaction cannot be reused, so each click begins a new
			// one.
			fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
			fragmentTransaction.hide(activity.personalInfoFragment);
			fragmentTransaction.show(activity.signFragment);
			fragmentTransaction.commit();
			break;
		}
	}

	private void checkSignUp () {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", activity.userId);
		HttpRequestUtils.postRequest(requestQueue, 
				"https://www.server.example/app/activitySing/checkIsSingUP.do", 
				(HashMap<String, String>) params, new UserInfoResponseHandler(this));
	}
	
	final void loadAvatar() {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		LruCache<String, Bitmap> cache = new LruCache(20);
		LruImageCacheAdapter cacheAdapter = new LruImageCacheAdapter (this, cache);
		ImageLoader loader = new ImageLoader(requestQueue, cacheAdapter);
		// The user_login drawable is shown while loading and again if the load fails.
		ImageListener imageListener = ImageLoader.getImageListener(avatarImage, R.drawable.user_login, R.drawable.user_login);
		loader.get("https://images.example/" + imagePath, imageListener);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// onHiddenChanged fires on hide/show transactions, such as the one in the sign fragment's
		// flow; re-checking on show refreshes the sign-up state after an edit.
		if (!hidden) {
			checkSignUp();
		}
	}
	
}
