/*
 * Keeps counts in step when a quantity changes in the cart popup. The selected item at the given
 * position is matched by goods ID against every item in every category. Each match and the
 * selected item itself get the new quantity, and then the cart summary is refreshed.
 */
package com.hf.yuguo.home.fragment;

import com.hf.yuguo.home.ShopCartPopup;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.model.MallGoodsClass;

class GoodsCountChangeListener implements ShopCartPopup.QuantityListener {
    final ReservedMilkFragment fragment;

    GoodsCountChangeListener(ReservedMilkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQuantityChanged(int position, int quantity) {
        for (int i = 0; i < this.fragment.categories.size(); i++) {
            this.fragment.categories.get(i).getGoodsList();
            for (int j = 0; j < this.fragment.categories.get(i).getGoodsList().size(); j++) {
                if (this.fragment.categories.get(i).getGoodsList().get(j).getGoodsId().equals(this.fragment.selectedGoods.get(position).getGoodsId())) {
                    this.fragment.categories.get(i).getGoodsList().get(j).setCount(quantity);
                }
            }
        }
        this.fragment.selectedGoods.get(position).setCount(quantity);
        this.fragment.updateCartSummary();
    }
}
