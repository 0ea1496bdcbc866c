/*
 * Constants holding server endpoint addresses for reporting payment results, split by payment
 * channel and by order kind, all on the same host that SelectPayWayActivity posts to.
 */
package com.hf.yuguo.pay;

public class PayResultUrls {

	public static final String PAY_RESULT_URL = "https://www.payhost.example/app/pay/payResult.do";
	public static final String LSES_RWX_PAY_RESULT_URL = "https://www.payhost.example/app/pay/lsesRwxPayResult.do";
	public static final String LSES_COUPON_WX_PAY_RESULT_URl = "https://www.payhost.example/app/pay/lsesCouponWxPayResult.do";
	public static final String LSES_WX_PAY_RESULT_URL = "https://www.payhost.example/app/pay/lsesWxPayResult.do";
	public static final String ALIPAY_RESULT_URL = "https://www.payhost.example/app/pay/alipayResult.do";
	public static final String ALIPAY_LIFE_SERVICE_RESULT_URL = "https://www.payhost.example/app/pay/alipayLifeServiceResult.do";
	public static final String LIFE_ALIPAY_RESULT_URL = "https://www.payhost.example/app/pay/lifeAlipayResult.do";//生活缴费支付宝支付
	public static final String LIFE_COUPON_ALIPAY_RESULT_URL = "https://www.payhost.example/app/pay/lifeCouponAlipayResult.do";//代金券支付宝支付
	
	/**
	 * The Indiana order kind has its own pair of result endpoints, one for the Alipay path and one
	 * general.
	 */
	public static final String ALIPAY_RESULT_INDIANA_URL = "https://www.payhost.example/app/pay/alipayResultIndiana.do";
	public static final String PAY_RESULT_INDIANA_URL = "https://www.payhost.example/app/pay/payResultIndiana.do";
	

	public static final String NO_URL = "";
}
