/*
 * Collects an after-sale request for one order item and either posts it directly or passes it to
 * the return-address screen. The request holds a service type, a report flag, a quantity, a
 * problem description and photos. onCreate reads the user id from preferences and the order and
 * goods ids from the intent, asks the server for the item's details and wires the listeners.
 * Photos live in the static list SelectedPhotos.paths: the grid adapter shows it, the camera flow
 * appends to it and onDestroy clears it. On "next" each photo is compressed and Base64-encoded
 * into imagePaths; service type 0 submits here, and types 1 and 2 forward every field as string
 * extras to ApplyAfterSaleReturnActivity.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.photo.ImageGridAdapter;
import com.hf.yuguo.photo.ImageUtil;
import com.hf.yuguo.photo.SelectedPhotos;
import com.hf.yuguo.utils.Base64;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.utils.ViewUtils;
import com.hf.yuguo.view.NumEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApplyAfterSaleActivity extends Activity {
	// 申请售后详情界面
	/** 申请售后详情页实例 */
	public static ApplyAfterSaleActivity instance;
	/** 拍照请求Code */
	public static int CAMERA_REQUEST_CODE = 0;
	/** 选择图片请求Code */
	public static int PHOTO_REQUEST_CODE = 1;
	/**最多上传图片数量*/
	public static int MAX_IMAGE_COUNT = 3;
	/** 订单编号 */
	private String orderId;
	/** 商品编号 */
	private String goodsId;
	/** 用户编号 */
	private String userId;
	/** 商品图片 */
	ImageView goodsImage;
	/** 商品名称 */
	TextView goodsName;
	/** 商品价格 */
	TextView goodsPrice;
	/** 商品数量 */
	TextView goodsCount;
	/** 服务类型 */
	private RadioGroup serviceTypeGroup;
	/** 退货 */
	private RadioButton returnRadio;
	/** 换货 */
	private RadioButton exchangeRadio;
	/** 维修 */
	private RadioButton maintainRadio;
	/** 服务类型标识 */
	private int serviceType = 0;
	/** 检测报告 */
	private RadioGroup reportGroup;
	/** 有检测报告 */
	private RadioButton hasReportRadio;
	/** 无检测报告 */
	private RadioButton noReportRadio;
	/** 检测报告标识 */
	private int reportType = 0;
	/** 申请数量编辑框 */
	NumEditText countEditText;
	/** 申请数量提示 */
	TextView maxCountText;
	/** 问题描述编辑框 */
	private EditText problemEdit;
	/** 添加照片按钮 */
	private Button addImageButton;
	/** 图片上传提示 */
	private TextView imageTipsText;
	/** 展示图片的列表 */
	private GridView imageGrid;
	/** 图片列表数据适配器 */
	private ImageGridAdapter imageAdapter;
	/** 下一步像退货页面提交 */
	private Button nextButton;
	/** Volley请求队列 */
	private RequestQueue requestQueue;
	/** 拍照图片路径 */
	private String cameraImagePath = "";
	/** afinal工具实例 */
	net.tsz.afinal.FinalBitmap finalDb;
	/**图片数据：base64*/
	private String[] imagePaths;
	/** Toast提示工具 */
	ToastHelper toast;

	String extraText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_after_sale);
		toast = new ToastHelper(this);
		ApplyAfterSaleActivity.instance = this;
		this.requestQueue = Volley.newRequestQueue(this);
		this.initViews();
		this.initData();
		// Runs after initData because the request needs userId, orderId and goodsId to be filled.
		this.loadRefundInfo();
		this.bindListeners();
		// The adapter shows the same static list the camera flow appends to, so a refresh only
		// needs notifyDataSetChanged.
		imageAdapter = new ImageGridAdapter(this,
				SelectedPhotos.paths, this.imageTipsText);
		imageGrid.setAdapter(this.imageAdapter);
		imageTipsText.setVisibility(View.GONE);
	}

	/**
	 * 初始化View视图
	 */
	private void initViews() {
		this.goodsImage = (ImageView) findViewById(R.id.apply_goods_img);
		this.goodsName = (TextView) findViewById(R.id.apply_goods_name);
		this.goodsPrice = (TextView) findViewById(R.id.apply_goods_price);
		this.goodsCount = (TextView) findViewById(R.id.apply_goods_count);
		this.serviceTypeGroup = (RadioGroup) findViewById(R.id.radio_group_service_type);
		this.returnRadio = (RadioButton) findViewById(R.id.radio_return_goods);
		this.exchangeRadio = (RadioButton) findViewById(R.id.radio_exchange_goods);
		this.maintainRadio = (RadioButton) findViewById(R.id.radio_maintain_goods);
		this.reportGroup = (RadioGroup) findViewById(R.id.radio_group_report);
		this.hasReportRadio = (RadioButton) findViewById(R.id.radio_has_report);
		this.noReportRadio = (RadioButton) findViewById(R.id.radio_no_report);
		this.countEditText = (NumEditText) findViewById(R.id.cart_count_lay);
		this.maxCountText = (TextView) findViewById(R.id.apply_max_count);
		this.problemEdit = (EditText) findViewById(R.id.as_problem_desc);
		this.addImageButton = (Button) findViewById(R.id.apply_add_img);
		this.imageTipsText = (TextView) findViewById(R.id.apply_image_tips);
		this.imageGrid = (GridView) findViewById(R.id.apply_image_grid);
		this.nextButton = (Button) findViewById(R.id.apply_next);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// An empty string is used when no user id has been stored.
		SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE); // 获取用户编号
		this.userId = sp.getString("userId", "");
		Intent intent = getIntent();
		this.orderId = intent.getStringExtra("orderId");
		this.goodsId = intent.getStringExtra("goodsId");
		this.finalDb = net.tsz.afinal.FinalBitmap.create(this);
	}

	/**
	 * 绑定监听事件
	 */
	public void bindListeners() {
		this.nextButton.setOnClickListener(new NextClickListener());
		this.serviceTypeGroup
				.setOnCheckedChangeListener(new ServiceTypeCheckListener());
		this.reportGroup.setOnCheckedChangeListener(new ReportCheckListener());
		this.addImageButton.setOnClickListener(new AddImageClickListener());
		// Checked after the listeners are attached, so ServiceTypeCheckListener runs at once,
		// colours "return" white and leaves serviceType at 0.
		this.returnRadio.setChecked(true);
		this.hasReportRadio.setChecked(true);
		this.countEditText.setNum(1); // 显示当前申请“换货”的数量
		this.countEditText
				.setNumChangedListener(new ApplyAfterSaleNumListener(this));
	}

	/**
	 * "下一步"按钮点击事件
	 */
	public class NextClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Rebuilt on every click, so photos from an earlier click never linger in the request.
			imagePaths = new String[]{"","",""};
			for(int j=0;j<SelectedPhotos.paths.size();j++){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Bitmap bitmap = ImageUtil.decodeBitmap(SelectedPhotos.paths.get(j));
				// Each bitmap is compressed to JPEG at quality 80 in memory and then
				// Base64-encoded; with two photos, slots 0 and 1 hold encoded text and slot 2
				// stays "".
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
				byte[] b = baos.toByteArray();
				imagePaths[j] = new String(Base64.encode(b));
			}
			// Types 1 and 2 need a return address first, so only type 0 posts from here.
			if (serviceType == 0) { // 如果是退货，直接提交。
				submitRefund();
			} else {
				Intent intent = new Intent(ApplyAfterSaleActivity.this,
						ApplyAfterSaleReturnActivity.class); // 如果是换或维修，跳转到填写联系地址界面，成功后进行提交。
				Bundle extras = new Bundle();
				// 用户编号
				extras.putString("userId", userId);
				// 订单编号
				extras.putString("orderId", orderId);
				// 商品编号
				extras.putString("goodsId", goodsId);
				// 服务类型
				extras.putString("serverType", serviceType + "");
				// 问题描述
				extras.putString("problemContent", problemEdit.getText()
						.toString());
				// 申请数量
				extras.putString("count", countEditText.getNum() + "");
				// 检测报告
				extras.putString("jcbg", reportType + "");
				// 照片
				for(int i=0;i<imagePaths.length;i++){
					// Keys image1, image2 and image3, read back by the return screen's
					// submitRefund.
					extras.putString("image" + (i + 1), imagePaths[i]);	
				}
				intent.putExtras(extras);
				startActivity(intent);
			}
		}
	}

	/**
	 * 添加照片按钮事件
	 */
	public class AddImageClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			//限制最多上传三张照片
			if(SelectedPhotos.paths.size()<3){
				// The soft keyboard for the problem field is hidden before the bottom popup is
				// shown.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(problemEdit.getWindowToken(), 0);
				new ImageSourcePopup(ApplyAfterSaleActivity.this, addImageButton);	
			}else{
				toast.show("最多选择三张图片哦");
			}
		}
	}

	/**
	 * 返回按钮点击事件
	 * 
	 * @param v
	 */
	public void Back(View v) {
		this.finish();
	}

	/**
	 * 加载退换货信息
	 */
	private void loadRefundInfo() {
		// The cast below requires buildSignedParams to return a HashMap, or it throws
		// ClassCastException.
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", this.userId);
		params.put("orderId", this.orderId);
		params.put("goodsId", this.goodsId);
		// The reply is handled by ApplyAfterSaleGoodsCallback, which gets this activity.
		HttpRequestUtils.postRequest(this.requestQueue,
				"https://www.mall.example/shop/refund/toRetruenForApp.do", (HashMap<String, String>) params,
				new ApplyAfterSaleGoodsCallback(this));
	}

	/**
	 * 提交申请
	 */
	private void submitRefund() {
		// Reads imagePaths, so it must run after NextClickListener has filled the array.
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", this.userId);
		params.put("orderId", this.orderId);
		params.put("goodsId", this.goodsId);
		params.put("serverType", this.serviceType + "");
		params.put("problemContent", this.problemEdit.getText().toString());
		params.put("count", this.countEditText.getNum() + "");
		params.put("jcbg", this.reportType + "");
		params.put("image1", imagePaths[0]);
		params.put("image2", imagePaths[1]);
		params.put("image3", imagePaths[2]);
		HttpRequestUtils.postRequest(this.requestQueue,
				"https://www.mall.example/shop/refund/addRefundForApp.do", (HashMap<String, String>) params,
				new ApplyAfterSaleSubmitCallback(this));
	}

	/**
	 * 处理拍照和相册选取图片返回的结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PHOTO_REQUEST_CODE) {
		} else if (requestCode == CAMERA_REQUEST_CODE) {
			// A cancelled capture leaves the list unchanged. openCamera sets cameraImagePath before
			// the camera starts.
			if (resultCode == RESULT_OK) {
				SelectedPhotos.paths.add(cameraImagePath);
			}
		}
		// Runs for every request code and result, so the grid and the tips view always match the
		// shared list, even when nothing was added.
		imageAdapter.setList(SelectedPhotos.paths);
		imageAdapter.notifyDataSetChanged();
		ViewUtils.updateTipsView(imageTipsText);
	}

	/**
	 * 退货的radio按钮点击事件
	 */
	public class ServiceTypeCheckListener implements OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
			// The checked button turns white and the other two grey (#999999); serviceType follows
			// the checked id.
			if (radioButtonId == returnRadio.getId()) {
				returnRadio.setTextColor(Color.WHITE);
				exchangeRadio.setTextColor(Color.parseColor("#999999"));
				maintainRadio.setTextColor(Color.parseColor("#999999"));
				serviceType = 0;
			} else if (radioButtonId == exchangeRadio.getId()) {
				returnRadio.setTextColor(Color.parseColor("#999999"));
				exchangeRadio.setTextColor(Color.WHITE);
				maintainRadio.setTextColor(Color.parseColor("#999999"));
				serviceType = 1;
			} else if (radioButtonId == maintainRadio.getId()) {
				returnRadio.setTextColor(Color.parseColor("#999999"));
				exchangeRadio.setTextColor(Color.parseColor("#999999"));
				maintainRadio.setTextColor(Color.WHITE);
				serviceType = 2;
			}
		}
	}

	/**
	 * 检测报告的点击事件
	 */
	public class ReportCheckListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
			if (radioButtonId == hasReportRadio.getId()) {
				reportType = 0;
			} else if (radioButtonId == noReportRadio.getId()) {
				reportType = 1;
			}
		}
	}

	/**
	 * 选择图片底部弹窗
	 */
	public class ImageSourcePopup extends PopupWindow {

		/**
		 * Full-screen popup anchored at the bottom of parent; being focusable and
		 * outside-touchable with a background drawable lets a tap outside dismiss it.
		 */
		public ImageSourcePopup(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.MATCH_PARENT);
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			this.update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			// Camera, gallery and cancel buttons each get this popup and the activity, so their
			// listeners can dismiss it or call back.
			bt1.setOnClickListener(new ConfirmDialogListener(this, ApplyAfterSaleActivity.this));
			bt2.setOnClickListener(new OpenImagePickListener(this, ApplyAfterSaleActivity.this));
			bt3.setOnClickListener(new GoAssessDismissListener(this,ApplyAfterSaleActivity.this));

		}

		/**
		 * Builds a file named from the current millis under ygImages on external storage and
		 * passes it as EXTRA_OUTPUT, so the camera writes the full image there. When storage is
		 * not mounted, photoFile stays null and nothing is launched. Any exception is printed and
		 * dropped.
		 */
		public void openCamera() {
			try {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				String status = Environment.getExternalStorageState();
				String sdcardPath = Environment.getExternalStorageDirectory()
						.getPath() + "/ygImages/";
				File photoFile = null;
				if (Environment.MEDIA_MOUNTED.equals(status)) { // 判断是否有SD卡
					File sdDir = new File(sdcardPath);
					if (!sdDir.exists()) { // 确保媒体目录存在
						// Creates the folder on first use.
						sdDir.mkdirs();
					}
					photoFile = new File(sdcardPath + System.currentTimeMillis()
							+ ".JPEG");
				}
				if (photoFile != null) {
					cameraImagePath = photoFile.getAbsolutePath();
					imageUri = Uri.fromFile(photoFile);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent, CAMERA_REQUEST_CODE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	private Uri imageUri;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The photo list is static, so clearing it here keeps the next after-sale screen from
		// starting with these photos.
		SelectedPhotos.paths.clear();
		// Volley cancels pending requests tagged with this activity; the queue is then stopped.
		this.requestQueue.cancelAll(this);
		this.requestQueue.stop();
		if (ApplyAfterSaleActivity.instance == this) {
			ApplyAfterSaleActivity.instance = null;
		}
	}
}
