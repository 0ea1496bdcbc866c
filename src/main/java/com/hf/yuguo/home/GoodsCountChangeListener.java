package com.hf.yuguo.home;

import android.view.View;

import com.hf.yuguo.listener.IndexListener;
import com.hf.yuguo.model.LsesGoods;

class GoodsCountChangeListener implements IndexListener {
    final TakeawayGoodsDetailsActivity activity;

    GoodsCountChangeListener(TakeawayGoodsDetailsActivity takeawayGoodsDetailsActivity) {
        this.activity = takeawayGoodsDetailsActivity;
    }

    public void onIndexSelected(int i) {
        int i2;
        int i3 = 0;
        if (i <= 0) {
            this.activity.minusButton.setVisibility(View.GONE);
            this.activity.goodsCountInput.setVisibility(View.GONE);
        } else {
            this.activity.minusButton.setVisibility(View.VISIBLE);
            this.activity.goodsCountInput.setVisibility(View.VISIBLE);
        }
        if (this.activity.orderGoods.size() != 0) {
            int i4 = 0;
            while (true) {
                if (i4 < this.activity.orderGoods.size()) {
                    if (this.activity.orderGoods.get(i4).getGoodsId().equals(this.activity.goodsId)) {
                        this.activity.orderGoods.get(i4).setCount(i);
                        i2 = 1;
                        break;
                    }
                    i4++;
                } else {
                    i2 = 0;
                    break;
                }
            }
            i3 = i2;
            if (i3 == 0) {
                LsesGoods lsesGoods = new LsesGoods();
                lsesGoods.setGoodsId(this.activity.goodsId);
                lsesGoods.setGoodsName(this.activity.goodsName);
                lsesGoods.setGoodsPrice(this.activity.goodsPrice);
                lsesGoods.setCount(i);
                lsesGoods.setIsNeedBox(this.activity.needBox);
                this.activity.orderGoods.add(lsesGoods);
            }
        } else {
            LsesGoods lsesGoods2 = new LsesGoods();
            lsesGoods2.setGoodsId(this.activity.goodsId);
            lsesGoods2.setGoodsName(this.activity.goodsName);
            lsesGoods2.setGoodsPrice(this.activity.goodsPrice);
            lsesGoods2.setCount(i);
            lsesGoods2.setIsNeedBox(this.activity.needBox);
            this.activity.orderGoods.add(lsesGoods2);
        }
        for (int i5 = this.activity.orderGoods.size() - 1; i5 >= 0; i5--) {
            if (this.activity.orderGoods.get(i5).getCount() == 0) {
                this.activity.orderGoods.remove(i5);
            }
        }
        this.activity.updateTotals();
        this.activity.selectedNum = i;
    }
}
