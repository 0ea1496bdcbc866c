/*
 * Runs the checkout screen for goods handed over from the cart. It lists the goods and shows their
 * subtotal, and lets the user pick the receiver, payment and delivery, invoice and coupon on
 * separate screens opened for a result. onCreate reads the subtotal and product list from the
 * launch extras and flattens the products into maps used by both the list adapter and the request
 * bodies. It loads the default receiver only when the login check passes. A receiver result
 * triggers a request that prices the order for that address, and submitOrder posts goods,
 * receiver, choices, freight fields and coupon id in one order request.
 */
package com.hf.yuguo.shopcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.CouPonActivity;
import com.hf.yuguo.model.CartProduct;
import com.hf.yuguo.shopcart.adapter.OrderGoodsAdapter;
import com.hf.yuguo.user.adapter.AreaDbHelper;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.LoginChecker;
import com.hf.yuguo.view.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

/**
 * @ClassName: CheckOutActivity
 * @Description: 结算界面
 */
public class CheckOutActivity extends Activity {

    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell which selection
     * screen answered.
     */
    public static final int REQUEST_RECEIVER = 0;
    public static final int REQUEST_PAY_DELIVERY = 1;
    public static final int REQUEST_INVOICE = 2;
    public static final int REQUEST_COUPON = 3;

    // 支付方式
    public static int payWay = 6;
    // 快递方式
    public static int deliveryWay = 0;

    /**
     * Invoice choices kept in static fields: onActivityResult reads these after the invoice screen
     * returns OK instead of reading its Intent. onDestroy puts back these same starting values,
     * together with payWay 6 and deliveryWay 0, so a later checkout starts from them again.
     */
    public static int invoiceType = 2;
    public static String invoiceTitle = "个人";
    public static int invoiceFlag = 0;
    public static String invoiceContent = "不开发票";
    private String userId;
    private TextView checkoutSum;
    TextView checkoutCarriage;
    TextView checkoutTotal;
    private ListView checkoutList;

    private LinearLayout receiverInfoLayout;
    LinearLayout receiverInfoLay;
    TextView receiverName;
    TextView receiverNumber;
    TextView receiverAddr;
    /**
     * Id of the chosen receiver; set only from the receiver screen's result and sent with both the
     * pricing and the order request.
     */
    String receiverId;

    private RequestQueue mRequestQueue;

    private RelativeLayout payDeliveryLayout;
    private TextView payWayText;
    private TextView deliveryWayText;

    private RelativeLayout invoiceLayout;
    private TextView invoiceTypeText;
    private TextView invoiceTitleText;
    //发票内容
    private TextView invoiceDetails;
    TextView couponNumber;
    private TextView couponValue;
    private TextView couponHint;

    Dialog loadingDialog;

    Button confirmButton;

    String remark;

    AreaDbHelper areaInfo;

    private String goodsIds;//购物车中商品的id

    /**
     * Coupon id sent as ticketValue; cleared again when a coupon result carries a zero amount.
     */
    private String couponId = "";
    private List<CartProduct> goodsList;
    /**
     * One map per product with keys goodsId, name, price, number, imageUrl and goodsProperty; the
     * same list backs the adapter and is serialized to JSON for the pricing and order requests.
     */
    private List<Map<String, Object>> orderGoodList = new ArrayList<Map<String, Object>>();

    private OrderGoodsAdapter orderGoodsAdapter;


    double sum = 0.00;    //商品总金额

    /**
     * Freight fields sent as they are by submitOrder; templatePrice is also parsed as a double and
     * added to each total shown after a coupon result, so it must hold a numeric string.
     */
    String getDeliveryFee = "0.0";
    String templatePrice = "0.0";   //运费模板总计
    String deliveryFeeList;  //每个订单的下单模板

    double couponMoneyValue = 0.00;
    /**
     * Two-decimal formatting for totals, e.g. 38 becomes "38.00" and 0.5 becomes "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private RelativeLayout couponLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features can only be requested before
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_checkout);

        bindViews();
        // Created before loadDefaultReceiver, which shows it.
        loadingDialog = new LoadingDialog().createLoadingDialog(this, "数据加载中...");

        areaInfo = new AreaDbHelper(this, "area.db", null, 1);

        userId = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", "");
        mRequestQueue = Volley.newRequestQueue(this);

        // The default receiver is requested only when the login check accepts the stored user id.
        if (LoginChecker.checkLogin(getApplicationContext(), userId)) {
            loadDefaultReceiver();
        }

        // Extras are expected to hold the subtotal under "sum" (0 when absent) and a serializable
        // CartProduct list under "list"; the list must be read before initGoodsList, which
        // iterates it.
        Bundle b = getIntent().getExtras();
        sum = b.getDouble("sum", 0);
        goodsList = (List<CartProduct>) b.getSerializable("list");
        initGoodsList(orderGoodList);

        showSum();

        setClickListeners();

        // 不开发票隐藏发票内容
        invoiceTypeText.setVisibility(View.GONE);
        invoiceTitleText.setVisibility(View.GONE);

        // The confirm button starts disabled; fetchGroupInfo also disables it before each pricing
        // request.
        confirmButton.setEnabled(false);
    }

    private void bindViews() {
        checkoutSum = (TextView) findViewById(R.id.checkout_sum);
        checkoutCarriage = (TextView) findViewById(R.id.checkout_carriage);
        checkoutTotal = (TextView) findViewById(R.id.checkout_total);
        checkoutList = (ListView) findViewById(R.id.checkout_list);

        receiverInfoLayout = (LinearLayout) findViewById(R.id.receiver_info_layout);
        receiverInfoLay = (LinearLayout) findViewById(R.id.receiver_info_lay);
        receiverName = (TextView) findViewById(R.id.receiver_name);
        receiverNumber = (TextView) findViewById(R.id.receiver_number);
        receiverAddr = (TextView) findViewById(R.id.receiver_addr);

        payDeliveryLayout = (RelativeLayout) findViewById(R.id.pay_delivery_layout);
        payWayText = (TextView) findViewById(R.id.pay_way);
        deliveryWayText = (TextView) findViewById(R.id.delivery_way);

        invoiceLayout = (RelativeLayout) findViewById(R.id.invoice_layout);
        invoiceTypeText = (TextView) findViewById(R.id.invoice_type);
        invoiceTitleText = (TextView) findViewById(R.id.invoice_title);
        invoiceDetails = (TextView) findViewById(R.id.invoice_details);
        couponLayout = (RelativeLayout) findViewById(R.id.check_out_coupon_lay);
        couponNumber = (TextView) findViewById(R.id.check_out_coupon_number);
        couponValue = (TextView) findViewById(R.id.checkout_coupon);
        couponHint = (TextView) findViewById(R.id.coupon_text);

        confirmButton = (Button) findViewById(R.id.checkout_confirm);
    }

    public void setClickListeners() {
        receiverInfoLayout.setOnClickListener(new ViewClickListener());
        payDeliveryLayout.setOnClickListener(new ViewClickListener());
        invoiceLayout.setOnClickListener(new ViewClickListener());

        confirmButton.setOnClickListener(new SubmitClickListener());
        couponLayout.setOnClickListener(new ViewClickListener());
    }

    public void Back(View view) {
        finish();
    }

    /**
     * The parameter shadows the field, so this.goodsList (the CartProduct list) is the source and
     * the parameter is filled. After the adapter is attached, product ids are joined with ";",
     * e.g. ids 11, 12, 13 give "11;12;13"; with no products goodsIds is left unset.
     */
    private void initGoodsList(List<Map<String, Object>> goodsList) {
        goodsList.clear();
        for (int i = 0; i < this.goodsList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("goodsId", this.goodsList.get(i).getGoodsId());
            map.put("name", this.goodsList.get(i).getName());
            map.put("price", this.goodsList.get(i).getAppPrice());
            map.put("number", this.goodsList.get(i).getNumber());
            map.put("imageUrl", this.goodsList.get(i).getImageUrl());
            map.put("goodsProperty", this.goodsList.get(i).getGoodsProperty());
            goodsList.add(map);
        }
        orderGoodsAdapter = new OrderGoodsAdapter(this, goodsList);
        checkoutList.setAdapter(orderGoodsAdapter);

        for (int i = 0; i < this.goodsList.size(); i++) {
            if (i == 0) {
                goodsIds = this.goodsList.get(0).getGoodsId();
            } else {
                goodsIds = goodsIds + ";" + this.goodsList.get(i).getGoodsId();
            }
        }
    }

    public void showSum() {
        // Shows the raw double, so 50.5 appears as "50.5" without the two-decimal format used for
        // totals.
        checkoutSum.setText("" + sum);
    }

    /**
     * Requests the user's receivers with isDefault set to true; the dialog is shown first and the
     * reply goes to ReceiverLoadListener, which receives this activity.
     */
    private void loadDefaultReceiver() {
        loadingDialog.show();
        Map<String, String> params = com.hf.yuguo.utils.HttpRequestUtils.buildSignedParams();
        params.put("userId", userId);
        params.put("isDefault", "true");
        com.hf.yuguo.utils.HttpRequestUtils.postRequest(mRequestQueue,
                "https://www.shop.example/yg/receiver/getUserReceivers.do", (HashMap<String, String>) params,
                new ReceiverLoadListener(this));
    }

    /**
     * Posts the flattened goods together with the selected receiver so freight can be priced for
     * that address; the reply goes to CheckOutPriceCallback. It runs after a receiver result, so
     * receiverId is already set.
     */
    final void fetchGroupInfo() {
        JSONArray jsonGoodsList = JSONArray.fromObject(orderGoodList);
        Map<String, String> params = com.hf.yuguo.utils.HttpRequestUtils.buildSignedParams();
        params.put("receiverId", receiverId);
        params.put("goodsList", jsonGoodsList.toString());
        // Disabled before sending, so the order cannot be confirmed while this request is pending.
        confirmButton.setEnabled(false);
        com.hf.yuguo.utils.HttpRequestUtils.postRequest(mRequestQueue,
                "https://www.shop.example/admin/template/getGroupBy.do", (HashMap<String, String>) params,
                new CheckOutPriceCallback(this));
    }

    /**
     * Queries coupons for these goods and the current subtotal with status 1, page 1 and at most 5
     * records; the reply goes to CheckOutCouponCountCallback.
     */
    final void loadCoupons() {
        Map<String, String> params = com.hf.yuguo.utils.HttpRequestUtils.buildSignedParams();
        params.put("userId", userId);
        params.put("goodsId", goodsIds);
        params.put("limitPrice", sum + "");
        params.put("status", "1");
        params.put("defaultPage", "1");
        params.put("defaultRecord", "5");
        com.hf.yuguo.utils.HttpRequestUtils.postRequest(mRequestQueue,
                "https://www.shop.example/yg/coupon/getUserCouponForPrice.do", (HashMap<String, String>) params,
                new CheckOutCouponCountCallback(this));
    }

    /**
     * Opens the selection screen for the tapped row with the matching request code; the coupon
     * screen also gets type 2, the joined goods ids under shopId and the subtotal under total.
     */
    public class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.receiver_info_layout: {
                    Intent i = new Intent(CheckOutActivity.this, SelectReceiverActivity.class);
                    startActivityForResult(i, REQUEST_RECEIVER);
                }
                break;
                case R.id.pay_delivery_layout: {
                    Intent i = new Intent(CheckOutActivity.this, PayDeliveryAcitivty.class);
                    startActivityForResult(i, REQUEST_PAY_DELIVERY);
                }
                break;
                case R.id.invoice_layout: {
                    Intent i = new Intent(CheckOutActivity.this, InvoiceSelectionActivity.class);
                    startActivityForResult(i, REQUEST_INVOICE);
                }
                break;
                case R.id.check_out_coupon_lay: {
                    Intent i = new Intent(CheckOutActivity.this, CouPonActivity.class);
                    i.putExtra("type", 2);
                    i.putExtra("shopId", goodsIds);
                    i.putExtra("total", sum);
                    startActivityForResult(i, REQUEST_COUPON);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Receiver results update the address block and re-price the order. Invoice and pay/delivery
     * results only refresh labels from the static fields, and coupon results recompute the
     * displayed total.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECEIVER && resultCode == RESULT_OK) {
            receiverInfoLay.setVisibility(View.VISIBLE);
            Bundle b = data.getExtras();
            receiverId = b.getString("id");
            receiverName.setText(b.getString("name"));
            receiverNumber.setText(b.getString("number"));
            // Area and street address are joined with no separator.
            receiverAddr.setText(b.getString("area") + b.getString("address"));
            // Freight depends on the receiver, so each new address sends a fresh pricing request.
            fetchGroupInfo();
        } else if (requestCode == REQUEST_INVOICE && resultCode == RESULT_OK) {
            // Types other than 1 and 2 keep the previous label.
            switch (invoiceType) {
                case 1:
                    invoiceTypeText.setText("电子发票");
                    break;
                case 2:
                    invoiceTypeText.setText("纸质发票");
                    break;
                default:
                    break;
            }
            invoiceTitleText.setText(invoiceTitle);
            // Flag 0 hides type and title and flags 1 to 3 show them; any other flag changes
            // neither the content text nor visibility.
            switch (invoiceFlag) {
                //不开发票
                case 0:
                    invoiceDetails.setText(invoiceContent);
                    invoiceTypeText.setVisibility(View.GONE);
                    invoiceTitleText.setVisibility(View.GONE);
                    break;
                case 1:
                    invoiceDetails.setText(invoiceContent);
                    invoiceTypeText.setVisibility(View.VISIBLE);
                    invoiceTitleText.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    invoiceDetails.setText(invoiceContent);
                    invoiceTypeText.setVisibility(View.VISIBLE);
                    invoiceTitleText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    invoiceDetails.setText(invoiceContent);
                    invoiceTypeText.setVisibility(View.VISIBLE);
                    invoiceTitleText.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (requestCode == REQUEST_PAY_DELIVERY && resultCode == RESULT_OK) {
            // Only payWay 5 and 6 and deliveryWay 0 and 1 have labels; other values keep the old
            // text.
            switch (payWay) {
                case 5:
                    payWayText.setText("货到付款");
                    break;
                case 6:
                    payWayText.setText("在线支付");
                    break;
                default:
                    break;
            }
            switch (deliveryWay) {
                case 0:
                    deliveryWayText.setText("第三方快递");
                    break;
                case 1:
                    deliveryWayText.setText("上门自提");
                    break;
                default:
                    break;
            }
        } else if (requestCode == REQUEST_COUPON && data != null) {
            // Back on the coupon screen answers no data: the coupon choice stays as it was.
            if (0.00 == data.getDoubleExtra("couponMoney", 0.00)) {
                // A zero amount, which is also the fallback when the extra is missing, removes the
                // coupon: the total is subtotal plus freight, e.g. sum 50 and templatePrice "8.0"
                // show "￥58.00".
                couponValue.setText("0.0");
                checkoutTotal.setText("￥" + df.format((sum + Double.parseDouble(templatePrice))) + "");
                couponId = "";
                couponHint.setText("未使用");
            } else {
                couponMoneyValue = data.getDoubleExtra("couponMoney", 0.00);
                // The discount is capped at the subtotal and never touches freight. Sum 50 with a
                // 20 coupon and freight 8.0 shows ￥38.00, while a 60 coupon shows 50.0 as the
                // discount and only the freight, ￥8.00.
                if(sum - couponMoneyValue > 0){
                    couponValue.setText(couponMoneyValue + "");
                    checkoutTotal.setText("￥" + df.format((sum - couponMoneyValue + Double.parseDouble(templatePrice))) + "");
                    couponId = data.getStringExtra("couPonId");
                    couponHint.setText("已减免" + data.getDoubleExtra("couponMoney", 0.00) + "元");
                }else{
                    couponValue.setText(sum+"");
                    checkoutTotal.setText("￥" + df.format(Double.parseDouble(templatePrice)) + "");
                    couponId = data.getStringExtra("couPonId");
                    couponHint.setText("已减免" + sum + "元");
                }

            }
        }
    }

    public class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            submitOrder();
        }
    }

    /**
     * Builds the order request from the current fields and shows the loading dialog; the reply
     * goes to OrderSubmitCallback.
     */
    private void submitOrder() {
        loadingDialog.show();
        JSONArray jsonGoodsList = JSONArray.fromObject(orderGoodList);
        Map<String, String> params = com.hf.yuguo.utils.HttpRequestUtils.buildSignedParams();
        params.put("userId", userId);
        params.put("receiverId", receiverId);
        params.put("order", jsonGoodsList.toString());
        params.put("payWay", payWay + "");
        params.put("deliveryWay", deliveryWay + "");
        // With no invoice (flag 0), type 3 is sent in place of the stored invoiceType.
        if (invoiceFlag == 0) {
            params.put("invoiceType", 3 + "");
        } else {
            params.put("invoiceType", invoiceType + "");
        }

        //发票抬头
        params.put("invoiceTitle", invoiceTitle);
        //发票明细
        params.put("invoiceContent", invoiceContent + "");

        // Freight values are whatever the pricing step last stored in these fields, or their
        // initial values.
        params.put("templatePrice", templatePrice);
        params.put("deliveryFeeList", deliveryFeeList);
        params.put("getDeliveryFee", getDeliveryFee);
        params.put("ticketValue", couponId);

        com.hf.yuguo.utils.HttpRequestUtils.postRequest(mRequestQueue,
                "https://www.shop.example/yg/order/saveUserOrder.do", (HashMap<String, String>) params,
                new OrderSubmitCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payWay = 6;
        deliveryWay = 0;

        invoiceType = 2;
        invoiceTitle = "个人";
        invoiceFlag = 0;
        invoiceContent = "不开发票";
        mRequestQueue.cancelAll(this);
        mRequestQueue.stop();
    }
}
