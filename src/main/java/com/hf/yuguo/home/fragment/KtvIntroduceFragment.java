/*
 * Introduction page inside MainPromotionActivity with a single button. The button switches to the
 * sign-up form, or to the personal info page once the activity's signedUp flag is true. The switch
 * is a transaction on the activity's fragment manager that shows the target fragment and hides
 * introduceFragment.
 */
package com.hf.yuguo.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hf.yuguo.R;
import com.hf.yuguo.home.MainPromotionActivity;

public class KtvIntroduceFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private Button eventButton;
	private FragmentTransaction transaction;
	private MainPromotionActivity promotionActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ktv_introduce, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The cast requires the host to be MainPromotionActivity, and it must happen before
		// initView reads signedUp.
		promotionActivity = (MainPromotionActivity) getActivity();
		initView(view);
		bindListeners();
	}

	private void initView(View view) {
		eventButton = (Button) view.findViewById(R.id.ktv_introduce_event);
		// The label is fixed when the view is created; a later change to signedUp only affects
		// which fragment a click shows.
		if (promotionActivity.signedUp) {
			eventButton.setText("查看信息");
		} else {
			eventButton.setText("立即报名");
		}
	}

	private void bindListeners() {
		eventButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ktv_introduce_event:
			// A new transaction is begun on each click, because a committed transaction cannot be
			// committed again.
			transaction = promotionActivity.getSupportFragmentManager().beginTransaction();
			if (promotionActivity.signedUp) {
				transaction.show(promotionActivity.personalInfoFragment);
			} else {
				transaction.show(promotionActivity.signFragment);
			}
			transaction.hide(promotionActivity.introduceFragment);
			transaction.commit();
			break;

		default:
			break;
		}
	}
}
