/*
 * Keeps the shared cart list in step with the quantity picker of a goods detail popup. On each
 * count change it shows or hides the minus button and count field, then sets this goods' count in
 * its cart entry or adds a new entry. Next it drops every zero-count entry. Finally it recomputes
 * the popup's totals and tells the popup's external listener, if one is set.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.hf.yuguo.listener.IndexListener;
import com.hf.yuguo.model.LsesGoods;

class CartCountListener implements IndexListener {
  final GoodsDetailsPopup owner;

  CartCountListener(GoodsDetailsPopup owner) {
    this.owner = owner;
  }

  @Override
  public void onIndexSelected(int index) {
    boolean isFound = false;

    // A count of zero or below hides the minus button and the count field; any positive count
    // shows them again.
    if (index <= 0) {
      owner.numsubtract.setVisibility(View.GONE);
      owner.takeawayGoodsCartCount.setVisibility(View.GONE);
    } else {
      owner.numsubtract.setVisibility(View.VISIBLE);
      owner.takeawayGoodsCartCount.setVisibility(View.VISIBLE);
    }

    // An empty cart always gets a new entry, even for index 0; the cleanup loop below then removes
    // it again, so the cart ends empty.
    if (owner.cartGoods.size() == 0) {// 防止删除完所有的单个商品
      LsesGoods lsesGoods = new LsesGoods();
      lsesGoods.setGoodsId(owner.goodsId);
      lsesGoods.setGoodsName(owner.goodsName0);
      lsesGoods.setGoodsPrice(owner.goodsPrice);
      lsesGoods.setCount(index);
      lsesGoods.setGoodsRemark(owner.goodsRemark);
      owner.cartGoods.add(lsesGoods);
    } else {
      // Only the first entry whose goodsId matches is updated, because of the break.
      for (int i = 0; i < owner.cartGoods.size(); i++) {
        if (owner.cartGoods.get(i).getGoodsId().equals(owner.goodsId)) {
          owner.cartGoods.get(i).setCount(index);
          isFound = true;
          break;
        }
      }
      if (!isFound) {// 防止未添加到购物车 加入购物车的商品
        LsesGoods lsesGoods = new LsesGoods();
        lsesGoods.setGoodsId(owner.goodsId);
        lsesGoods.setGoodsName(owner.goodsName0);
        lsesGoods.setGoodsPrice(owner.goodsPrice);
        lsesGoods.setCount(index);
        lsesGoods.setGoodsRemark(owner.goodsRemark);
        owner.cartGoods.add(lsesGoods);
      }
    }
    // 防止删除完单个商品后 数量显示为0
    for (int i = owner.cartGoods.size() - 1; i >= 0; i--) {
      // Walking backwards means remove(i) only shifts entries that were already checked, so no
      // zero-count entry is skipped.
      if (owner.cartGoods.get(i).getCount()==0) {
        owner.cartGoods.remove(i);
      }
    }
    owner.refreshTotals();
    if (owner.goodsChangedListener != null) {
      owner.goodsChangedListener.onGoodsChanged(index, owner.goodsId);
    }
  }
}
