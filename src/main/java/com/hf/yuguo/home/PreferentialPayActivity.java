/*
 * Runs a discounted pay-the-bill screen. onCreate must call initViews, then initData, then
 * initListeners, because initData writes into views that initViews finds and initListeners
 * attaches watchers that depend on fields set earlier. initData reads the product, prices, shop,
 * activity ids and activity type from the launching Intent, and the user id from the "userInfo"
 * preferences. Tapping a pay control checks the two entered amounts before showConfirmDialog opens
 * a dialog. The dialog's confirm listener receives this activity, and submitCouponPay posts the
 * package-private amount fields (totalPrice, couponPrice and the others) to the coupon-pay
 * endpoint through the shared Volley queue.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.ToastHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 优惠买单页面
 *
 */
public class PreferentialPayActivity extends Activity {
    private TextView titleView;
    Drawable grayBackground;
    Drawable orangeBackground;
    EditText totalMoneyEdit;
    EditText noPreferentialMoneyEdit;
    TextView actualAmountView;
    TextView confirmPaymentView;
    private String userId;
    /**
     * Both prices default to 0 when the Intent carries no such extra.
     */
    double retailPrice;
    double activityPrice;
    int activityType;
    private TextView pointButton;
    private RelativeLayout noPreferentialBtn;
    private RelativeLayout noPreferentialLayout;
    private LinearLayout noSelfHelpLayout;
    private LinearLayout selfHelpLayout;
    private String productName;
    DecimalFormat priceFormat;
    double savedAmount;
    /**
     * Set only for activity type 13, as activityPrice / retailPrice. For example, 80 / 100 gives
     * 0.8.
     */
    double discountRatio;
    /**
     * Sent as a string by submitCouponPay. The other amount strings below are sent as they are, so
     * any that is still null when the request is built becomes "null" (couponPrice) or a null map
     * value.
     */
    double attendCouponPrice;
    String couponPrice;
    String afterCouponPrice;
    String totalPrice;
    String noCouponPrice;
    private String shopId;
    private String activityId;
    private Intent intent;

    private TextView messageView;

    Dialog payDialog;

    //请求队列
    private RequestQueue requestQueue;
    private ToastHelper toastHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_preferential_pay);
        toastHelper = new ToastHelper(this);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        totalMoneyEdit = (EditText) findViewById(R.id.total_money);
        noPreferentialMoneyEdit = (EditText) findViewById(R.id.no_preferential_money);
        actualAmountView = (TextView) findViewById(R.id.actual_amount);
        confirmPaymentView = (TextView) findViewById(R.id.confirm_payment);
        messageView=(TextView) findViewById(R.id.messagePreferential);
        totalMoneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        noPreferentialMoneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        pointButton = (TextView) findViewById(R.id.btn_point);
        noPreferentialBtn = (RelativeLayout) findViewById(R.id.btn_no_preferential);
        noPreferentialLayout = (RelativeLayout) findViewById(R.id.no_preferential_lay);
        noSelfHelpLayout = (LinearLayout) findViewById(R.id.no_self_help_lay);
        selfHelpLayout = (LinearLayout) findViewById(R.id.self_help_lay);
    }

    /**
     * Reads every launch extra once. A missing or non-numeric "activityType" makes
     * Integer.parseInt throw NumberFormatException, so callers must always pass it.
     */
    private void initData() {
        intent = getIntent();
        productName = intent.getStringExtra("name");
        retailPrice = intent.getDoubleExtra("retailPrice", 0);
        activityPrice = intent.getDoubleExtra("activityPrice", 0d);
        shopId = intent.getStringExtra("shopId");
        activityId = intent.getStringExtra("activityId");
        String type = intent.getStringExtra("activityType");
        activityType = Integer.parseInt(type);
        titleView.setText(productName);
        // The payable amount starts as "0" until the amount watchers change it.
        actualAmountView.setText("0");
        String message=intent.getStringExtra("messagePreferential");
        messageView.setText(message);
        if (activityType == 13) {
            // With the default retailPrice of 0, this double division yields Infinity or NaN
            // instead of throwing.
            discountRatio = activityPrice / retailPrice;
        }
        // The amount saved per unit, for example 100 - 80 = 20. It is computed for every activity
        // type.
        savedAmount = retailPrice - activityPrice;

        Resources res = getBaseContext().getResources();
        grayBackground = res.getDrawable(R.drawable.shape_pay_bg_gray);
        orangeBackground = res.getDrawable(R.drawable.shape_pay_bg_orange);

        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Falls back to an empty string when no user id has been stored.
        userId = preferences.getString("userId", "");

        // This queue is used by submitCouponPay and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
    }


    private void initListeners() {
        setupInputWatchers();
        // Each control gets its own PayClickListener instance, and onClick tells them apart by
        // view id.
        pointButton.setOnClickListener(new PayClickListener());
        noPreferentialBtn.setOnClickListener(new PayClickListener());
    }

    /**
     * 设置输入金额的监听器
     */
    private void setupInputWatchers() {
        // Locale.US symbols keep '.' as the decimal separator whatever the device locale is.
        // "#0.00" prints 0.5 as "0.50" and 12 as "12.00". It is built before the watchers are
        // attached, so it is already set once any text change can fire.
        priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        totalMoneyEdit.addTextChangedListener(new PayAmountWatcher(this));
        noPreferentialMoneyEdit.addTextChangedListener(new DiscountWatcher(this));
    }

    /**
     * 弹出确认支付的Dialog
     */
    private void showConfirmDialog() {

        // A fresh dialog is built on every call and stored in payDialog, so the dismiss and
        // confirm listeners can reach the current one through the activity.
        payDialog = new Dialog(this, R.style.MyDialog);//创建Dialog并设置样式主题
        View contentView = View.inflate(this, R.layout.dialog_preferential_pay, null);
        TextView confirmButton = (TextView) contentView.findViewById(R.id.confirmation_check);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.cancel_check);
        TextView nameView = (TextView) contentView.findViewById(R.id.name);
        payDialog.setContentView(contentView);
        // A touch outside the dialog cancels it without submitting.
        payDialog.setCanceledOnTouchOutside(true);
        nameView.setText(productName);
        cancelButton.setOnClickListener(new DismissListener(PreferentialPayActivity.this));
        confirmButton.setOnClickListener(new ConfirmClickListener(PreferentialPayActivity.this));
        payDialog.show();//显示对话框

    }

    //提交优惠买单
    final void submitCouponPay(){
        // Starts from the signed base parameters and then adds the order fields. The cast on the
        // post call requires buildSignedParams to return a HashMap, otherwise it throws
        // ClassCastException.
        Map<String, String> map = HttpRequestUtils.buildSignedParams();
        // Appending "" turns a null into the text "null" instead of putting a null value in the
        // map.
        map.put("userId", userId + "");
                map.put("shopId", shopId);
                map.put("totalPrice", totalPrice);
                map.put("couponPrice", couponPrice + "");
                map.put("afterCouponPrice", afterCouponPrice);
                map.put("noCouponPrice", noCouponPrice);
                map.put("attendCouponPrice", attendCouponPrice + "");
                map.put("activityId", activityId);
         // The response is handled by OrderCreateCallback, which receives this activity.
         HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/app/couponpay/add.do", (HashMap) map, new OrderCreateCallback(this));
    }

    public void Back(View view) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue before the activity is torn down, so pending requests are not delivered
        // afterwards.
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * A single listener type dispatches on the clicked view's id. Ids that are not listed are
     * ignored.
     */
    class PayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm_payment: {
                    // An empty non-discount field counts as 0, as in ConfirmClickListener.
                    String noCouponAmount = noPreferentialMoneyEdit.getText().toString();
                    if("".equals(noCouponAmount))noCouponAmount="0";
                    double mt = Double.parseDouble(noCouponAmount);
                    // The total field gets no empty-string default, so an empty total makes
                    // parseDouble throw NumberFormatException.
                    double dst = Double.parseDouble(totalMoneyEdit.getText().toString());
                    // The amount without a discount may not exceed the total, though it may equal
                    // it. For example, a total of 100 with 120 non-discount shows the toast, while
                    // 30 opens the dialog.
                    if (mt > dst) {
                        toastHelper.show("请输入正确的金额");
                    } else {
                        showConfirmDialog();
                    }
                    break;
                }
                case R.id.btn_no_preferential: {
                    // Reveals the entry area for the non-discount amount. Nothing here hides it
                    // again.
                    noPreferentialLayout.setVisibility(View.VISIBLE);
                    break;
                }
                case R.id.btn_point:{
                    startActivity(new Intent(PreferentialPayActivity.this,ConsumerTipsActivity.class));
                    break;
                }
            }
        }
    }
}
