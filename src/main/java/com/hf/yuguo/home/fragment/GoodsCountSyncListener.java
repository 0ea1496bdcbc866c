/*
 * Copies a quantity change made in the cart popup back into the category goods. Every category
 * item with the cart entry's goods id gets the new size as both count and selectNum. The handler
 * then redraws the goods list, updates the cart entry and refreshes the cart summary and one
 * category.
 */
package com.hf.yuguo.home.fragment;

import com.hf.yuguo.home.ShopCartPopup;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.model.MallGoodsClass;

class GoodsCountSyncListener implements ShopCartPopup.QuantityListener {
    final TakeawayMerchantofGoodsFragment fragment;

    GoodsCountSyncListener(TakeawayMerchantofGoodsFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onQuantityChanged(int position, int size) {
        int groupPosition = 0;
        for (int j = 0; j < fragment.categories.size(); j++) {
            fragment.categories.get(j).getGoodsList();
            for (int k = 0; k < fragment.categories.get(j).getGoodsList().size(); k++) {
                // position indexes cartGoods, so it must be a valid cart index; every category is
                // scanned, not just the first match.
                if (fragment.categories.get(j).getGoodsList().get(k).getGoodsId().equals(fragment.cartGoods.get(position).getGoodsId())) {
                    fragment.categories.get(j).getGoodsList().get(k).setCount(size);
                    fragment.categories.get(j).getGoodsList().get(k).setSelectNum(size);
                    // Ends as the last category that held a match, or 0 if no item matched.
                    groupPosition = j;
                }
            }
        }
        fragment.goodsAdapter.notifyDataSetChanged();
        fragment.cartGoods.get(position).setCount(size);
        fragment.updateCartSummary();
        fragment.refreshCategoryCount(groupPosition);
    }
}
