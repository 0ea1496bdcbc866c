/*
 * Updates the detail popup's count picker when a quantity changes in ShopCartPopup, then redraws
 * the popup's totals.
 */
package com.hf.yuguo.home;

class ShoppingCartCallback implements ShopCartPopup.QuantityListener {
  final GoodsDetailsPopup owner;

  ShoppingCartCallback(GoodsDetailsPopup owner) {
    this.owner = owner;
  }

  @Override
  public void onQuantityChanged(int groupPosition, int index) {
    for (int i = 0; i < owner.cartGoods.size(); i++) {
      if (owner.cartGoods.get(groupPosition).getGoodsId().equals(owner.goodsId)) {
        owner.takeawayGoodsCartLay.setNum(index);
      }
      if (owner.cartGoods.size() > 0) {
      }
    }
    // Totals are refreshed on every callback, whether or not the changed entry is this popup's
    // goods.
    owner.refreshTotals();
  }
}
