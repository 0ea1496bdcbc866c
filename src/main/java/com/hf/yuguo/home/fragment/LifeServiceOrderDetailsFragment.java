/*
 * Shows one order's details, selected by the userId, orderId and orderType arguments. On view
 * creation it shows a loading dialog and binds the views; if LoginChecker accepts the user, it
 * posts a details request whose reply goes to OrderDetailsResponseHandler. fillOrderInfo and
 * fillDeliveryInfo read only the first element of shopsList and goodsList, so both lists must be
 * set and non-empty before either runs, and each ends by dismissing the dialog. orderType selects
 * which panel is visible. The shop row and the more-orders link both open TakeawayDetailsActivity
 * for the first shop.
 */
package com.hf.yuguo.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.TakeawayDetailsActivity;
import com.hf.yuguo.home.adapter.OrderDetailsAdapter;
import com.hf.yuguo.home.adapter.OrderFoodAdapter;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.LoginChecker;
import com.hf.yuguo.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;
import net.tsz.afinal.FinalBitmap;

public class LifeServiceOrderDetailsFragment extends Fragment implements View.OnClickListener{
	
	private TextView merchantNameText;
	private TextView nameText;
	private TextView phoneText;
	private TextView addressText;
	private TextView paymentMethodText;
	private TextView timeText;
	private TextView priceText;

	
	private ListView detailsList;
	Button orderStatusButton;
	private RelativeLayout orderStatusLayout;
	private RelativeLayout timeLayout;
	
	private View rootView;
	private String userId;
	private RequestQueue queue;
	private RelativeLayout nameLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout phoneLayout;
	private View nameLine;
	private View addressLine;
	private View phoneLine;
	private View divider;
	private TextView shopNameText;
	private TextView orderIdText;
	private ListView foodsList;
	private TextView deliveryFeeText;
	private TextView payMoneyText;
	private FinalBitmap imageLoader;
	private ImageView shopImage;
	private TextView takeawayAddressText;
	private TextView nameAndPhoneText;
	private TextView totalMoneyText;
	private TextView orderIdMessageText;
	private TextView orderTimeText;
	private TextView payWayText;
	private TextView remarksText;
	private TextView mealNumberText;
	private TextView boxFeeText;
	private RelativeLayout shopLayout;
	private TextView moreOrderText;
	/**
	 * Package-visible, like orderId, orderType and the two lists, so other classes in this package
	 * can reach them.
	 */
	Dialog loadingDialog;
	String orderId;
	String orderType;
	/**
	 * Holds the first shop's pay-way text, set in fillDeliveryInfo.
	 */
	String status;
	private String unusedText;
	/**
	 * Both lists are null until assigned, and no code here assigns them.
	 */
	List<LsesGoods> goodsList;
	List<LsesShops> shopsList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_lifeorder_details,
				container, false);
		// A per-view queue; onDestroyView stops it.
		queue = Volley.newRequestQueue(getActivity());
		LoadingDialog loadding = new LoadingDialog();
		loadingDialog = loadding.createLoadingDialog(getActivity(), "数据加载中...");
		// The dialog stays up until fillOrderInfo or fillDeliveryInfo dismisses it, or the login
		// check or the details request fails.
		loadingDialog.show();
		initViews();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		queue.stop();
	}

	private void initViews() {
		detailsList = (ListView) rootView.findViewById(R.id.life_order_details);
		merchantNameText = (TextView) rootView.findViewById(R.id.merchantname);
		nameText = (TextView) rootView.findViewById(R.id.name);
		phoneText = (TextView) rootView.findViewById(R.id.phone);
		addressText = (TextView) rootView.findViewById(R.id.address);
		paymentMethodText = (TextView) rootView.findViewById(R.id.payway);
		timeText = (TextView) rootView.findViewById(R.id.time);
		priceText = (TextView) rootView.findViewById(R.id.price);
		
		orderStatusButton = (Button) rootView.findViewById(R.id.orderst);
		orderStatusLayout = (RelativeLayout) rootView.findViewById(R.id.orderst_lay);
		timeLayout = (RelativeLayout) rootView.findViewById(R.id.timeLay);
		divider = rootView.findViewById(R.id.view);
		nameLayout = (RelativeLayout) rootView.findViewById(R.id.name_lay);
		addressLayout = (RelativeLayout) rootView.findViewById(R.id.address_lay);
		phoneLayout = (RelativeLayout) rootView.findViewById(R.id.phone_lay);
		nameLine = rootView.findViewById(R.id.nameLine);
		addressLine = rootView.findViewById(R.id.addressLine);
		phoneLine = rootView.findViewById(R.id.phoneLine);
		
		FrameLayout groupBuyLay = (FrameLayout) rootView.findViewById(R.id.group_buy_lay);
		FrameLayout takeawayLay = (FrameLayout) rootView.findViewById(R.id.takeaway_lay);
		shopNameText = (TextView) rootView.findViewById(R.id.shop_name);
		orderIdText = (TextView) rootView.findViewById(R.id.order_id);
		foodsList = (ListView) rootView.findViewById(R.id.foods_list);
		deliveryFeeText = (TextView) rootView.findViewById(R.id.delivery_fee);
		payMoneyText = (TextView) rootView.findViewById(R.id.pay_money);
		shopImage = (ImageView) rootView.findViewById(R.id.shop_image);
		shopLayout = (RelativeLayout) rootView.findViewById(R.id.shop_lay);
		moreOrderText = (TextView) rootView.findViewById(R.id.moreOrderLay);
		
		shopLayout.setOnClickListener(this);
		moreOrderText.setOnClickListener(this);
		
		takeawayAddressText = (TextView) rootView.findViewById(R.id.address_takeaway);
		nameAndPhoneText = (TextView) rootView.findViewById(R.id.name_phone);
		totalMoneyText = (TextView) rootView.findViewById(R.id.total_money);
		orderIdMessageText = (TextView) rootView.findViewById(R.id.orderId_message);
		orderTimeText = (TextView) rootView.findViewById(R.id.orderTime_message);
		payWayText = (TextView) rootView.findViewById(R.id.payWay_message);
		remarksText = (TextView) rootView.findViewById(R.id.orderRemarks_message);
		mealNumberText = (TextView) rootView.findViewById(R.id.mealNumber_message);
		boxFeeText = (TextView) rootView.findViewById(R.id.boxFee);
		
		// getArguments() must be non-null. A missing key yields null, which loadDetails then sends
		// as the text "null".
		userId = getArguments().getString("userId");
		orderId = getArguments().getString("orderId");
		orderType = getArguments().getString("orderType");
		
		imageLoader = FinalBitmap.create(getActivity());
		// On a failed login check no request is made; the dialog is closed and the views keep
		// their layout defaults.
		if(LoginChecker.checkLogin(getActivity(), userId)) {
			loadDetails();
		} else {
			loadingDialog.dismiss();
		}
		// "2", "6" and "3" show the group-buy panel and "1" shows the takeaway panel; any other
		// value, including null, also shows the group-buy panel.
		if("2".equals(orderType) || "6".equals(orderType) || "3".equals(orderType)) {
			takeawayLay.setVisibility(View.GONE);
			groupBuyLay.setVisibility(View.VISIBLE);
		} else if("1".equals(orderType)) {
			takeawayLay.setVisibility(View.VISIBLE);
			groupBuyLay.setVisibility(View.GONE);
		} else {
			groupBuyLay.setVisibility(View.VISIBLE);
			takeawayLay.setVisibility(View.GONE);
		}
		
	}
	
	private void loadDetails() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		// Concatenating with "" turns a null value into the string "null" rather than failing.
		params.put("userId", "" + userId);
		params.put("lOrderId", "" + orderId);
		params.put("orderType", "" + orderType);
		HttpRequestUtils.postRequest(queue, 
				"https://www.server.example/user/lsesOrder/getOrderDetailsInfo.do", 
				(HashMap<String, String>) params,new OrderDetailsResponseHandler(this));
	}
	
	final void fillOrderInfo() {
		// shopsList.get(0) throws if the list is empty; every field here comes from the first
		// shop.
		shopNameText.setText(shopsList.get(0).getName());
		orderIdText.setText("订单编号：" + orderId);
		// The delivery fee comes from the first goods item, not from the shop.
		deliveryFeeText.setText("￥" + goodsList.get(0).getDeliveryFee());
		totalMoneyText.setText("总计￥" +  shopsList.get(0).getTotalMoney());
		payMoneyText.setText("￥" + shopsList.get(0).getTotalMoney());
		orderTimeText.setText(shopsList.get(0).getCreateTime());
		nameAndPhoneText.setText(shopsList.get(0).getReceiver() + " " + shopsList.get(0).getMobilePhone());
		takeawayAddressText.setText(shopsList.get(0).getAddress());
		boxFeeText.setText("￥" + shopsList.get(0).getLboxFee());
		payWayText.setText(shopsList.get(0).getPayWay());
		// The server may send the text "null" instead of omitting the value; both that and a Java
		// null keep the layout's default text.
		if (!"null".equals(shopsList.get(0).getRemarkContent()) && null != shopsList.get(0).getRemarkContent()) {
			remarksText.setText(shopsList.get(0).getRemarkContent());
		}
		if (!"null".equals(shopsList.get(0).getMealNumber()) && null != shopsList.get(0).getMealNumber()) {
			mealNumberText.setText(shopsList.get(0).getMealNumber() + "人");
		}
		// the shop images are a ';'-separated list; only the first one is shown
		imageLoader.display(shopImage, "https://images.example/" + shopsList.get(0).getShopImages().split(";")[0]);
		OrderFoodAdapter foodAdapter = new OrderFoodAdapter(getActivity(), goodsList);
		foodsList.setAdapter(foodAdapter);
		// The order id appears twice: with a prefix in the header and bare in the message row.
		orderIdMessageText.setText(orderId);
		loadingDialog.dismiss();
	}

	final void fillDeliveryInfo() {

		merchantNameText.setText("本单由" + shopsList.get(0).getName() + "提供售后服务");
		// For the receiver, phone and address, a missing value ("null" or null) hides both the row
		// and its separator line.
		if (!"null".equals(shopsList.get(0).getReceiver()) && null != shopsList.get(0).getReceiver()) {
			nameText.setText(shopsList.get(0).getReceiver());
		} else {
			nameLayout.setVisibility(View.GONE);
			nameLine.setVisibility(View.GONE);
		}
		if (!"null".equals(shopsList.get(0).getMobilePhone()) && null != shopsList.get(0).getMobilePhone()) {
			phoneText.setText(shopsList.get(0).getMobilePhone());
		} else {
			phoneLayout.setVisibility(View.GONE);
			phoneLine.setVisibility(View.GONE);
		}
		if (!("null".equals(shopsList.get(0).getAddress())) && null != shopsList.get(0).getAddress()) {
			addressText.setText(shopsList.get(0).getAddress());
		} else {
			addressLayout.setVisibility(View.GONE);
			addressLine.setVisibility(View.GONE);
		}
		status = shopsList.get(0).getPayWay();
		paymentMethodText.setText(status);
		priceText.setText("￥" + shopsList.get(0).getTotalMoney());
		// Types "3" and "2" hide the time row and divider. Other types show the delivery time, but
		// type "6" overwrites it with dates read from the first goods item's remark, which must be
		// JSON with body.effectDate and body.departure; otherwise json-lib throws.
		if ("3".equals(orderType) || "2".equals(orderType)) {
			timeLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			timeText.setText(shopsList.get(0).getDeliveryTime());
			if ("6".equals(orderType)) {
				JSONObject json = JSONObject.fromObject(goodsList.get(0).getRemark());
				JSONObject json2 = json.getJSONObject("body");
				timeText.setText(json2.getString("effectDate") + "入住—" + json2.getString("departure") + "离店");
			}
		}
		// The listener is attached before the label is chosen, so it is in place whichever text
		// the button shows.
		orderStatusButton.setOnClickListener(new OrderActionClickListener(this));
		// "待付款" labels the button "去支付". "已支付" or "进行中" shows "申请退款", except for type "6", where
		// the whole row is hidden; any other status also hides the row.
		if("待付款".equals(shopsList.get(0).getOrderStatus())) {
			orderStatusButton.setText("去支付");
		}else if("已支付".equals(shopsList.get(0).getOrderStatus()) 
				|| "进行中".equals(shopsList.get(0).getOrderStatus())){
			if("6".equals(orderType)) {
				orderStatusLayout.setVisibility(View.GONE);
			}else {
				orderStatusButton.setText("申请退款");
			}
		}else {
			orderStatusLayout.setVisibility(View.GONE);
		}
		OrderDetailsAdapter details;
		// Type "3" gets adapter mode 1 and every other type gets mode 0.
		if ("3".equals(orderType)) {
			details = new OrderDetailsAdapter(getActivity(), goodsList, 1);
		} else {
			details = new OrderDetailsAdapter(getActivity(), goodsList, 0);
		}
		detailsList.setAdapter(details);
		loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Both targets build the same Intent: the first shop's id, lsesId "0" and
		// FLAG_ACTIVITY_NEW_TASK. A click before shopsList is filled fails.
		switch (v.getId()) {
		case R.id.shop_lay :
			Intent intent1 = new Intent(getActivity(), TakeawayDetailsActivity.class);
			intent1.putExtra("shopId", shopsList.get(0).getId());
			intent1.putExtra("lsesId", "0");
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent1);
			break;
			
		case R.id.moreOrderLay :
			Intent intent = new Intent(getActivity(), TakeawayDetailsActivity.class);
			intent.putExtra("shopId", shopsList.get(0).getId());
			intent.putExtra("lsesId", "0");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent);
			break;
		}
	}
}
