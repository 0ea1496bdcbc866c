/*
 * Charges QQ coins. Once the view exists, a signed request fetches the unit price, and
 * QCoinPriceCallback handles the reply. The count field opens ChargeSelectPopup with the fixed
 * COUNTS values, and CoinPriceWatcher reacts to its text changes. The confirm button validates the
 * inputs and posts the order to QCoinOrderCallback. Both requests show loadingDialog first.
 */
package com.hf.yuguo.sort;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.LoadingDialog;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * QQ充值: the unit price comes from the server (QCoinPriceCallback), the count from a bottom
 * picker; CoinPriceWatcher shows unit price x count, and QCoinOrderCallback opens the payment.
 */
public class QCoinChargeFragment extends Fragment implements View.OnClickListener {

	private static final String[] COUNTS = { "1", "2", "5", "10", "20", "50", "100" };

	private RequestQueue requestQueue;
	private EditText accountInput;
	private ToastHelper toastUtil;
	Dialog loadingDialog;
	/** success flag of the last reply */
	String selectedType;
	/** unit price, as the server sent it */
	String chargeType;
	String cardId;
	double price;
	/**
	 * Two fixed decimals, e.g. 9.5 formats as "9.50" and 10 as "10.00".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	TextView priceView;
	TextView chargeCountSelected;
	EditText confirmAccountInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_qcoin_charge, null);
		// One queue is made per fragment; onDestroy stops it.
		if (null == requestQueue) {
			requestQueue = Volley.newRequestQueue(getActivity());
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		accountInput = (EditText) view.findViewById(R.id.qcoin_account);
		confirmAccountInput = (EditText) view.findViewById(R.id.qcoin_account_confirm);
		chargeCountSelected = (TextView) view.findViewById(R.id.qcoin_count);
		priceView = (TextView) view.findViewById(R.id.qcoin_price);
		chargeCountSelected.setOnClickListener(this);
		chargeCountSelected.addTextChangedListener(new CoinPriceWatcher(this));
		view.findViewById(R.id.qcoin_confirm).setOnClickListener(this);
		toastUtil = new ToastHelper(getActivity());
		loadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "数据加载中...");
		// Runs only after the fields above are bound and loadingDialog exists, since requestPrice
		// shows it.
		requestPrice();
	}

	private void requestPrice() {
		loadingDialog.show();
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/yg/lifeServices/getQCoinPrice.do",
				HttpRequestUtils.buildSignedParams(), new QCoinPriceCallback(this));
	}

	@Override
	public void onClick(View v) {
		// Checks run in a fixed order and the first failing one wins, so a missing price answers
		// any click, including one on the count field, with a new price request.
		if (chargeType == null) {
			// No unit price yet: CoinPriceWatcher needs it, so ask again first.
			requestPrice();
		} else if (v == chargeCountSelected) {
			new ChargeSelectPopup(getActivity(), chargeCountSelected, COUNTS);
		} else if ("".equals(TextFieldUtils.getTrimmedText(accountInput))) {
			toastUtil.show("请输入QQ号码");
		} else if (!TextFieldUtils.getText(accountInput).equals(
				TextFieldUtils.getText(confirmAccountInput))) {
			toastUtil.show("两次输入的QQ号码不一致");
		} else if (price <= 0) {
			toastUtil.show("请选择充值数量");
		} else {
			submitOrder();
		}
	}

	private void submitOrder() {
		loadingDialog.show();
		HashMap<String, String> params = HttpRequestUtils.buildSignedParams();
		// Sends the confirm field's account, which equals the first field after the check in
		// onClick.
		params.put("qqNum", TextFieldUtils.getText(confirmAccountInput));
		params.put("userId", ChargeActivity.currentUserId);
		params.put("rechargeNum", TextFieldUtils.getText(chargeCountSelected));
		params.put("cardId", cardId);
		// payPrice is the text currently shown in priceView, not the price field itself.
		params.put("payPrice", TextFieldUtils.getText(priceView));
		HttpRequestUtils.postRequest(requestQueue,
				"https://www.shop.example/yg/lifeServices/qCoinRecharge.do", params,
				new QCoinOrderCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}
}
