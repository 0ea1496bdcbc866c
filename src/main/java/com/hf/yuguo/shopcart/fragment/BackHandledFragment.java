/*
 * Registers itself with its host in onStart, so the host activity must implement
 * BackHandledInterface or the cast throws.
 */
package com.hf.yuguo.shopcart.fragment;

import android.support.v4.app.Fragment;

/**
 * 能先处理返回键的 Fragment。启动时把自己交给宿主(BackHandledInterface)。
 */
public abstract class BackHandledFragment extends Fragment {

	/**
	 * @return true 表示已处理返回键
	 */
	public abstract boolean onBackPressed();

	@Override
	public void onStart() {
		super.onStart();
		((BackHandledInterface) getActivity()).setSelectedFragment(this);
	}
}
