/*
 * Closes the cart's delete-confirmation dialog when cancel is tapped, leaving the cart contents
 * untouched.
 */
package com.hf.yuguo.home;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
    final ShopCartPopup cart;

    CancelDeleteClickListener(ShopCartPopup _cart) {
        this.cart = _cart;
    }

    @Override
    public void onClick(View v) {
        cart.dialog.dismiss();
    }
}
