/*
 * Shows the details of one takeaway goods item and the state of the shop's cart, all taken from
 * Intent extras. Views must be bound before the extras are read and shown, which is why onCreate
 * runs its steps in a fixed order. updateTotals recomputes the cart count, the rounded total and
 * the checkout button state from the shared orderGoods list. A GoodsCountChangeListener and a
 * ShopCartPopup listener are each given this activity. On leaving, the possibly changed cart list
 * is passed back to the caller as result data.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hf.yuguo.R;
import com.hf.yuguo.model.LsesGoods;
import com.hf.yuguo.utils.LoginChecker;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.OrderNum;
import com.hf.yuguo.view.RedPointView;

import net.tsz.afinal.FinalBitmap;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 外卖店 商品详情页
 */
public class TakeawayGoodsDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Cart list for the shop, read from the "orderGoods" extra. updateTotals reads each entry's
     * price and count, the cart popup and checkout screen receive it, and it is returned to the
     * caller on back.
     */
    List<LsesGoods> orderGoods;
    String needBox, goodsName, goodsPrice;
    private String shopId;
    private ToastHelper toaster;
    private LinearLayout backLayout;
    // 店铺图片
    private ImageView shopImage;
    private FinalBitmap imageLoader;
    // 商品名称
    private TextView goodsNameView;
    // 售卖数量
    private TextView salesView;
    // 商品单价
    private TextView priceView;
    private String goodsDescription;
    // 店铺详情
    private TextView shopDetailsView;
    // 合计
    private TextView orderPriceView;
    // 商品图片url
    private String imageUrl;
    // 商品id
    String goodsId;
    private String goodsLevel;
    // 商品已售数
    private Long goodsSaleCount;
    // 配送费
    private String deliveryFee;
    // 起送费
    private String limitFee;
    // 店铺营业状态，6:休息中
    private String shopStatus;
    private ImageView cartImage;
    // 购物车商品数量
    private int cartCount;
    // 购物车商品数量角标
    private RedPointView cartBadge;
    /**
     * Raw sum of price times count over the cart. The fields below it compare against
     * roundedTotal, not this value.
     */
    private double totalPrice;
    private double roundedTotal;
    /**
     * Locale.US symbols keep '.' as the decimal separator, so Double.parseDouble can read the
     * formatted text back. For example, 10.5 formats to "10.50" and parses back to 10.5.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    private String lsesId;
    /**
     * The string "true" blocks checkout with a toast.
     */
    private String outOfRange;
    /**
     * Count of this goods item found in the cart. It is sent back to the caller under the "num"
     * extra.
     */
    int selectedNum;
    private TextView determineOrderView;
    EditText goodsCountInput;
    OrderNum orderNumView;
    ImageView minusButton;
    private String servicePhone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below must stay in this order: updateViews uses both the views found by
        // initViews and the fields filled by readIntent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeaway_goods_details);
        toaster = new ToastHelper(this);
        imageLoader = FinalBitmap.create(this);
        initViews();
        readIntent();
        updateViews();
        setListeners();
    }

    /**
     * Absent string extras leave their fields null, and a missing sale count becomes 0. orderGoods
     * is cast from the serializable extra.
     */
    private void readIntent() {
        Intent intent = getIntent();
        goodsDescription = intent.getStringExtra("goodsDesc");
        imageUrl = intent.getStringExtra("imageUrl");
        goodsName = intent.getStringExtra("goodsNameIntent");
        goodsPrice = intent.getStringExtra("goodsPrice");
        goodsLevel = intent.getStringExtra("goodsLevel");
        goodsSaleCount = intent.getLongExtra("goodsSaleCount", 0);
        limitFee = intent.getStringExtra("limitFee");
        deliveryFee = intent.getStringExtra("deliveryFee");
        orderGoods = (ArrayList<LsesGoods>) intent.getSerializableExtra("orderGoods");
        shopId = intent.getStringExtra("shopId");
        goodsId = intent.getStringExtra("goodsId");
        shopStatus = intent.getStringExtra("shopStatus");
        needBox = intent.getStringExtra("isNeedBox");
        lsesId = intent.getStringExtra("lsesId");
        outOfRange = intent.getStringExtra("isMoreThanRange");
        servicePhone = intent.getStringExtra("servicePhone");
    }

    /**
     * Creates the cart badge, sets this item's count controls from its cart entry, fills the text
     * views and then computes totals.
     */
    private void updateViews() {
        cartBadge = new RedPointView(this, cartImage);
        // The goodsId check rejects null, empty and the literal text "null" before searching the
        // cart.
        if (orderGoods.size() > 0 && goodsId != null && !"null".equals(goodsId) && !"".equals(goodsId)) {
            // Each non-matching entry visited before a match resets the counter to 0 and hides the
            // controls. The first match overrides that and breaks, so only a cart with no matching
            // entry ends with the controls hidden.
            for (int i = 0; i < orderGoods.size(); i++) {
                if (goodsId.equals(orderGoods.get(i).getGoodsId())) {
                    // A matching entry with count 0 keeps the minus button and input hidden, and
                    // selectedNum is not set from it.
                    if (orderGoods.get(i).getCount() == 0) {
                        minusButton.setVisibility(View.GONE);
                        goodsCountInput.setVisibility(View.GONE);
                    } else {
                        minusButton.setVisibility(View.VISIBLE);
                        goodsCountInput.setVisibility(View.VISIBLE);
                        selectedNum = orderGoods.get(i).getCount();
                        orderNumView.setNum(orderGoods.get(i).getCount());
                    }
                    break;
                } else {
                    orderNumView.setNum(0);
                    minusButton.setVisibility(View.GONE);
                    goodsCountInput.setVisibility(View.GONE);
                }
            }
        } else {
            orderNumView.setNum(0);
            minusButton.setVisibility(View.GONE);
            goodsCountInput.setVisibility(View.GONE);
        }
        goodsNameView.setText(goodsName);
        // The value is treated as a ';'-separated list and only its first part is loaded. A value
        // without any ';' shows no image.
        if (!"".equals(imageUrl) && !"null".equals(imageUrl) && imageUrl != null && imageUrl.contains(";")) {
            String fullImageUrl = "https://images.example/" + imageUrl.split(";")[0];
            imageLoader.display(shopImage, fullImageUrl);
        }
        priceView.setText("￥" + goodsPrice);
        salesView.setText("已售：" + goodsSaleCount);
        shopDetailsView.setText(goodsDescription);
        updateTotals();
        // The listener receives this activity, so changes to the count can reach its
        // package-visible members.
        orderNumView.setNumChangedListener(new GoodsCountChangeListener(this));
    }

    /**
     * Rebuilds cartCount, totalPrice and roundedTotal from zero on every call. For example, items
     * priced "2.50"×2 and "1.00"×1 give a total of 6.0 and a cartCount of 3.
     */
    final void updateTotals() {
        cartCount = 0;
        totalPrice = 0;
        roundedTotal = 0;
        for (int i = 0; i < orderGoods.size(); i++) {
            totalPrice = totalPrice + Double.parseDouble(orderGoods.get(i).getGoodsPrice()) * orderGoods.get(i).getCount();
            cartCount += orderGoods.get(i).getCount();
            // Rounding happens inside the loop, but only the value after the last item is kept. An
            // empty cart leaves roundedTotal at 0.
            roundedTotal = Double.parseDouble(priceFormat.format(totalPrice));
        }
        if (roundedTotal > 0) {
            // The delivery fee is appended only when it is a real value, not empty, null or the
            // text "null".
            if ("".equals(deliveryFee) || deliveryFee == null || "null".equals(deliveryFee)) {
                orderPriceView.setText(roundedTotal + "元");
            } else {
                orderPriceView.setText(roundedTotal + "元" + "    配送费￥" + deliveryFee);
            }
            // With a limitFee of "20" and a total of 15.5, the button reads "还差4.50元" on gray. A
            // total of 20 or more reads "去结算" on red.
            if (limitFee != null && !"".equals(limitFee) && !"null".equals(limitFee)) {
                if (Double.parseDouble(limitFee) <= roundedTotal) {
                    determineOrderView.setText("去结算");
                    determineOrderView.setBackgroundResource(R.color.big_red_takeaway);
                } else {
                    determineOrderView.setText("还差" + priceFormat.format(Double.parseDouble(limitFee) - roundedTotal) + "元");
                    determineOrderView.clearFocus();
                    determineOrderView.setBackgroundResource(R.color.gray_ccc);
                }
            }
        } else if (roundedTotal == 0) {
            orderPriceView.setText("配送费：￥" + deliveryFee);
            determineOrderView.setText(limitFee + "元起送");
            if ("0".equals(limitFee)) {
                determineOrderView.setBackgroundResource(R.color.big_red_takeaway);
            } else {
                determineOrderView.setBackgroundResource(R.color.gray_ccc);
            }
        }
        // The badge and the red cart icon follow the item count, not the price.
        if (cartCount != 0) {
            // 如果有商品，就显示红色小球提醒
            cartBadge.setContent(cartCount);
            cartBadge.show();
            cartImage.setImageResource(R.drawable.ic_shopcart_takeaway_red);
        } else {
            cartBadge.hide();
            cartImage.setImageResource(R.drawable.ic_shopcart_takeaway_gray);
        }
    }

    /**
     * All three clickable views are handled by onClick below.
     */
    private void setListeners() {
        determineOrderView.setOnClickListener(this);
        cartImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    private void initViews() {
        shopImage = (ImageView) findViewById(R.id.shop_image);
        goodsNameView = (TextView) findViewById(R.id.goodsName);
        salesView = (TextView) findViewById(R.id.salenum);
        priceView = (TextView) findViewById(R.id.price);
        orderNumView = (OrderNum) findViewById(R.id.cart_count_lay1);
        minusButton = (ImageView) findViewById(R.id.cart_goods_numsub1);
        goodsCountInput = (EditText) findViewById(R.id.cart_goods_count1);
        cartImage = (ImageView) findViewById(R.id.shoppingimage);
        shopDetailsView = (TextView) findViewById(R.id.shopdetails);
        orderPriceView = (TextView) findViewById(R.id.orderprice);
        determineOrderView = (TextView) findViewById(R.id.determine_order);
        backLayout = (LinearLayout) findViewById(R.id.back);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回按钮
            case R.id.back:
                // The result is RESULT_CANCELED but still carries the cart list, the count and the
                // goodsId, so the caller can sync its cart.
                Intent intent = new Intent();
                intent.putExtra("num", selectedNum);
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("orderGoods", (Serializable) orderGoods);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.shoppingimage:
                // The popup opens only when the cart has a positive total. Otherwise a toast is
                // shown.
                if (roundedTotal > 0) {
                    // 查看购物车商品情况
                    ShopCartPopup shopCartPopup = new ShopCartPopup(this,
                            orderGoods, shopId, deliveryFee, limitFee, 0, servicePhone, shopStatus, lsesId, outOfRange);
                    shopCartPopup.setListener(new GoodsNumChangeListener(this));
                } else {
                    Toast.makeText(this,"请先购买商品",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.determine_order:
                // Checks run in a fixed order: shop at rest (status "6"), then delivery range,
                // then login. The first one that fails decides which toast is shown.
                if ("6".equals(shopStatus)) {
                    toaster.show("商家休息中...");
                } else if ("true".equals(outOfRange)) {
                    toaster.show("您当前位置不在商家配送范围内...");
                } else {
                    // The stored userId defaults to empty. LoginChecker decides whether the user
                    // counts as logged in.
                    SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    String userId = sp.getString("userId", "");
                    boolean login = LoginChecker.checkLogin(this, userId);
                    if (login) {
                        // 0 代表无起送费
                        if (limitFee != null && !"null".equals(limitFee) && !"0".equals(limitFee)) {
                            // Reaching the minimum opens order confirmation with orderType "1" and
                            // the shop, cart and fee extras.
                            if (roundedTotal >= Double.parseDouble(limitFee)) {
                                Intent intentDetermine = new Intent(TakeawayGoodsDetailsActivity.this,
                                        TakeawayDetermineOrderActivity.class);
                                intentDetermine.putExtra("mbundleList", (Serializable) orderGoods);
                                intentDetermine.putExtra("deliveryFee", deliveryFee);
                                intentDetermine.putExtra("shopId", shopId);
                                intentDetermine.putExtra("lsesId", lsesId);
                                intentDetermine.putExtra("orderType", "1");
                                intentDetermine.putExtra("servicePhone", servicePhone);
                                startActivity(intentDetermine);
                            } else {
                                // A positive total below the minimum does nothing here, because
                                // the button text already shows the shortfall. Only an empty cart
                                // shows a toast.
                                if (roundedTotal == 0) {
                                    // 购物车没有商品
                                    Toast.makeText(this,"请先购买商品",Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // With no minimum order, any non-empty cart goes straight to
                            // confirmation.
                            if (roundedTotal > 0) {
                                Intent intentDetermine = new Intent(TakeawayGoodsDetailsActivity.this,
                                        TakeawayDetermineOrderActivity.class);
                                intentDetermine.putExtra("mbundleList", (Serializable) orderGoods);
                                intentDetermine.putExtra("deliveryFee", deliveryFee);
                                intentDetermine.putExtra("shopId", shopId);
                                intentDetermine.putExtra("lsesId", lsesId);
                                intentDetermine.putExtra("orderType", "1");
                                intentDetermine.putExtra("servicePhone", servicePhone);
                                startActivity(intentDetermine);
                            } else {
                                // 购物车没有商品
                                Toast.makeText(this,"请先购买商品",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the same result data as the back view, and returning true consumes the key so
        // the default back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            //按返回键事件
            Intent intent = new Intent();
            intent.putExtra("num", selectedNum);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("orderGoods", (Serializable) orderGoods);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
            return true;
        }
        // Every other key keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }

}
