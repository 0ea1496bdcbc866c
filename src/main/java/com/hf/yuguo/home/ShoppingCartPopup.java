/*
 * Inflates the cart layout into a full-screen, focusable PopupWindow and shows it at the bottom
 * while the constructor runs. A ShopCartAdapter over cartItems reports quantity edits back through
 * ScrollListener.onRangeChanged. The total is one item's getDetailUrl value times its maxCount
 * count, computed for the first item on open and for the edited item afterwards. The outside area
 * closes the popup, the clear button zeroes the first item's count and closes it, and the order
 * button opens DetermineOrderActivity for a logged-in user when total is above zero.
 */
package com.hf.yuguo.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.ShopCartAdapter;
import com.hf.yuguo.listener.ScrollListener;
import com.hf.yuguo.model.LsesActivity;
import com.hf.yuguo.utils.LoginChecker;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Bottom bar cart preview dialog: Displays cart items and a "Place Order" button.
 * <p>
 * This is a separate popup class for managing cart-related functionality such as item list
 * editing (quantity/remove) and checkout flow begin.
 */
public class ShoppingCartPopup implements View.OnClickListener, ScrollListener {
    private Context context;
    private List<LsesActivity> cartItems;
    private String shopId;
    PopupWindow popupWindow;
    private TextView priceView;
    private ShopCartAdapter adapter;
    /**
     * Holds the last computed total, which the order button checks. It is set by updateTotal and
     * by onRangeChanged.
     */
    private double total = 0d;
    /**
     * Locale.US symbols keep a dot as the decimal separator, so the formatted text parses back
     * with Double.parseDouble whatever the device locale.
     */
    private DecimalFormat formatter = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    /**
     * Callback interface for cart quantity changes.
     */
    public interface CartChangeListener {
        /**
         * index is the cart position and newQuantity the new count. The clear button reports (0,
         * 0).
         */
        void onQuantityChanged(int index, int newQuantity);
    }
    
    /**
     * The listener stays null until setCartChangeListener is called, and both call sites check for
     * null before using it.
     */
    private CartChangeListener listener;

    /**
     * cartItems must hold at least one item, because initPopup reads index 0 for the opening
     * total. The popup is shown during construction.
     */
    public ShoppingCartPopup(Context context, List<LsesActivity> cartItems, String shopId) {
        this.context = context;
        this.cartItems = cartItems;
        this.shopId = shopId;
        initPopup();
    }

    private void initPopup() {
        View add_shopCart = LayoutInflater.from(context).inflate(
                R.layout.popup_addshopcart, null);
        RelativeLayout shopcart_noview = (RelativeLayout) add_shopCart.findViewById(R.id.popup_shopcart_noview);
        LinearLayout deleteshopcart = (LinearLayout) add_shopCart.findViewById(R.id.deleteshopcart);
        priceView = (TextView) add_shopCart.findViewById(R.id.activityprice);
        Button determineBtn = (Button) add_shopCart.findViewById(R.id.determine_order);
        ListView shopcardlListView = (ListView) add_shopCart.findViewById(R.id.shopcartlist);
        adapter = new ShopCartAdapter(context, cartItems);
        // Registers this popup so quantity edits in the adapter call onRangeChanged.
        adapter.setCallback(this);
        shopcardlListView.setAdapter(adapter);
        
        shopcart_noview.setOnClickListener(this);
        deleteshopcart.setOnClickListener(this);
        determineBtn.setOnClickListener(this);
        
        // updateTotal writes to priceView, so it must run after the views are looked up.
        updateTotal();
        
        popupWindow = new PopupWindow(add_shopCart,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(add_shopCart, Gravity.BOTTOM, 0, 0);
        add_shopCart.setFocusable(true);
        add_shopCart.setFocusableInTouchMode(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        add_shopCart.setOnKeyListener(new BackKeyDismissListener(this));
    }
    
    private void updateTotal() {
        // getDetailUrl is parsed as a number and multiplied by getMaxCount. For example, "12.5"
        // with count 2 gives a total of 25.0.
        double price = cartItems.get(0).getMaxCount();
        total = Double.valueOf(cartItems.get(0).getDetailUrl()) * price;
        // A negative total sets no text, so priceView keeps whatever the layout gave it.
        if (total > 0) {
            // Formatting and then parsing rounds to two places but drops trailing zeros, so 25.00
            // is shown as 25.0.
            priceView.setText("总价￥" + Double.parseDouble(formatter.format(total)));
        } else if (total == 0) {
            priceView.setText("购物车空空如也");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_shopcart_noview:
                popupWindow.dismiss();
                break;
                
            case R.id.deleteshopcart:
                // Only index 0 is cleared, which matches updateTotal reading only the first item.
                cartItems.get(0).setMaxCount(0);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onQuantityChanged(0, 0);
                }
                break;
                
            case R.id.determine_order:
                // LoginChecker.checkLogin decides whether to go on. When it returns false, nothing
                // more happens here.
                SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                String userId = preferences.getString("userId", "");
                if (LoginChecker.checkLogin(context, userId)) {
                    // A count set to 0 in the adapter makes total 0, which blocks the order with a
                    // toast.
                    if (total > 0) {
                        Intent intent = new Intent(context, DetermineOrderActivity.class);
                        // The cast throws unless the List passed to the constructor is
                        // Serializable.
                        intent.putExtra("mbundleList", (Serializable) cartItems);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("deliveryFee", "");
                        intent.putExtra("orderType", "2");
                        intent.putExtra("type", 1);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "请先购买商品", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRangeChanged(int position, int range) {
        // The total is recomputed from the edited item alone. For example, range 3 with
        // getDetailUrl "4" gives 12.0, whatever the other items hold.
        total = 0;
        cartItems.get(position).setMaxCount(range);
        total = Double.valueOf(cartItems.get(position).getDetailUrl()) * range;
        // Unlike updateTotal, a range of 0 still shows the price label with 0.0 instead of the
        // empty-cart text.
        priceView.setText("总价￥" + Double.parseDouble(formatter.format(total)));
        
        if (listener != null) {
            // The listener is told after the item and the label are updated, so it sees the new
            // count.
            listener.onQuantityChanged(position, range);
        }
    }

    @Override
    public void onFlagChanged(int tag, boolean flag) {
    }
    
    public void setCartChangeListener(CartChangeListener listener) {
        this.listener = listener;
    }
}
