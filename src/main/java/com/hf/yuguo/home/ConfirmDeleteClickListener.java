/*
 * Empties the shopping cart after the user confirms deletion, then closes both the dialog and the
 * cart popup.
 */
package com.hf.yuguo.home;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final ShopCartPopup cart;

    ConfirmDeleteClickListener(ShopCartPopup _cart) {
        this.cart = _cart;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < cart.goods.size(); i++) {
            cart.goods.get(i).setCount(0);

            if (cart.listener != null) {
                // The quantity listener is notified once per item, by index, with count 0; this is
                // skipped when no listener is set.
                cart.listener.onQuantityChanged(i, 0);
            }
        }
        cart.adapter.notifyDataSetChanged();
        cart.dialog.dismiss();
        cart.popup.dismiss();
    }
}
