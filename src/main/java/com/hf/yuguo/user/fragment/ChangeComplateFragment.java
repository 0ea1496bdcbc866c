/*
 * Final step of the login-password change. Its button first clears the saved userInfo preferences.
 * If ChangeLoginPwdActivity.needSetLoginPwd is set, it then closes any existing LoginActivity,
 * starts a new one and resets the flag. The host, which must be a ChangeLoginPwdActivity, is
 * finished in every case.
 */
package com.hf.yuguo.user.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hf.yuguo.R;
import com.hf.yuguo.user.ChangeLoginPwdActivity;
import com.hf.yuguo.user.LoginActivity;

public class ChangeComplateFragment extends Fragment {

	private Button completeButton;
	private ChangeLoginPwdActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast throws ClassCastException if this fragment is hosted by any other activity.
		activity = (ChangeLoginPwdActivity)getActivity();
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
			//清除登录状态
			SharedPreferences.Editor editor = getActivity().getSharedPreferences("userInfo", 0).edit();
			// clear removes every key in the userInfo file. commit writes it synchronously, before
			// any navigation starts.
			editor.clear();
			editor.commit();
			//需要重新登录时回到登录页面
			if(ChangeLoginPwdActivity.needSetLoginPwd){
				// 退出当前登录页面
				if (LoginActivity.instance != null) LoginActivity.instance.finish();
				// 回到登录页面
				Intent intent = new Intent(activity, LoginActivity.class);
				// The old login instance is finished before the new one starts, so only one login
				// screen is left.
				startActivity(intent);
				// Resetting the static flag keeps a later completion from forcing a new login
				// again.
				ChangeLoginPwdActivity.needSetLoginPwd = false;
			}
			activity.finish();
		}
	}

}
