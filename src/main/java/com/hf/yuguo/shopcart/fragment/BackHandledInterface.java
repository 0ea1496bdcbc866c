package com.hf.yuguo.shopcart.fragment;

/**
 * 由宿主 Activity 实现: 记下当前要先处理返回键的 Fragment
 */
public interface BackHandledInterface {
	void setSelectedFragment(BackHandledFragment selectedFragment);
}
