/*
 * Keeps the fragment's cart list in step with the quantity picked for one goods item inside a
 * category. A count change looks the item up in cartGoods by goods id. A match updates the count
 * on both the cart entry and the category item; no match appends a new cart entry copied from the
 * category item. Afterwards every cart entry with count zero is dropped, and the fragment
 * recomputes the cart summary and refreshes the touched category. The fragment's categories and
 * cartGoods lists are read and written directly, so both must be filled before a callback arrives.
 */
package com.hf.yuguo.home.fragment;

import com.hf.yuguo.listener.PointListener;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.model.MallGoodsClass;

class CartGoodsUpdater implements PointListener {
    final TakeawayMerchantofGoodsFragment fragment;

    CartGoodsUpdater(TakeawayMerchantofGoodsFragment goodsFragment) {
        fragment = goodsFragment;
    }

    @Override
    public void onCoordinatesChanged(int groupPosition, int childChildPosition, int num) {
        // Index for the zero-count purge below, not for the search.
        int i = 0;
        // An empty cart skips the search, since there is nothing to match.
        if (fragment.cartGoods.size() != 0) {
            boolean result = false;
            for (int j = 0; j < fragment.cartGoods.size(); j++) {
                // Matching is by goodsId equality, so each cart entry must hold a non-null goods
                // id; the first match wins and ends the loop.
                if (fragment.cartGoods.get(j).getGoodsId().equals(fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).getGoodsId())) {
                    result = true;
                    fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).setSelectNum(num);
                    fragment.cartGoods.get(j).setCount(num);
                    break;
                }
            }
            // In both add branches the new entry copies the item's selectNum before the item's own
            // selectNum is set to 1.
            if (!result) {
                LsesGoods lsesGoods = new LsesGoods();
                lsesGoods.setImageUrl(fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).getImageUrl());
                lsesGoods.setGoodsId(fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).getGoodsId());
                lsesGoods.setGoodsName(fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).getGoodsName());
                lsesGoods.setGoodsPrice(fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).getGoodsPrice());
                lsesGoods.setCount(num);
                lsesGoods.setIsNeedBox(fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).getIsNeedBox());
                lsesGoods.setSelectNum(fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).getSelectNum());
                fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).setSelectNum(1);
                fragment.cartGoods.add(lsesGoods);
            }
        } else {
            LsesGoods lsesGoods = new LsesGoods();
            lsesGoods.setImageUrl(fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).getImageUrl());
            lsesGoods.setGoodsId(fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).getGoodsId());
            lsesGoods.setGoodsName(fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).getGoodsName());
            lsesGoods.setGoodsPrice(fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).getGoodsPrice());
            lsesGoods.setCount(num);
            lsesGoods.setIsNeedBox(fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).getIsNeedBox());
            lsesGoods.setSelectNum(fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).getSelectNum());
            fragment.cartGoods.add(lsesGoods);
            fragment.categories.get(groupPosition).getGoodsList().get(childChildPosition).setSelectNum(1);
        }
        // i only advances when the current entry is kept, because remove shifts later entries
        // down. Counts [0, 0, 3] go to [0, 3] and then [3], with i still 0; i then becomes 1 and
        // the loop ends.
        while (true) {
            if (i < fragment.cartGoods.size()) {
                if (fragment.cartGoods.get(i).getCount() == 0) {
                    fragment.cartGoods.remove(i);
                } else {
                    i++;
                }
            } else {
                // The summary and category refresh run only after the purge, so removed zero-count
                // entries are never counted.
                fragment.updateCartSummary();
                fragment.refreshCategoryCount(groupPosition);
                return;
            }
        }
    }
}
