/*
 * Merges the reservation details chosen in the popup into the fragment's state, reading only the
 * first entry of the returned list. Its times, delivery mode and count are copied onto the tapped
 * catalog item when the goods IDs agree. They are then copied onto the selected entry with the
 * same ID, which also takes the name and price. If the selected list is empty or has no entry with
 * that ID, the list goes to addSelectedGoods instead. The cart summary is refreshed last, after
 * both lists are updated.
 */
package com.hf.yuguo.home.fragment;

import com.hf.yuguo.listener.GoodsListListener;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.model.MallGoodsClass;

import java.util.List;

class GoodsSelectCallback implements GoodsListListener {
    final GoodsChildClickListener clickListener;
    final int groupPosition;
    final int childPosition;

    GoodsSelectCallback(GoodsChildClickListener listener, int groupPosition, int childPosition) {
        this.clickListener = listener;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onGoodsLoaded(List<LsesGoods> list) {
        boolean isExist = false;
        // Calls get(0) on the returned list with no check, so an empty list throws
        // IndexOutOfBoundsException here. The tapped item is changed only when its ID equals the
        // returned ID.
        if (this.clickListener.fragment.categories.get(this.groupPosition).getGoodsList().get(this.childPosition).getGoodsId().equals(list.get(0).getGoodsId())) {
            this.clickListener.fragment.categories.get(this.groupPosition).getGoodsList().get(this.childPosition).setStartTime(list.get(0).getStartTime());
            this.clickListener.fragment.categories.get(this.groupPosition).getGoodsList().get(this.childPosition).setCount(list.get(0).getCount());
            this.clickListener.fragment.categories.get(this.groupPosition).getGoodsList().get(this.childPosition).setDeliveryMode(list.get(0).getDeliveryMode());
            this.clickListener.fragment.categories.get(this.groupPosition).getGoodsList().get(this.childPosition).setEndTime(list.get(0).getEndTime());
            this.clickListener.fragment.categories.get(this.groupPosition).getGoodsList().get(this.childPosition).setDeliveryTime(list.get(0).getDeliveryTime());
        }
        if (this.clickListener.fragment.selectedGoods.size() != 0) {
            int i = 0;
            // A linear search by goods ID that stops at the first match, so if IDs repeat in
            // selectedGoods, only the earliest entry is updated.
            while (i < this.clickListener.fragment.selectedGoods.size()) {
                if (this.clickListener.fragment.selectedGoods.get(i).getGoodsId().equals(list.get(0).getGoodsId())) {
                    LsesGoods item = this.clickListener.fragment.selectedGoods.get(i);
                    this.clickListener.fragment.selectedGoods.get(i).setGoodsId(list.get(0).getGoodsId());
                    item.setCount(list.get(0).getCount());
                    this.clickListener.fragment.selectedGoods.get(i).setDeliveryMode(list.get(0).getDeliveryMode());
                    this.clickListener.fragment.selectedGoods.get(i).setStartTime(list.get(0).getStartTime());
                    this.clickListener.fragment.selectedGoods.get(i).setEndTime(list.get(0).getEndTime());
                    this.clickListener.fragment.selectedGoods.get(i).setDeliveryTime(list.get(0).getDeliveryTime());
                    this.clickListener.fragment.selectedGoods.get(i).setGoodsName(list.get(0).getGoodsName());
                    this.clickListener.fragment.selectedGoods.get(i).setGoodsPrice(list.get(0).getGoodsPrice());
                    isExist = true;
                    break;
                } else {
                    i++;
                }
            }
            // For example, with selected IDs A and B and a returned ID C, no entry matches and the
            // returned list is passed to addSelectedGoods.
            if (!isExist) {
                this.clickListener.fragment.addSelectedGoods(list);
            }
        } else {
            this.clickListener.fragment.addSelectedGoods(list);
        }
        this.clickListener.fragment.updateCartSummary();
    }
}
