/*
 * Recomputes the totals in ShopPopupWindow whenever its quantity picker changes. Both unit prices
 * come from orders.get(position): getDetailUrl is parsed as the activity price and getTag as the
 * shop price, each with Double.valueOf, which throws on non-numeric text.
 */
package com.hf.yuguo.home;

import com.hf.yuguo.listener.IndexListener;

class PopupNumChangeListener implements IndexListener {

    final ShopPopupWindow popup;

    PopupNumChangeListener(ShopPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onIndexSelected(int index) {
        if (index > 0) {
            // For example, a quantity of 3 and a detailUrl of "12.5" give 37.5. priceFormat
            // renders "37.50", and parseDouble turns it back into a number, so the label reads
            // ￥37.5.
            popup.totalActivityPrice = index * Double.valueOf(popup.orders.get(
                    popup.position).getDetailUrl());
            popup.totalShopPrice = index * Double.valueOf(popup.orders.get(
                    popup.position).getTag());
            popup.activityPriceView.setText("￥"
                    + Double.parseDouble(popup.priceFormat
                    .format(popup.totalActivityPrice)));
            popup.shopPriceView.setText("店面价:" + "￥"
                    + Double.parseDouble(popup.priceFormat
                    .format(popup.totalShopPrice)));
            // The quantity is written to the entry the prices come from.
            popup.orders.get(popup.position).setMaxCount(index);
        } else if (index == 0) {
            // At zero the activity total becomes 0, and ShopPopupWindow treats that as nothing
            // bought. The shop label then shows the unit price, not a total, and totalShopPrice
            // keeps its old value. A negative index matches neither branch.
            popup.totalActivityPrice = index * Double.valueOf(popup.orders.get(
                    popup.position).getDetailUrl());
            popup.activityPriceView
                    .setText("￥"
                            + Double.parseDouble(popup.priceFormat
                            .format(popup.totalActivityPrice)));
            popup.shopPriceView.setText("店面价:" + "￥"
                    + Double.valueOf(popup.orders.get(popup.position).getTag()));
            popup.orders.get(popup.position).setMaxCount(index);
        }

    }

}
