/*
 * Syncs the goods detail screen's chosen quantity into the shared orderGoods cart. The minus
 * button and count field show only for a positive quantity. The entry for goodsId is updated, or a
 * new LsesGoods is added, and then zero-count entries are purged. updateTotals runs on the cleaned
 * cart, and selectedNum is recorded last.
 */
package com.hf.yuguo.home;

import android.view.View;

import com.hf.yuguo.listener.IndexListener;
import com.hf.yuguo.model.LsesGoods;

class GoodsCountChangeListener implements IndexListener {
    final TakeawayGoodsDetailsActivity activity;

    GoodsCountChangeListener(TakeawayGoodsDetailsActivity takeawayGoodsDetailsActivity) {
        this.activity = takeawayGoodsDetailsActivity;
    }

    public void onIndexSelected(int quantity) {
        int found;
        if (quantity <= 0) {
            this.activity.minusButton.setVisibility(View.GONE);
            this.activity.goodsCountInput.setVisibility(View.GONE);
        } else {
            this.activity.minusButton.setVisibility(View.VISIBLE);
            this.activity.goodsCountInput.setVisibility(View.VISIBLE);
        }
        // Linear search by goodsId. found becomes 1 when an entry is updated in place, so no
        // duplicate is appended.
        if (this.activity.orderGoods.size() != 0) {
            int i = 0;
            while (true) {
                if (i < this.activity.orderGoods.size()) {
                    if (this.activity.orderGoods.get(i).getGoodsId().equals(this.activity.goodsId)) {
                        this.activity.orderGoods.get(i).setCount(quantity);
                        found = 1;
                        break;
                    }
                    i++;
                } else {
                    found = 0;
                    break;
                }
            }
            // With no match, a new entry is built from this screen's goods fields.
            if (found == 0) {
                LsesGoods lsesGoods = new LsesGoods();
                lsesGoods.setGoodsId(this.activity.goodsId);
                lsesGoods.setGoodsName(this.activity.goodsName);
                lsesGoods.setGoodsPrice(this.activity.goodsPrice);
                lsesGoods.setCount(quantity);
                lsesGoods.setIsNeedBox(this.activity.needBox);
                this.activity.orderGoods.add(lsesGoods);
            }
        } else {
            // An empty cart always gets a new entry, even for quantity 0; the purge below removes
            // it again.
            LsesGoods lsesGoods = new LsesGoods();
            lsesGoods.setGoodsId(this.activity.goodsId);
            lsesGoods.setGoodsName(this.activity.goodsName);
            lsesGoods.setGoodsPrice(this.activity.goodsPrice);
            lsesGoods.setCount(quantity);
            lsesGoods.setIsNeedBox(this.activity.needBox);
            this.activity.orderGoods.add(lsesGoods);
        }
        // Walking backwards keeps indices valid while removing. For example, counts [2,0,0] drop
        // index 2 and then 1, leaving [2].
        for (int i = this.activity.orderGoods.size() - 1; i >= 0; i--) {
            if (this.activity.orderGoods.get(i).getCount() == 0) {
                this.activity.orderGoods.remove(i);
            }
        }
        // Totals are recomputed only after the purge, so updateTotals runs on a cart with no
        // zero-count entries.
        this.activity.updateTotals();
        this.activity.selectedNum = quantity;
    }
}
