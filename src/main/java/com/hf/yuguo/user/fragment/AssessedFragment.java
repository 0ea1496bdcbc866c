/*
 * Once its view exists, requests from the server the user's goods that have not yet been commented
 * on, and hands the reply to AssessedListCallback along with this fragment. The fragment keeps its
 * own Volley queue: it is created in onCreateView, stopped when the view is destroyed, and
 * cancelled on destroy. The empty-state layout and the list view are looked up before the request
 * goes out.
 */
package com.hf.yuguo.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsVo;
import com.hf.yuguo.user.AssessActivity;
import com.hf.yuguo.user.adapter.AssessedGoodsAdapter;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssessedFragment extends Fragment {
	
	List<MallGoodsVo> goods = new ArrayList<MallGoodsVo>();
	LinearLayout noAssessedLayout;
	ListView assessedList;
	AssessedGoodsAdapter assessedAdapter;
	private RequestQueue requestQueue;
	String status; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_assessed, null);
		// A new queue is built for each view. onDestroyView stops it, so a recreated view gets a
		// fresh queue here.
		requestQueue = Volley.newRequestQueue(getActivity());
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews runs before the request, so the list and empty-state fields are assigned
		// before any reply can reach the callback.
		this.initViews(view);
		this.loadNotCommentGoods();
	}

	private void initViews(View view) {
		noAssessedLayout = (LinearLayout)view.findViewById(R.id.no_assessed_layout);
		assessedList = (ListView)view.findViewById(R.id.assessed_lv);
		
	}
	
	private void loadNotCommentGoods() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", AssessActivity.userId);
		params.put("status", "6");
		HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/app/goodsComment/getNotCommentGoods.do",
				(HashMap<String, String>) params,
				new AssessedListCallback(this));
	}
	
	@Override
	public void onDestroyView() {
		requestQueue.stop();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancelAll(this) drops only requests tagged with this fragment. Whether postRequest sets
		// that tag is decided in HttpRequestUtils.
		requestQueue.cancelAll(this);	
	}

}
