/*
 * On confirm, builds one LsesGoods from MilkReservePopup's current quantity, date fields, delivery
 * choice, goods and subtotal. It passes the item to the popup's callback when one is set, then
 * dismisses the popup.
 */
package com.hf.yuguo.home;

import android.content.DialogInterface;

import com.hf.yuguo.model.LsesGoods;

import java.util.ArrayList;

/**
 * 订购确认对话框确定按钮点击监听器
 */
class CartSubmitListener implements DialogInterface.OnClickListener {
    final MilkReservePopup owner;

    CartSubmitListener(MilkReservePopup popup) {
        this.owner = popup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new list on each click, so the callback receives only this one item.
        owner.allGoods = new ArrayList<>();
        LsesGoods goods = new LsesGoods();

        goods.setCount(owner.quantity);
        goods.setStartTime(owner.startTimeText.getText().toString());
        goods.setEndTime(owner.endTimeText.getText().toString());
        goods.setDeliveryMode(owner.deliveryType);
        goods.setDeliveryTime(owner.timeSlot);
        goods.setGoodsId(owner.goodsCode);
        goods.setGoodsName(owner.goodsName);
        // Concatenating with an empty string turns the subtotal into the text the price field
        // holds.
        goods.setGoodsPrice("" + owner.subtotal);
        owner.allGoods.add(goods);

        if (owner.callback != null) {
            owner.callback.onGoodsLoaded(owner.allGoods);
        }

        owner.dismissPopup();
    }
}
