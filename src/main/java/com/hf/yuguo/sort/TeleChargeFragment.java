/*
 * Phone top-up form. The user types or picks an 11-digit number and taps a denomination in the
 * grid. Each tap asks the server for the price of that denomination for the current operator. The
 * confirm button submits the number, user id, denomination, cardId, payPrice and mobileInfo. Those
 * fields and operator are package-visible and never assigned in this class; the check, price and
 * order callbacks each receive this fragment. Every request uses the shared queue and shows
 * loadingDialog first.
 */
package com.hf.yuguo.sort;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsClass;
import com.hf.yuguo.sort.adapter.TeleChargeAdapter;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeleChargeFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	private GridView valueGrid;
	private RequestQueue requestQueue;
	EditText numberInput;
	private ImageView contactButton;
	TextView phoneInfoText, priceText;
	private Button confirmButton;
	private TeleChargeAdapter valueAdapter;
	/**
	 * Static and public. onPause resets it to 0; onResume restores it from selectedDenomination.
	 */
	public static int selectedPosition;
	// 面额数组
	private String[] denominations = new String[] { "5", "10", "20", "30",
			"50", "100", "200", "300", "500" };
	/**
	 * Always one of the denominations values, because it starts as "5" and is only set from
	 * chargeValues names; so indexOf in onResume never returns -1.
	 */
	private String selectedDenomination = "5";
	String province, operator, payPrice, mobileInfo, cardId;
	List<MallGoodsClass> chargeValues;
	Dialog loadingDialog;
	private String contactName, contactPhone;
	private Cursor contactCursor, phoneCursor;
	/**
	 * Created with this fragment when the field is set up and attached to numberInput in
	 * onViewCreated. The setText call in onActivityResult also triggers it.
	 */
	TextWatcher numberWatcher = new PhoneNumberWatcher(this);
	private ToastHelper toastUtil;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tele_charge, null);
		// One queue is made per fragment; onDestroy cancels its requests tagged with this fragment
		// and stops it.
		if (null == requestQueue) {
			requestQueue = Volley.newRequestQueue(getActivity());
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		chargeValues = new ArrayList<MallGoodsClass>();

		new LoadingDialog();
		loadingDialog = LoadingDialog.createLoadingDialog(getActivity(),
				"数据加载中...");

		// 遍历面额数据将其赋予对象
		for (int i = 0; i < denominations.length; i++) {
			MallGoodsClass mgc = new MallGoodsClass();
			// Each id is the grid position as text, so "5" gets id "0" and "500" gets "8", and
			// each position matches its list index.
			mgc.setId(i + "");
			mgc.setClassName(denominations[i]);
			chargeValues.add(mgc);
		}
		// 设置适配器
		valueAdapter = new TeleChargeAdapter(getActivity(), chargeValues, 0);
		valueGrid.setAdapter(valueAdapter);
		valueGrid.setOnItemClickListener(this);

		contactButton.setOnClickListener(new ContactPickClickListener());
		confirmButton.setOnClickListener(new ConfirmClickListener());
		numberInput.addTextChangedListener(numberWatcher);

		toastUtil = new ToastHelper(getActivity());
	}

	private void bindViews(View view) {
		numberInput = (EditText) view.findViewById(R.id.tele_charge_number);
		contactButton = (ImageView) view.findViewById(R.id.tele_charge_contact);
		phoneInfoText = (TextView) view.findViewById(R.id.phone_info);
		valueGrid = (GridView) view.findViewById(R.id.tele_charge_value_grid);
		priceText = (TextView) view.findViewById(R.id.tele_charge_price);
		confirmButton = (Button) view.findViewById(R.id.tele_charge_confirm);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击后设置已选中标识（颜色）
		if (11 == numberInput.getText().toString().length()) {
			// Reached only when the number is exactly 11 characters. Only the length is checked,
			// and the price request uses whatever value operator holds at that moment.
			selectedPosition = position;
			valueAdapter.notifyDataSetChanged();
			// Read from the list before requestPrice sends it as the denomination; for example,
			// position 4 sends "50".
			selectedDenomination = chargeValues.get(position).getClassName();
			requestPrice();
		} else {
			toastUtil.show("请输入正确的号码");
		}
	}

	public class ContactPickClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(
					"android.intent.action.PICK",
					// 如果要选取号码，android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI
					ContactsContract.Contacts.CONTENT_URI);
			// Request code 0 is what onActivityResult matches. This picks a contact, not a phone
			// row, so the number is looked up afterwards.
			startActivityForResult(intent, 0);
		}
	}

	final void checkNumber() {
		loadingDialog.show();
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("mobilenum", TextFieldUtils.getText(numberInput));
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/yg/recharge/getTelCheckAndInfo.do",
				(HashMap<String, String>) params, new PhoneCheckCallback(this));
	}

	final void requestPrice() {
		loadingDialog.show();
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("denomination", selectedDenomination);
		params.put("operator", operator);
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/yg/lifeServices/getLsesGoodsPrice.do",
				(HashMap<String, String>) params,
				new TeleChargePriceCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (0 == requestCode && Activity.RESULT_OK == resultCode
				&& intent != null) {
			// 获取联系人信息
			ContentResolver resolver = getActivity().getContentResolver();
			// 获取联系人手机号
			Uri uri = intent.getData();
			// managedQuery ties the cursor to the activity's lifecycle; onDestroy stops managing
			// it and then closes it.
			contactCursor = getActivity().managedQuery(uri, null, null, null,
					null);
			contactCursor.moveToFirst();
			// Stays empty if reading the columns throws, and the phone query below then runs with
			// an empty id.
			String contactId = "";
			try {
				// 取得联系人名字
				int nameFieldColumnIndex = contactCursor
						.getColumnIndex(PhoneLookup.DISPLAY_NAME);
				contactName = contactCursor.getString(nameFieldColumnIndex);
				// 取得联系人ID
				int ID = contactCursor
						.getColumnIndex(ContactsContract.Contacts._ID);
				contactId = contactCursor.getString(ID);
			} catch (Exception e) {
				e.printStackTrace();
				if (e.getMessage().contains("0")) {
					toastUtil.show("请允许青禾读取您的联系人以免对充值造成影响", 1);
				}
			}

			// A phone cursor left from an earlier pick is closed before the new one replaces it.
			if (null != phoneCursor && !phoneCursor.isClosed()) {
				phoneCursor.close();
			}
			phoneCursor = resolver.query(Phone.CONTENT_URI, null,
					Phone.CONTACT_ID + " = ?", new String[] { contactId },
					null);
			// Every phone row of the contact is written into the input in turn, so the last row
			// wins. Each number loses its spaces, "+86" and dashes; for example, "+86
			// 123-4567-8901" becomes "12345678901".
			while (phoneCursor.moveToNext()) {
				// 获取联系人手机号
				contactPhone = phoneCursor.getString(phoneCursor
						.getColumnIndex(Phone.NUMBER));
				contactPhone = contactPhone.replace(" ", "").replace("+86", "")
						.replace("-", "");
				numberInput.setText(contactPhone);
			}
		}
	}

	private void submitRecharge() {
		loadingDialog.show();
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("mobilenum", TextFieldUtils.getText(numberInput));
		// currentUserId is a static field on ChargeActivity, read when the order is submitted.
		params.put("userId", ChargeActivity.currentUserId);
		params.put("rechargePar", selectedDenomination);
		params.put("cardId", cardId);
		params.put("payPrice", payPrice);
		params.put("mobileInfo", mobileInfo);

		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/yg/lifeServices/mobileRecharge.do",
				(HashMap<String, String>) params,
				new TeleChargeOrderCallback(this));
	}

	public class ConfirmClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// This uses the same length-only check as the grid. cardId, payPrice and mobileInfo
			// are sent as they are, so they are null if nothing has set them.
			if (11 == numberInput.getText().toString().length()) {
				submitRecharge();
			} else {
				toastUtil.show("请输入正确的号码");
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		// 重置选中位置
		selectedPosition = 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the highlight that onPause cleared; for example, a chosen "50" gives index 4.
		selectedPosition = Arrays.asList(denominations).indexOf(
				selectedDenomination);
		valueAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cursors still open are closed here, if they were opened.
		if (null != contactCursor && !contactCursor.isClosed()) {
			getActivity().stopManagingCursor(contactCursor);
			contactCursor.close();
		}
		if (null != phoneCursor && !phoneCursor.isClosed()) {
			phoneCursor.close();
		}
		requestQueue.cancelAll(this);
		requestQueue.stop();
	}

}
