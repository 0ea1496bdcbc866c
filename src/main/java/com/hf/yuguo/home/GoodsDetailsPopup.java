/*
 * Shows a full-screen popup for one goods item of a shop, built from values passed to the
 * constructor. The popup lets the user change this item's cart quantity, open the cart, or go on
 * to order. The constructor stores the values, then initViews inflates the layout, sets the
 * starting count from the shared cartGoods list, shows the window and attaches CartCountListener
 * to the count picker. CartCountListener and ShoppingCartCallback both change cartGoods and then
 * call refreshTotals, which redraws the price line, the checkout button and the red-dot badge.
 * onClick checks shop status, delivery range and login before the checkout button starts
 * TakeawayDetermineOrderActivity with the cart.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import java.util.List;
import java.util.Locale;

/**
 * 商品详情弹框
 *
 */
public class GoodsDetailsPopup implements OnClickListener{
	private Activity activity;
	private TextView textView1, goodsName, salenum, price, shopdetails,
			orderprice, determine;
	private ImageView image, shoppingimage;
	/**
	 * Package-private, so CartCountListener can hide or show it.
	 */
	ImageView numsubtract;
	private RedPointView dot;
	private LinearLayout back;
	private ToastHelper toaster;
    /**
     * These three are package-private so the listener classes in this package can reach the
     * window, the picker and the count field.
     */
    PopupWindow popupWindow;
    OrderNum takeawayGoodsCartLay;
    EditText takeawayGoodsCartCount;
	private String shopDetails, shopImages, shopId, minOrderAmount,
			deliveryFee, servicePhone, shopStatus, lsesId,outOfRange;
	/**
	 * Sum of price times count, rounded to two decimals by refreshTotals; onClick reads it to
	 * decide whether checkout or the cart popup may open.
	 */
	private double totalPrice = 0;
	/**
	 * Locale.US fixes the decimal separator as '.', so Double.parseDouble can read back what this
	 * format produces.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
	private double priceSum = 0.0;
	/**
	 * Sum of the counts of all cart entries, shown on the badge.
	 */
	private int totalCount;
	private FinalBitmap imageLoader2;
	/**
	 * Read by CartCountListener to match and build this goods' cart entry.
	 */
	String goodsId, goodsName0, goodsPrice, goodsRemark;
	private Integer stockCount;
	private Long saleCount0;
	/**
	 * The caller's list, stored as given; edits made here and in the listeners are seen by whoever
	 * passed it in.
	 */
	List<LsesGoods> cartGoods;
	
	/**
	 * Every field must be set before initViews runs, because initViews reads cartGoods, goodsId
	 * and the display strings, and it shows the window at once.
	 */
	public GoodsDetailsPopup(Activity activity,String shopDetails, String shopImages, String goodsName0,String goodsPrice, 
			Integer stockCount, Long saleCount0,String minOrderAmount, String deliveryFee,
			List<LsesGoods> cartGoods,String shopId, String goodsId,String servicePhone,
			String shopStatus, String goodsRemark, String lsesId,String outOfRange) {
		this.activity = activity;
		
		this.shopDetails = shopDetails;
		this.shopImages = shopImages;
		this.goodsName0 = goodsName0;
		this.goodsPrice = goodsPrice;
		this.stockCount = stockCount;
		this.saleCount0 = saleCount0;
		this.minOrderAmount = minOrderAmount;
		this.deliveryFee = deliveryFee;
		this.cartGoods = cartGoods;
		this.shopId = shopId;
		this.goodsId = goodsId;
		this.servicePhone = servicePhone;
		this.shopStatus = shopStatus;
		this.goodsRemark = goodsRemark;
		this.lsesId = lsesId;
		this.outOfRange = outOfRange;
		
		initViews();
		bindClickListeners();
	}

	private void initViews() {
		View popupView = LayoutInflater.from(activity).inflate(
				R.layout.takeaway_goods_details, null);
		
		textView1 = (TextView)popupView.findViewById(R.id.textView1);
		image = (ImageView)popupView.findViewById(R.id.goodsimage1);
		goodsName = (TextView)popupView.findViewById(R.id.goodsName);
		salenum = (TextView)popupView.findViewById(R.id.salenum);
		price = (TextView)popupView.findViewById(R.id.price);
		takeawayGoodsCartLay = (OrderNum)popupView.findViewById(R.id.cart_count_lay1);
		numsubtract = (ImageView)popupView.findViewById(R.id.cart_goods_numsub1);
		shoppingimage = (ImageView)popupView.findViewById(R.id.shoppingimage);
		takeawayGoodsCartCount = (EditText)popupView.findViewById(R.id.cart_goods_count1);
		shopdetails = (TextView)popupView.findViewById(R.id.shopdetails);
		orderprice = (TextView)popupView.findViewById(R.id.orderprice);
		determine = (TextView)popupView.findViewById(R.id.determine_order);
		
		back = (LinearLayout)popupView.findViewById(R.id.back);
		toaster = new ToastHelper(activity);
		
		imageLoader2 = FinalBitmap.create(activity);
		dot = new RedPointView(activity, shoppingimage);
		// goodsId is compared with the literal text "null" as well as the empty string.
		if(cartGoods.size()>0 && !"null".equals(goodsId) && !"".equals(goodsId)){//已添加到购物车，
			// Each non-matching entry met before the match sets the picker to 0 and hides the
			// minus button and field. A match found later only calls setNum.
			for(int i=0;i<cartGoods.size();i++){
				if(goodsId.equals(cartGoods.get(i).getGoodsId())){//购物车和当前商品相同
					if(cartGoods.get(i).getCount()==0){//购物车中该商品数量为0，隐藏减号和EditText
						numsubtract.setVisibility(View.GONE);
						takeawayGoodsCartCount.setVisibility(View.GONE);
					}else{//购物车中该商品数量不为0
						takeawayGoodsCartLay.setNum(cartGoods.get(i).getCount());
					}
					break;
				}else{//购物车和当前商品不同 显示0，并隐藏减号和EditText
					takeawayGoodsCartLay.setNum(0);
					numsubtract.setVisibility(View.GONE);
					takeawayGoodsCartCount.setVisibility(View.GONE);
				}
			}
		}else{//未添加到购物车 显示0，并隐藏减号和EditText
			takeawayGoodsCartLay.setNum(0);
			numsubtract.setVisibility(View.GONE);
			takeawayGoodsCartCount.setVisibility(View.GONE);
		}
		
		textView1.setText(goodsName0);
		goodsName.setText(goodsName0);
		if (!"".equals(shopImages) && !"null".equals(shopImages)
				&& shopImages != null) {
			// The image loads only when shopImages contains ';'. The first segment is then added
			// to the base URL, so "a.jpg;b.jpg" loads a.jpg.
			if (shopImages.contains(";")) {
				imageLoader2.display(image,
						"https://images.example/" + shopImages.split(";")[0]);
			}
		}
		price.setText("￥" + goodsPrice);
		salenum.setText("已售：" + saleCount0);
		shopdetails.setText(shopDetails);
		

		// The popup is focusable and the view takes focus in touch mode, so GoodsDetailsPopupKeyListener
		// receives the Back key.
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// The window is attached to the activity's decor view and placed at the bottom, filling
		// the screen.
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

		popupView.setFocusable(true);
		popupView.setFocusableInTouchMode(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		// Called before the listeners are attached, so an already-filled cart shows its totals
		// when the popup opens.
		refreshTotals();
		
		popupView.setOnKeyListener(new GoodsDetailsPopupKeyListener(this));
		
		// Registered after the starting count has been set above.
		takeawayGoodsCartLay.setNumChangedListener(new CartCountListener(this));
	}
	
	/**
	 * Rebuilds all derived totals from cartGoods. Each goods price must parse as a double, or
	 * NumberFormatException escapes. Example: a price of "12.5" with count 2 and "3.333" with
	 * count 1 give priceSum 28.333, totalPrice 28.33 and totalCount 3. With minOrderAmount "30"
	 * the button then reads "还差1.67元" on gray.
	 */
	final void refreshTotals() {
		totalCount = 0;
		priceSum = 0.0;
		totalPrice = 0.0;
		for (int i = 0; i < cartGoods.size(); i++) {// 遍历选中的结果集
			priceSum += (Double.parseDouble(cartGoods.get(i).getGoodsPrice()) * cartGoods
					.get(i).getCount());// 计算总金额
			totalCount = totalCount + cartGoods.get(i).getCount();// 计算总数量
			// Rounding inside the loop still leaves totalPrice equal to the rounded final sum,
			// because each pass rounds the running unrounded priceSum.
			totalPrice = Double.parseDouble(priceFormat.format(priceSum));
		}
		// A minimum amount that is empty, null or "null" leaves the button text and color as they
		// were.
		if (totalPrice > 0) {
			if (!"".equals(deliveryFee) && deliveryFee != null
					&&!"null".equals(deliveryFee)) {
				orderprice.setText(totalPrice + "元    配送费￥" + deliveryFee);
			} else {
				orderprice.setText(totalPrice + "元");
			}
			if (minOrderAmount != null && !"".equals(minOrderAmount)
					&& !"null".equals(minOrderAmount)) {
				if (Double.parseDouble(minOrderAmount) <= totalPrice) {
					determine.setText("去结算");
					determine.setBackgroundResource(R.color.big_red_takeaway);// 红色
				} else {
					determine.setText("还差"
							+ priceFormat
									.format(Double.parseDouble(minOrderAmount)
											- totalPrice) + "元");
					determine.clearFocus();
					determine.setBackgroundResource(R.color.gray_ccc);// 灰色
				}
			}
		}else if (totalPrice == 0) {
			orderprice.setText("配送费：￥" + deliveryFee);
			determine.setText(minOrderAmount + "元起送");
			if ("0".equals(minOrderAmount)) {
				determine.setBackgroundResource(R.color.big_red_takeaway);// 红色
			} else {
				determine.setBackgroundResource(R.color.gray_ccc);// 灰色
			}
		}
		// 购物车商品数量显示
		if (totalCount != 0) {
			// The badge counts units, not distinct goods: two of one item and one of another show
			// 3.
			dot.setContent(totalCount);// 设置上面的数字
			dot.show();// 显示小圆点
		} else {
			dot.hide();// 隐藏小圆点
		}
	}

	private void bindClickListeners() {
		determine.setOnClickListener(this);
		shoppingimage.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.determine_order:
			// A shopStatus of "6" and an outOfRange of "true" each block checkout with a toast
			// before login is checked.
			if ("6".equals(shopStatus)) {
				toaster.show("商家休息中...");
			} else {
				if("true".equals(outOfRange)){
					toaster.show("您当前位置不在商家配送范围内...");
				}else{
					SharedPreferences mPrefs = activity.getSharedPreferences("userInfo", 0);
		            String userId = mPrefs.getString("userId", "");
		            // The userId comes from the "userInfo" preferences, defaulting to the empty
		            // string; checkout goes on only when LoginChecker accepts it.
		            if (LoginChecker.checkLogin(activity, userId)) {
		                // 已登录
		                if (!"0".equals(minOrderAmount) && minOrderAmount != null
		                		&& !"".equals(minOrderAmount) && !"null".equals(minOrderAmount)) {// 有起送金额
		    				// When a minimum is set, checkout needs totalPrice to reach it. An
		    				// empty cart gets a toast, and a total between 0 and the minimum does
		    				// nothing, since the gray button already shows the shortfall.
		    				if (totalPrice >= Double.parseDouble(minOrderAmount)) {
		    					Intent intent = new Intent(activity,TakeawayDetermineOrderActivity.class);
		    					// The cast needs the list's concrete class to be Serializable;
		    					// otherwise it throws ClassCastException.
		    					intent.putExtra("mbundleList", (Serializable) cartGoods);
		    					intent.putExtra("deliveryFee", deliveryFee);
		    					intent.putExtra("shopId", shopId);
		    					intent.putExtra("lsesId", lsesId);
		    					intent.putExtra("orderType", "1");
		    					intent.putExtra("servicePhone", servicePhone);
		    					activity.startActivity(intent);
		    				} else if (totalPrice == 0) {
		    					Toast.makeText(activity, "请先购买商品", Toast.LENGTH_SHORT)
		    							.show();
		    				}
		    			} else {
		    				// With no minimum, or a minimum of "0", any positive total may check
		    				// out.
		    				if (totalPrice > 0) {
		    					Intent intent = new Intent(activity,TakeawayDetermineOrderActivity.class);
		    					intent.putExtra("mbundleList", (Serializable) cartGoods);
		    					intent.putExtra("deliveryFee", deliveryFee);
		    					intent.putExtra("shopId", shopId);
		    					intent.putExtra("lsesId", lsesId);
		    					intent.putExtra("orderType", "1");
		    					intent.putExtra("servicePhone", servicePhone);
		    					activity.startActivity(intent);
		    				} else {
		    					Toast.makeText(activity, "请先购买商品", Toast.LENGTH_SHORT)
		    							.show();
		    				}
		    			}
		            }
				}
			}
			break;
		case R.id.back:
			popupWindow.dismiss();
			break;
		case R.id.shoppingimage:// 点击购物车弹出购物车
			// The cart popup gets ShoppingCartCallback, so quantity changes made there flow back
			// into this popup's picker and totals.
			if (totalPrice > 0) {
				new ShopCartPopup(activity, cartGoods, shopId,deliveryFee, minOrderAmount,0,servicePhone,shopStatus,lsesId,outOfRange)
						.setListener(new ShoppingCartCallback(this));
			} else {
				Toast.makeText(activity, "请先购买商品", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}	

	/**
	 * Lets outside code learn the new quantity and goods id after each change made through this
	 * popup's picker.
	 */
	public interface GoodsChangedListener {
		public void onGoodsChanged(int quantity,String goodsidtrue);
	}
	
	/**
	 * Null until setGoodsChangedListener is called; CartCountListener checks for null before
	 * calling it.
	 */
	GoodsChangedListener goodsChangedListener;
	
	public void setGoodsChangedListener(GoodsChangedListener goodsChangedListener) {
		this.goodsChangedListener = goodsChangedListener;
	}
}
