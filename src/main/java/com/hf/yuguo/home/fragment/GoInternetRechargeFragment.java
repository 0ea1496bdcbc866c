/*
 * Recharge form fragment showing the shop name from its arguments, a grid of nine fixed amounts, a
 * membership-number row and a recharge button. Each amount becomes a MallGoodsClass item, with the
 * index as its id and the amount as its class name, and TeleChargeAdapter displays them. Tapping
 * an amount stores its index in the static selectedIndex and refreshes the grid. Tapping the
 * membership row opens an InputDialog whose result goes to InputBackListener. The name row and
 * button also get this fragment as listener, but onClick acts only on the membership row id.
 */
package com.hf.yuguo.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.model.MallGoodsClass;
import com.hf.yuguo.sort.adapter.TeleChargeAdapter;
import com.hf.yuguo.view.InputDialog;

import java.util.ArrayList;
import java.util.List;

public class GoInternetRechargeFragment extends Fragment implements View.OnClickListener {
	View rootView; 
	private RelativeLayout membershipLayout;
	TextView membershipNumber;
	private RelativeLayout nameLayout;
	private TextView nameText;
	private GridView amountGrid;
	private Button rechargeButton;

	/**
	 * Amount labels in grid order; their indices become the item ids and the selectedIndex values.
	 */
	private String[] amounts = { "5", "10", "20", "30", "50", "100", "200",
			"300", "500" };
	private List<MallGoodsClass> goodsList;
	private TeleChargeAdapter goodsAdapter;
	/**
	 * Static, so it is shared by every instance and keeps its value when the fragment is
	 * recreated; it starts at 0, the first amount.
	 */
	public static int selectedIndex = 0;
	private String shopId;
	private String shopName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
		initViews();
		bindListeners();
		return rootView;
	}
	
	private void initViews() {
		membershipLayout = (RelativeLayout) rootView
				.findViewById(R.id.membership_number_layout);
		membershipNumber = (TextView) rootView
				.findViewById(R.id.membership_number);
		nameLayout = (RelativeLayout) rootView.findViewById(R.id.name_layout);
		nameText = (TextView) rootView.findViewById(R.id.name);
		amountGrid = (GridView) rootView.findViewById(R.id.choicemoney);
		rechargeButton = (Button) rootView.findViewById(R.id.immediately);

		shopName = getArguments().getString("name");
		shopId = getArguments().getString("shopId");
		nameText.setText(shopName);
		goodsList = new ArrayList<MallGoodsClass>();
		for (int i = 0; i < amounts.length; i++) {
			MallGoodsClass mgc = new MallGoodsClass();
			// Example: index 2 yields id "2" and class name "20".
			mgc.setId("" + i);
			mgc.setClassName(amounts[i]);
			goodsList.add(mgc);
		}
		goodsAdapter = new TeleChargeAdapter(getActivity(), goodsList, 1);
		amountGrid.setAdapter(goodsAdapter);
		amountGrid.setOnItemClickListener(new RechargeItemClickListener());
	}

	private void bindListeners() {
		membershipLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.membership_number_layout:
			showMembershipDialog(1);
			break;
		default:
			break;
		}
	}


	// 弹出会员卡对话框
	private void showMembershipDialog(int flag) {
		// Only flag 1 is handled; any other value shows nothing.
		if (flag == 1) {
			InputDialog dialog = new InputDialog(getActivity(), "会员卡号",
					"请输入你充值的身份证号", new InputBackListener(this));
			dialog.show();
		} 
	}

	/**
	 * A non-static inner class, so it can reach the enclosing fragment's goodsAdapter.
	 */
	public class RechargeItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 设置点击的Item的位置
			selectedIndex = position;
			// Forces the grid to rebind every cell so the cells are redrawn after the selection
			// changes.
			goodsAdapter.notifyDataSetChanged();
		}
	}

}
