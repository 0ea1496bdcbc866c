package com.hf.yuguo.shopcart.fragment;

/**
 * 由商品详情 Activity 实现
 */
public interface DetailsCallback {
	/** 回到第一页(商品) */
	void onRefresh();

	/** 换成另一个商品 */
	void changeGoods(String goodsId);
}
