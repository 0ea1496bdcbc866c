/*
 * Displays a refund's details: the amount, the payment method and a three-step progress display.
 * bindData takes the values from Intent extras and colors the second and third steps orange
 * according to the order status. The intentTag extra decides whether Back also closes two other
 * screens through their static instance fields.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.user.LifeserviceOrderDetailsActivity;

/**
 * 生活服务退款详情页面
 *
 */
public class RefundDetialsActivity extends Activity {
    private String totalMoney;
    private String payWay;
    private int intentTag;

    private TextView refundMoneyView;
    private TextView payAwayView;
    private ImageView circularTwoImage;
    private TextView lineTwoView;
    private ImageView circularThreeImage;
    private TextView statusTextOne;
    private TextView titleTwoView;
    private TextView textTwoView;
    private TextView titleThreeView;
    private TextView textThreeView;
    private int statusOne;
    private int statusTwo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_refund_details);
        initViews();
        bindData();
    }

    private void initViews() {
        refundMoneyView = (TextView) findViewById(R.id.refund_money);
        payAwayView = (TextView) findViewById(R.id.pay_away);
        circularTwoImage = (ImageView) findViewById(R.id.circular_two);
        lineTwoView = (TextView) findViewById(R.id.line_two);
        circularThreeImage = (ImageView) findViewById(R.id.circular_three);
        titleTwoView = (TextView) findViewById(R.id.title_two);
        titleThreeView = (TextView) findViewById(R.id.title_three);
        textTwoView = (TextView) findViewById(R.id.text_two);
        textThreeView = (TextView) findViewById(R.id.text_three);
    }

    private void bindData() {
        Intent intent = getIntent();
        totalMoney = intent.getStringExtra("totalMoney");
        payWay = intent.getStringExtra("payWay");
        // A value of 1 makes Back close the refund application and order detail screens as well. A
        // missing extra gives 0.
        intentTag = intent.getIntExtra("intentTag", 0);
        // Defaults to 20 when the extra is missing. That matches neither 8 nor 9, so every step
        // keeps the layout's default style.
        int orderStatus = intent.getIntExtra("ostatus", 20);

        // Appends 元 to the amount text. A missing extra shows "null元".
        refundMoneyView.setText(totalMoney + "元");
        payAwayView.setText(payWay);
        // Status 8 highlights step two only: its dot, the connecting line and its title. Status 9
        // also highlights step three's dot and texts. No branch changes step one.
        if (orderStatus == 8) {
            circularTwoImage.setImageResource(R.drawable.shape_orange_point);
            lineTwoView.setBackgroundColor(getResources().getColor(R.color.orange));
            titleTwoView.setTextColor(getResources().getColor(R.color.orange));
            textTwoView.setTextColor(getResources().getColor(R.color.black));
        } else if (orderStatus == 9) {
            circularTwoImage.setImageResource(R.drawable.shape_orange_point);
            lineTwoView.setBackgroundColor(getResources().getColor(R.color.orange));
            titleTwoView.setTextColor(getResources().getColor(R.color.orange));
            textTwoView.setTextColor(getResources().getColor(R.color.black));
            circularThreeImage.setImageResource(R.drawable.shape_orange_point);
            titleThreeView.setTextColor(getResources().getColor(R.color.orange));
            textThreeView.setTextColor(getResources().getColor(R.color.black));

        }
    }

    public void Back(View view) {
        // When intentTag is 1, the ApplyForRefundActivity and LifeserviceOrderDetailsActivity
        // static instances are finished before this one. Both fields must then be non-null, or
        // this throws NullPointerException.
        if (intentTag == 1) {
            ApplyForRefundActivity.instance.finish();
            LifeserviceOrderDetailsActivity.instance.finish();
        }
        this.finish();
    }
}
