/*
 * Fills a merchant detail page only from the fragment arguments, without any network request.
 * onCreateView inflates the layout, then onViewCreated runs loadDetails, which finds the views,
 * splits the ';'-separated image and licence strings into two grids, and parses the activity JSON
 * into a list. It also wires map and phone taps to listeners given the coordinates and the phone
 * number. ImageAdapter shows each stored path under a fixed image host and reuses cell views
 * through ImageHolder.
 */
package com.hf.yuguo.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.TakeawayActivityAdapter;
import com.hf.yuguo.model.LsesActivity;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;
import net.tsz.afinal.FinalBitmap;

/**
 * 商户详情界面
 */
public class TakeawayDetailsFragemnt extends Fragment {
	
	private TextView shopNameView,addressView;
	private GridView shopImageGrid,certificateGrid;
	private LinearLayout merchantInfoLayout;
	private TextView deliveryFeeView,deliveryTimeView,startPriceView;
	private ImageView phoneButton;
	private TextView activityView;
	private ListView activityList;
	private View rootView;
	String shopName,address;
	String[] phoneNumbers;
	private FinalBitmap imageLoader;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle arg2) {
		// rootView is kept because loadDetails finds every view through it after creation.
		rootView = inflater.inflate(R.layout.fragment_takeaway_details, null);
		return rootView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This runs after onCreateView, so rootView is already set.
		loadDetails();
	}
	private void loadDetails(){
		addressView = (TextView) rootView.findViewById(R.id.merchant_address);
		merchantInfoLayout = (LinearLayout) rootView.findViewById(R.id.merchantinfo);
		phoneButton = (ImageView) rootView.findViewById(R.id.phone);
		shopNameView = (TextView) rootView.findViewById(R.id.shop_name);
		startPriceView = (TextView) rootView.findViewById(R.id.start_price);
		activityList = (ListView) rootView.findViewById(R.id.activity_shangjia);
		shopImageGrid = (GridView) rootView.findViewById(R.id.shop_image_gridView);
		certificateGrid = (GridView) rootView.findViewById(R.id.shop_certificate_gridView);
		address = getArguments().getString("address");
		getArguments().getString("deliveryFee");
		getArguments().getString("limitFee");
		getArguments().getString("deliveryStartTime");
		getArguments().getString("deliveryEndTime");
		String activity = getArguments().getString("activity");
		getArguments().getString("deliveryTime");
		getArguments().getString("lsesId");
		String servicePhone = getArguments().getString("servicePhone");
		shopName = getArguments().getString("name");
		String locationLat = getArguments().getString("locationLat");
		String locationLng = getArguments().getString("locationLng");
		String shopImages = getArguments().getString("shopImages");
		String operatingLicensesUrl = getArguments().getString("operatingLicensesUrl");
		// One FinalBitmap instance is shared by both grids through ImageAdapter.
		imageLoader = FinalBitmap.create(getActivity());
		ArrayList<String> images = new ArrayList<String>();
		
		// A grid gets no adapter when its string is null or empty. Example: "a.jpg;b.jpg" gives
		// two cells; split drops trailing empty parts, so "a.jpg;" gives one, while "a.jpg;;b.jpg"
		// keeps an empty middle entry.
		if(shopImages != null && !"".equals(shopImages)){
			if(shopImages.contains(";")){
				String[] imageArray = shopImages.split(";");
				for (int i = 0; i < imageArray.length; i++) {
					images.add(i,imageArray[i]);
				}
			} else {
				images.add(0,shopImages);
			}
			ImageAdapter iAdapter = new ImageAdapter(images);
			shopImageGrid.setAdapter(iAdapter);
		}
		
		// Licence images follow the same splitting rules as shop images.
		if(operatingLicensesUrl != null && !"".equals(operatingLicensesUrl)){
			ArrayList<String> certyficates = new ArrayList<String>();
			if(operatingLicensesUrl.contains(";")){
				String[] certificateArray = operatingLicensesUrl.split(";");
				for (int i = 0; i < certificateArray.length; i++) {
					certyficates.add(i,certificateArray[i]);
				}
			} else {
				certyficates.add(0,operatingLicensesUrl);
			}
			ImageAdapter cAdapter = new ImageAdapter(certyficates);
			certificateGrid.setAdapter(cAdapter);
		}
		
		addressView.setText(address);
		// Coordinates are passed as the raw argument strings, which may be null.
		merchantInfoLayout.setOnClickListener(new MerchantMapClickListener(this,locationLat,locationLng));
		shopNameView.setText(shopName);
		// Besides null and empty, the literal text "null" also counts as no activity.
		if(!"".equals(activity) && !"null".equals(activity)&& activity != null){
			JSONArray actJS = new JSONArray();
			// activity must be JSON array text, and each element is cast to a JSONObject.
			actJS = JSONArray.fromObject(activity);
			List<LsesActivity> list = new ArrayList<LsesActivity>();
			for (int i = 0; i < actJS.size(); i++) {
				JSONObject jsonObject = new JSONObject();
				LsesActivity act = new LsesActivity();
				jsonObject = (JSONObject) actJS.opt(i);
				// An element missing any of the four keys throws JSONException and is left out,
				// while the others are still listed. The keys map as follows: activityContent to
				// subtitle, activityPrice to detail URL, price to tag, activityType to
				// description.
				try {
					act.setSubtitle(jsonObject.getString("activityContent"));
					act.setDetailUrl(jsonObject.getString("activityPrice"));
					act.setTag(jsonObject.getString("price"));
					act.setDescription(jsonObject.getString("activityType"));
					list.add(act);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			TakeawayActivityAdapter adapter = new TakeawayActivityAdapter(getActivity(), list);
			activityList.setAdapter(adapter);
		}
		phoneButton.setOnClickListener(new PhoneDialClickListener(this,servicePhone));
	}
	/**
	 * Serves one grid cell per stored path; getItemId is just the position.
	 */
	public class ImageAdapter extends BaseAdapter{
		private ArrayList<String> iamges;
		public ImageAdapter(ArrayList<String> iamges){
			this.iamges = iamges;
		}
		@Override
		public int getCount() {
			return iamges.size();
		}

		@Override
		public Object getItem(int position) {
			return iamges.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageHolder holder = null;
			// A recycled convertView already carries its ImageHolder in the tag, so findViewById
			// runs only for newly inflated cells.
			if(convertView == null){
				holder = new ImageHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_gridview_takeaway_shopimages, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				convertView.setTag(holder);
			} else {
				holder = (ImageHolder) convertView.getTag();
			}
			// Each stored value is a path appended to the fixed image host.
			imageLoader.display(holder.imageView, "https://images.shop.example/" + iamges.get(position));
			return convertView;
		}
		
	}
	static class ImageHolder {
		private ImageView imageView;
	}
}
