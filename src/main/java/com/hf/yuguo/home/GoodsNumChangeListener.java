/*
 * Handles quantity changes made in the shop cart popup. While orderGoods is non-empty,
 * orderNumView is set to newAmount if the entry at position holds this screen's goodsId.
 * updateTotals runs in every case.
 */
package com.hf.yuguo.home;

class GoodsNumChangeListener implements ShopCartPopup.QuantityListener {
    final TakeawayGoodsDetailsActivity activity;

    GoodsNumChangeListener(TakeawayGoodsDetailsActivity takeawayGoodsDetailsActivity) {
        this.activity = takeawayGoodsDetailsActivity;
    }

    public void onQuantityChanged(int position, int newAmount) {
        for (int i = 0; i < this.activity.orderGoods.size(); i++) {
            if (this.activity.orderGoods.get(position).getGoodsId().equals(this.activity.goodsId)) {
                this.activity.orderNumView.setNum(newAmount);
            }
            if (this.activity.orderGoods.size() > 0) {
            }
        }
        this.activity.updateTotals();
    }
}
