/*
 * Shows one help or policy page chosen by the "type" extra, which serves both as the title text
 * and as the key that picks the fragment for tips_fragment_container. initViews creates all eleven
 * candidate fragments up front, and onCreate commits a replace for the one whose label matches
 * exactly.
 */
package com.hf.yuguo.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.user.tipsfragment.AssessRuleFragment;
import com.hf.yuguo.user.tipsfragment.CashCouponFragment;
import com.hf.yuguo.user.tipsfragment.DeliveryServiceChargeFragment;
import com.hf.yuguo.user.tipsfragment.HowToBuyFragment;
import com.hf.yuguo.user.tipsfragment.OnlinePayFragment;
import com.hf.yuguo.user.tipsfragment.QChargeTipsFragment;
import com.hf.yuguo.user.tipsfragment.SafeTipsFragment;
import com.hf.yuguo.user.tipsfragment.TeleChargeTipsFragment;
import com.hf.yuguo.user.tipsfragment.YuguoAfterSellFragment;
import com.hf.yuguo.user.tipsfragment.YuguoIntroduceFragment;
import com.hf.yuguo.user.tipsfragment.YuguoUserAgreement;
import com.hf.yuguo.utils.StatusBarUtils;

public class TipsActivity extends FragmentActivity{

	private TextView titleView;
	private SafeTipsFragment safeTipsFragment;
	private String tipsType;
	private YuguoIntroduceFragment introduceFragment;
	private HowToBuyFragment howToBuyFragment;
	private DeliveryServiceChargeFragment deliveryFragment;
	private OnlinePayFragment onlinePayFragment;
	private YuguoAfterSellFragment afterSellFragment;
	private YuguoUserAgreement userAgreementFragment;
	private TeleChargeTipsFragment teleChargeFragment;
	private QChargeTipsFragment qChargeFragment;
	private AssessRuleFragment assessRuleFragment;
	private CashCouponFragment cashCouponFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tips);

		StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.main_color));
		initViews();
		
		// Matching uses exact string equality against fixed labels. If type is missing or unknown,
		// no branch adds a replace, the empty transaction still commits, and the container keeps
		// its layout content.
		tipsType = getIntent().getStringExtra("type");
		titleView.setText(tipsType);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if("安全Tips".equals(tipsType)){
			transaction.replace(R.id.tips_fragment_container, safeTipsFragment);
		}else if("与果介绍".equals(tipsType)){
			transaction.replace(R.id.tips_fragment_container, introduceFragment);
		}else if("购物流程".equals(tipsType)){
			transaction.replace(R.id.tips_fragment_container, howToBuyFragment);
		}else if("配送服务收费标准".equals(tipsType)){
			transaction.replace(R.id.tips_fragment_container, deliveryFragment);
		}else if("在线支付".equals(tipsType)){
			transaction.replace(R.id.tips_fragment_container, onlinePayFragment);
		}else if("与果自营商品售后".equals(tipsType)){
			transaction.replace(R.id.tips_fragment_container, afterSellFragment);
		}else if("与果用户协议".equals(tipsType)){
			transaction.replace(R.id.tips_fragment_container, userAgreementFragment);
		}else if("话费充值帮助".equals(tipsType)){
			transaction.replace(R.id.tips_fragment_container, teleChargeFragment);
		}else if("QQ充值帮助".equals(tipsType)){
			transaction.replace(R.id.tips_fragment_container, qChargeFragment);
		}else if("评价规则".equals(tipsType)){
			transaction.replace(R.id.tips_fragment_container, assessRuleFragment);
		}else if("优惠券".equals(tipsType)){
			transaction.replace(R.id.tips_fragment_container, cashCouponFragment);
		}
		transaction.commit();
	}

	/**
	 * Each call creates fresh fragment instances, and only the one chosen in onCreate is ever
	 * attached.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tips_title);
		safeTipsFragment = new SafeTipsFragment();
		introduceFragment = new YuguoIntroduceFragment();
		howToBuyFragment = new HowToBuyFragment();
		deliveryFragment = new DeliveryServiceChargeFragment();
		onlinePayFragment = new OnlinePayFragment();
		afterSellFragment = new YuguoAfterSellFragment();
		userAgreementFragment = new YuguoUserAgreement();
		teleChargeFragment = new TeleChargeTipsFragment();
		qChargeFragment = new QChargeTipsFragment();
		assessRuleFragment = new AssessRuleFragment();
		cashCouponFragment = new CashCouponFragment();
	}
    /**
     * Public with a single View parameter, which is the shape Android needs for a handler named in
     * a layout's onClick attribute. It simply closes the screen.
     */
    public void Back(View v)
     {
    	finish();
     }
}
