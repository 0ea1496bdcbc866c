/*
 * Shows a game-recharge form with three rows: game name, price and count. Tapping a row builds a
 * ChargeSelectPopup from a fixed option array and that row's TextView. Views are looked up in
 * onViewCreated before the click listeners are attached, and each tap replaces the stored options
 * and popup.
 */
package com.hf.yuguo.sort;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;

public class GameChargeFragment extends Fragment implements OnClickListener{
	private RelativeLayout nameLayout, priceLayout, countLayout;
	private TextView nameText, priceText, countText;

	private ChargeSelectPopup optionPicker;	
	private String[] options = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters on the root of the layout file are not
		// resolved against a container.
		return inflater.inflate(R.layout.fragment_game_charge, null);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Must run first, because the listener calls below use the layouts it assigns.
		initViews(view);
		
		nameLayout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		countLayout.setOnClickListener(this);
	}

	private void initViews(View view) {
		nameLayout = (RelativeLayout) view.findViewById(R.id.game_charge_name);
		priceLayout = (RelativeLayout) view.findViewById(R.id.game_charge_price);
		countLayout = (RelativeLayout) view.findViewById(R.id.game_charge_count);

		nameText = (TextView) view.findViewById(R.id.game_charge_name_tv);
		priceText = (TextView) view.findViewById(R.id.game_charge_price_tv);
		countText = (TextView) view.findViewById(R.id.game_charge_count_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.game_charge_name:// 充值到
			// Each tap creates a new array and a new popup; options and optionPicker keep only the
			// most recent ones.
			options = new String[]{"DNF", "CF", "暗黑破坏神", "剑灵", "LOL"};
			optionPicker = new ChargeSelectPopup(getActivity(),
						nameText,// 显示选中项TextView
						options);// 传给控件的数据源数组							
			break;	
			
		case R.id.game_charge_price:
			// Price and count offer the same five values, but each row gets its own array.
			options = new String[]{"1", "2", "5", "10", "20"};
			optionPicker = new ChargeSelectPopup(getActivity(),
						priceText,// 显示选中项TextView
						options);// 传给控件的数据源数组					
			break;
			
		case R.id.game_charge_count:
			options = new String[]{"1", "2", "5", "10", "20"};
			optionPicker = new ChargeSelectPopup(getActivity(),
											countText,// 显示选中项TextView
											options);// 传给控件的数据源数组					
			break;	
			
		default:
			break;
		}	
	}
}
