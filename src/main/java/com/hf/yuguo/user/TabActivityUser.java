/*
 * Drives the user-center tab. It finds the layout's views, puts red count badges on the order and
 * message icons, and sends taps to other screens. loadUserInfo runs on create and on every resume,
 * and it reads the stored userId. With an id, it posts a profile request whose response goes to
 * UserProfileResponseListener. Without one, it resets the name, avatar, cached head-icon prefs and
 * order counts to zero, then redraws the badges. Every tap except the settings row must first pass
 * LoginChecker.checkLogin, and the back key returns to MainActivity.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.home.EveryOneGetActivity;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.msg.UserMsgActivity;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.LoginChecker;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.RedPointView;

import java.util.HashMap;
import java.util.Map;

public class TabActivityUser extends Activity implements View.OnClickListener{

	private ImageView manageView;//管理
	ImageView userImg;//头像
	private LinearLayout userSetup;
	private LinearLayout userMsg;
	TextView userName;
	// 全部订单
	private RelativeLayout myOrderAll;
	private LinearLayout waitReceive;
	private LinearLayout waitPayment;
	private LinearLayout waitAssess;
	private LinearLayout returnGoods;
    // 待付款、待收货、待评价、退货四个按钮的图标
    private ImageView waitPaymentImg;
    private ImageView waitAssessImg;
    private ImageView waitReceiveImg;
    private ImageView returnGoodsImg;

	private LinearLayout accountInquiryView;
	// 我的收藏、浏览记录
	private TextView myCollectionGoodsView; //我的收藏-商品
	private TextView myCollectionMallView; //我的收藏-店铺

	private TextView browseHistoryView; //浏览记录

	private RelativeLayout myLifeService; // 我的生活服务
	private RelativeLayout feedbackView; // 意见反馈
	private LinearLayout cashCouponView; // 优惠券
	private RelativeLayout everyoneHunt; // 人人夺宝
	private TextView inquiryNum, couponNum; // 账户查询中的账户可用余额和优惠券数量

    // 外卖订单的四个按钮
    private LinearLayout waitPaymentTakeaway;
    private LinearLayout waitReceiveTakeaway;
    private LinearLayout waitAssessTakeaway;
    private LinearLayout returnTakeaway;

    private TextView tellService;
    private LinearLayout financialService;
    private RelativeLayout jionUs;

	private SharedPreferences userPrefs;
	private String userId;
	String nickname;  //用户名

	/**
	 * Counts arrive as strings and are parsed in refreshBadges. paymentCount, receiveCount,
	 * assessCount and returnCount start null and are set to "0" only on the logged-out path of
	 * loadUserInfo. The other counts start at "0".
	 */
	String allOrderCount = "0";//全部订单
	String paymentCount;//待付款
	String receiveCount;//待收货
	String assessCount;//待评价
	String returnCount;//退款
	String inquiryCount = "0";//账户可用余额
	String couponCount = "0";//优惠券

	// 红点
    private RedPointView paymentBadge;
    private RedPointView receiveBadge;
    private RedPointView assessBadge;
    private RedPointView returnBadge;

	private Bitmap defaultIcon;//头像图片

	RequestQueue requestQueue;

	private ToastHelper userHelper;
	boolean firstLoad = true;
	String pendingTab;

	// 我的消息
	private ImageView userMsgIcon;
	private RedPointView msgBadge;
	String msgCount = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabactivity_user);

		// Order matters here: findViews fills the fields that initRedPoints anchors badges on,
		// that loadUserInfo writes to and that bindClickListeners attaches to. Calling any of
		// those first would hit null views.
		findViews();

		initRedPoints();

		loadUserInfo();

		bindClickListeners();
	}

	/**
	 * Each cast must match the element type declared in tabactivity_user, or it fails with a
	 * ClassCastException at runtime.
	 */
	private void findViews() {
		manageView = (ImageView) findViewById(R.id.manage_tv);
		userImg = (ImageView) findViewById(R.id.user_img);
		userSetup = (LinearLayout) findViewById(R.id.user_setup);
		userMsg = (LinearLayout) findViewById(R.id.user_msg);

		userName = (TextView) findViewById(R.id.user_name);
		myOrderAll = (RelativeLayout) findViewById(R.id.my_order_all);
		waitReceive = (LinearLayout) findViewById(R.id.wait_receive);
		waitPayment = (LinearLayout) findViewById(R.id.wait_payment);
		waitAssess = (LinearLayout) findViewById(R.id.wait_assess);
		returnGoods = (LinearLayout) findViewById(R.id.return_goods);
        waitPaymentImg = (ImageView) findViewById(R.id.wait_payment_img);
        waitAssessImg = (ImageView) findViewById(R.id.wait_assess_img);
        waitReceiveImg = (ImageView) findViewById(R.id.wait_receive_img);
        returnGoodsImg = (ImageView) findViewById(R.id.return_goods_img);
		accountInquiryView = (LinearLayout) findViewById(R.id.account_inquiry_view);
		myCollectionGoodsView = (TextView) findViewById(R.id.my_collection_goods_view);
		myCollectionMallView = (TextView) findViewById(R.id.my_collection_mall_view);
		browseHistoryView = (TextView) findViewById(R.id.browse_history_view);
		myLifeService = (RelativeLayout) findViewById(R.id.my_life_service);
		feedbackView = (RelativeLayout) findViewById(R.id.feedback_view);
		cashCouponView = (LinearLayout) findViewById(R.id.cash_coupon_view);
		everyoneHunt = (RelativeLayout) findViewById(R.id.everyone_hunt);
		inquiryNum = (TextView) findViewById(R.id.inquiry_num);
		couponNum = (TextView) findViewById(R.id.coupon_num);
		
		userMsgIcon = (ImageView) findViewById(R.id.user_msg_iv);
        waitPaymentTakeaway = (LinearLayout) findViewById(R.id.wait_payment_takeaway);
        waitReceiveTakeaway = (LinearLayout) findViewById(R.id.wait_receive_takeaway);
        waitAssessTakeaway = (LinearLayout) findViewById(R.id.wait_assess_takeaway);
        returnTakeaway = (LinearLayout) findViewById(R.id.return_goods_takeaway);
        tellService = (TextView) findViewById(R.id.tell_service);
        financialService = (LinearLayout) findViewById(R.id.financial_service);
        jionUs = (RelativeLayout) findViewById(R.id.jion_us);


	}

	/**
	 * Each RedPointView is built over one icon view, so this must run after findViews. All five
	 * badges start hidden, and only refreshBadges shows them, when a count is non-zero.
	 */
	public void initRedPoints(){
        paymentBadge = new RedPointView(this, waitPaymentImg);
        receiveBadge = new RedPointView(this, waitReceiveImg);
        assessBadge = new RedPointView(this, waitAssessImg);
        returnBadge = new RedPointView(this, returnGoodsImg);

        paymentBadge.hide();
        receiveBadge.hide();
        assessBadge.hide();
        returnBadge.hide();

        msgBadge = new RedPointView(this, userMsgIcon);
        msgBadge.hide();
    }

	/**
	 * The settings row gets its own SetupClickListener, which skips the login check. Every other
	 * view shares this activity's onClick, which dispatches by view id.
	 */
	public void bindClickListeners() {
		// Image button and textview click listeners
		userSetup.setOnClickListener(new SetupClickListener());
		userMsg.setOnClickListener(this);
		accountInquiryView.setOnClickListener(this);
		myCollectionGoodsView.setOnClickListener(this);
		myCollectionMallView.setOnClickListener(this);
		browseHistoryView.setOnClickListener(this);
		waitPayment.setOnClickListener(this);
		waitReceive.setOnClickListener(this);
		waitAssess.setOnClickListener(this);
		returnGoods.setOnClickListener(this);
		myOrderAll.setOnClickListener(this);
		myLifeService.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		everyoneHunt.setOnClickListener(this);
		cashCouponView.setOnClickListener(this);
		userImg.setOnClickListener(this);
        returnTakeaway.setOnClickListener(this);
        waitAssessTakeaway.setOnClickListener(this);
        waitReceiveTakeaway.setOnClickListener(this);
        waitPaymentTakeaway.setOnClickListener(this);
        tellService.setOnClickListener(this);
        financialService.setOnClickListener(this);
        jionUs.setOnClickListener(this);

		manageView.setOnClickListener(this);
	}

	/**
	 * Parses each count with Integer.parseInt, so every count field must hold a decimal integer
	 * string when this runs; null or non-numeric text throws NumberFormatException. A zero hides
	 * an order badge and any other value shows it with that number, e.g. paymentCount "3" puts 3
	 * on the pending-payment icon.
	 */
	final void refreshBadges() {
        int paymentInt = Integer.parseInt(paymentCount);
        if(paymentInt != 0){
            paymentBadge.setContent(Integer.parseInt(paymentCount));
            paymentBadge.show();
        }
        else{
            paymentBadge.hide();
        }

        int receiveInt = Integer.parseInt(receiveCount);
        if(receiveInt != 0){
            receiveBadge.setContent(Integer.parseInt(receiveCount));
            receiveBadge.show();
        }
        else{
            receiveBadge.hide();
        }

        int assessInt = Integer.parseInt(assessCount);
        if(assessInt != 0){
            assessBadge.setContent(Integer.parseInt(assessCount));
            assessBadge.show();
        }
        else{
            assessBadge.hide();
        }

        int returnGoodsInt = Integer.parseInt(returnCount);
        if(returnGoodsInt != 0){
            returnBadge.setContent(Integer.parseInt(returnCount));
            returnBadge.show();
        }
        else{
            returnBadge.hide();
        }

        int allOrderInt = Integer.parseInt(allOrderCount);
        if(allOrderInt != 0){

        }

        // Balance and coupon text is written only for non-zero values, so a zero leaves whatever
        // the TextView already shows. Both are parsed as int, so text such as "12.50" would throw.
        int inquiryInt = Integer.parseInt(inquiryCount);
        if(inquiryInt != 0){
            inquiryNum.setText(inquiryCount);
        }

        int couponInt = Integer.parseInt(couponCount);
        if(couponInt != 0){
            couponNum.setText(couponCount);
        }

        // The message badge shows as a bare dot, because its content is set to an empty string
        // rather than to the count.
        int msgInt = Integer.parseInt(msgCount);
        if(msgInt != 0){
            msgBadge.setContent("");
            msgBadge.show();
        }
        else{
            msgBadge.hide();
        }
	}

	/**
	 * Acts only when LoginChecker.checkLogin accepts the stored userId, and otherwise does nothing
	 * here. Each case picks a target activity and its extras. An id with no case leaves detail
	 * null, so no activity starts.
	 */
	@Override
	public void onClick(View v) {
		if (LoginChecker.checkLogin(this.getApplicationContext(), userId)) {
            Intent detail = null;
            switch (v.getId()) {
                case R.id.user_img: // 点击头像
                    detail = new Intent(this, UserInfoActivity.class);
                    break;
                // 我的消息
                case R.id.user_msg:
                    detail = new Intent(this, UserMsgActivity.class);
                    break;

                case R.id.manage_tv:
                    detail = new Intent(this, UserInfoActivity.class);
                    break;
                // 点击“我的收藏” >”收藏商品”
                case R.id.my_collection_goods_view:
                    detail = new Intent(this, MyCollectionGoodsActivity.class);
                    break;
                // 点击“我的收藏” >”收藏店铺”
                case R.id.my_collection_mall_view:
                    detail = new Intent(this, MyCollectionMallActivity.class);
                    break;
                // 点击“浏览记录”
                case R.id.browse_history_view:
                    detail = new Intent(this, BrowseHistoryActivity.class);
                    break;
                // The tell_service, return_goods_takeaway, financial_service and jion_us rows all
                // open NoContextActivity with no extras.
                case R.id.tell_service:
                    detail = new Intent(this, NoContextActivity.class);
                    break;
                // The tag values sent to UserLifeServiceOrderActivity are "0" from the
                // life-service row, "1" pending payment, "2" pending receipt and "3" pending
                // review.
                case R.id.my_life_service:
                    detail = new Intent(this, UserLifeServiceOrderActivity.class);
                    detail.putExtra("tag", "0");
                    break;
                case R.id.wait_receive_takeaway:
                    detail = new Intent(this, UserLifeServiceOrderActivity.class);
                    detail.putExtra("tag", "2");
                    break;
                case R.id.wait_payment_takeaway:
                    detail = new Intent(this, UserLifeServiceOrderActivity.class);
                    detail.putExtra("tag", "1");
                    break;
                case R.id.wait_assess_takeaway:
                    detail = new Intent(this, UserLifeServiceOrderActivity.class);
                    detail.putExtra("tag", "3");
                    break;
                case R.id.return_goods_takeaway:
                    detail = new Intent(this, NoContextActivity.class);
                    break;

                // 点击“我的订单” >”全部订单”
                case R.id.my_order_all:
                    detail = new Intent(this, MyOrderAllActivity.class);
                    detail.putExtra("orderType", "all");
                    detail.putExtra("type", "我的订单");
                    break;

                // 点击”我的订单” > “待付款”
                case R.id.wait_payment:
                    detail = new Intent(this, MyOrderAllActivity.class);
                    detail.putExtra("orderType", "1");
                    detail.putExtra("type", "待付款");
                    break;
                // 点击”我的订单” > “待收货”
                case R.id.wait_receive:
                    detail = new Intent(this, MyOrderAllActivity.class);
                    detail.putExtra("orderType", "2");
                    detail.putExtra("type", "待收货");
                    break;
                // 点击”我的订单” > “待评价”
                case R.id.wait_assess:
                    detail = new Intent(this, AssessActivity.class);
                    break;
                // 点击”我的订单” >”退货”
                case R.id.return_goods:
                    detail = new Intent(this, AfterSaleOrdersActivity.class);
                    break;
                case R.id.cash_coupon_view:
                    detail = new Intent(this, CashCouponActivity.class);
                    break;
                // 点击“账户查询”
                case R.id.account_inquiry_view:
                    detail = new Intent(this, AccountInquiryActivity.class);
                    break;
                // 点击“理财服务”
                case R.id.financial_service:
                    detail = new Intent(this, NoContextActivity.class);
                    break;
                // The url extra passes the records address to EveryOneGetActivity.
                case R.id.everyone_hunt:
                    detail = new Intent(this, EveryOneGetActivity.class);
                    detail.putExtra("url", "https://www.shop.example/everyoneIndiana/appSelectRecords.do");
                    break;
                case R.id.jion_us:
                    detail = new Intent(this, NoContextActivity.class);
                    break;
                case R.id.feedback_view:
                    detail = new Intent(this, FeedbackActivity.class);
                    break;
                default:
                    break;

            }
            if (detail != null) {
                startActivity(detail);
            }
        }
    }

    /**
     * Runs from onCreate and again from every onResume. userId is therefore re-read each time the
     * tab returns, and a login or logout done on another screen shows up here. Only the first call
     * creates the RequestQueue.
     */
    public void loadUserInfo() {
        userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = userPrefs.getString("userId", "");

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        userHelper = new ToastHelper(this);

        // A missing userId defaults to an empty string, so both null and empty count as logged
        // out. The logged-in branch only fetches the profile and shows the manage arrow; it does
        // not touch the counts or badges itself.
        if (userId != null && !"".equals(userId)) {
            //有userId，从网络获取用户信息
            refreshUserInfo();
            manageView.setVisibility(View.VISIBLE);
        } else {
            // 隐藏管理的“>”
            manageView.setVisibility(View.GONE);
            // 未登录，则不显示用户名，待付款等的badge
            nickname = "";
            userName.setText(nickname);

            defaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.user_default_icon);
            userImg.setImageBitmap(defaultIcon);

            // Clears every key in headIcon and leaves only needReload=true. commit writes
            // synchronously, so the flag is stored before this method returns.
            SharedPreferences headPrefs = getSharedPreferences("headIcon", MODE_PRIVATE);
            SharedPreferences.Editor editor = headPrefs.edit();
            editor.clear();
            editor.putBoolean("needReload", true);
            editor.commit();

            // Zeroing the four order counts gives refreshBadges valid input and hides all four
            // badges. The balance, coupon and message counts keep their current values.
            paymentCount = "0";
            receiveCount = "0";
            assessCount = "0";
            returnCount = "0";
            refreshBadges();
        }

    }

    /**
     * Starts from HttpRequestUtils.buildSignedParams and adds userId. The raw cast needs the
     * returned map to actually be a HashMap, or a ClassCastException is thrown. The response
     * listener is handed this activity.
     */
    private void refreshUserInfo() {
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", this.userId);

        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/mall/user/refreshUserInfo.do", (HashMap)params, new UserProfileResponseListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
    }

    /**
     * The back press is consumed by returning true and replaced with opening MainActivity and
     * finishing this tab, so the system's own back handling never runs. Other keys fall through to
     * the default.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            goToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goToMain()
    {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        this.finish();
    }

    /**
     * requestQueue is non-null here because loadUserInfo creates it during onCreate.
     * cancelAll(this) drops only requests tagged with this activity, and stop() then halts the
     * queue's dispatchers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    /**
     * Opens UserSetupActivity without the login check that onClick applies to the other rows.
     */
    public class SetupClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(TabActivityUser.this, UserSetupActivity.class);
            startActivity(intent);
        }

    }

}
