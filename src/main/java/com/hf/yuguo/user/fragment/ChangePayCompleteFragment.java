/*
 * Last screen of the payment-password change. It reuses the login-password completion layout and
 * button id, and its button only finishes the hosting ChangePayPwdActivity. Unlike the
 * login-password completion, it leaves the saved userInfo preferences untouched.
 */
package com.hf.yuguo.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hf.yuguo.R;
import com.hf.yuguo.user.ChangePayPwdActivity;

public class ChangePayCompleteFragment extends Fragment {

	private Button completeButton;
	private ChangePayPwdActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast throws ClassCastException if this fragment is hosted by any other activity.
		activity = (ChangePayPwdActivity)getActivity();
		return inflater.inflate(R.layout.fragment_change_complate, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		completeButton = (Button)view.findViewById(R.id.change_pwd_complate);
		completeButton.setOnClickListener(new CompleteClickListener());
	}

	public class CompleteClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

}
