/*
 * Callback that receives a loaded list of LsesGoods items.
 */
package com.hf.yuguo.listener;

import com.hf.yuguo.model.LsesGoods;

import java.util.List;

public interface GoodsListListener
{
	void onGoodsLoaded(List<LsesGoods> list);
}
