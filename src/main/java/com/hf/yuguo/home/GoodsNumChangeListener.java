package com.hf.yuguo.home;

class GoodsNumChangeListener implements ShopCartPopup.QuantityListener {
    final TakeawayGoodsDetailsActivity activity;

    GoodsNumChangeListener(TakeawayGoodsDetailsActivity takeawayGoodsDetailsActivity) {
        this.activity = takeawayGoodsDetailsActivity;
    }

    public void onQuantityChanged(int i, int i2) {
        for (int i3 = 0; i3 < this.activity.orderGoods.size(); i3++) {
            if (this.activity.orderGoods.get(i).getGoodsId().equals(this.activity.goodsId)) {
                this.activity.orderNumView.setNum(i2);
            }
            if (this.activity.orderGoods.size() > 0) {
            }
        }
        this.activity.updateTotals();
    }
}
