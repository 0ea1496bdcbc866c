/*
 * Runs the screen where a user rates and reviews an order item, attaching up to six photos.
 * onCreate binds the views, reads the order ids and image URL from the launching Intent, and
 * starts the photo grid with one add-image tile. onActivityResult turns the paths in the shared
 * SelectedPhotos.paths list into grid thumbnails. On submit, the text is validated and each photo
 * is sent as Base64 JPEG to the upload endpoint. With no photos, the comment is posted straight to
 * the life-service or the goods endpoint, chosen by the Intent's "type" extra.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.photo.ImageUtil;
import com.hf.yuguo.photo.SelectedPhotos;
import com.hf.yuguo.user.adapter.GoAssessImageAdapter;
import com.hf.yuguo.utils.Base64;
import com.hf.yuguo.utils.EmojiUtils;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.TextFieldUtils;
import com.hf.yuguo.utils.ToastHelper;
import com.hf.yuguo.view.LoadingDialog;

import net.tsz.afinal.FinalBitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 去评价添加评论
 * 
 */
public class GoAssessActivity extends Activity {

	private ImageView goodsImage;
	private RatingBar ratingBar;
	private TextView imageTipsView;
	GridView imageGrid;
	EditText contentEdit;
	TextView countView;
	private Button submitButton;

	private RequestQueue requestQueue;
	private String imgUrl;
	/**多张评论图片的地址*/
	String imageUrls;
	private FinalBitmap imageLoader;
	private String userId;

	/** 经过base64编码后的图像，将通过此数组上传 */
	private String[] encodedImages;
	/**
	 * Grid model for GoAssessImageAdapter: each entry maps "itemImage" to a Bitmap. While fewer
	 * than six photos are chosen, the last entry is addImageBitmap, which serves as the add tile.
	 */
	ArrayList<HashMap<String, Object>> imageItems = new ArrayList<HashMap<String, Object>>();
	private GoAssessImageAdapter imageAdapter;
	
	private Bitmap addImageBitmap;
	private TextView goodsNameView;
	private String tempText;
	/**
	 * Score on a 1–10 scale sent as "rate": twice the star count, so the default "10" matches five
	 * stars when the bar is never touched.
	 */
	private String rate = "10";
	private GoAssessImageAdapter previewAdapter;
	private TextView photoNumView;
	/** 匿名评论复选框 */
	private CheckBox anonymousCheck;
	int anonymousType;
	
	/** 评论图片是否已达6张上限 */
	public static boolean imageLimitReached = false;
	/** 拍照请求码 */
	public static int cameraRequestCode = 0;
	private Uri imageUri;
	private String imagePath = "";
	/** 订单id */
	String orderId;
	/** 店铺或商品goodsId */
	String goodsId;
	/**标记订单类型，1提交生活服务评论，其他提交商品评论*/
	int orderType;
	ToastHelper toaster;
	public static int defaultMode = 1;
	public static int maxMode = 3;
	private final int constantMode = 1;
	private int selectMode = constantMode;
	String cachedOrder;
	/**评论提交中的提示框*/
	Dialog loadingDialog;
	int pickMode = 1;
	private SimpleAdapter simpleAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.activity_go_assess);
		toaster = new ToastHelper(this);
		// The flag is static, so it outlives a closed page; resetting it here keeps a limit
		// reached on an earlier page from applying to this one.
		imageLimitReached = false;
		this.requestQueue = Volley.newRequestQueue(this);
		new LoadingDialog();
		loadingDialog = LoadingDialog.createLoadingDialog(GoAssessActivity.this,"评论提交中...");
		// init() must run first because initData() loads the goods image into goodsImage and
		// registers a listener on anonymousCheck.
		init();
		initData();
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener());
		// The add tile is identified later by reference to this exact Bitmap, so it is decoded
		// once and reused for every add-tile entry.
		addImageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_add_image);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("itemImage", addImageBitmap);
		imageItems.add(map);
		imageAdapter = new GoAssessImageAdapter(this, imageItems, photoNumView);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new GoAssessItemClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener());
		// Starts the length counter at zero out of the 500-character maximum.
		countView.setText("0/500");
		contentEdit.addTextChangedListener(textWatcher);
	}

	/**初始化View控件 */
	private void init() {
		goodsImage = (ImageView) this.findViewById(R.id.go_assess_goods_img);
		ratingBar = (RatingBar) this.findViewById(R.id.go_assess_ratingbar);
		imageTipsView = (TextView) this
				.findViewById(R.id.go_assess_image_tips);
		imageGrid = (GridView) this.findViewById(R.id.go_assess_image_grid);
		contentEdit = (EditText) this.findViewById(R.id.go_assess_edittext);
		countView = (TextView) this.findViewById(R.id.assess_count);
		submitButton = (Button) this.findViewById(R.id.go_assess_submit);
		photoNumView = (TextView) this.findViewById(R.id.photoNum);
		anonymousCheck = (CheckBox) this.findViewById(R.id.noName_access);
	}

	/**初始化数据 */
	public void initData() {
		Intent intent = this.getIntent();
		this.orderId = intent.getStringExtra("orderId");
		this.goodsId = intent.getStringExtra("goodsId");
		this.imgUrl = intent.getStringExtra("imgUrl");
		this.orderType = intent.getIntExtra("type", 0);
		SharedPreferences sp = this.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		userId = sp.getString("userId", "");
		imageLoader = FinalBitmap.create(this);
		imageLoader.display(goodsImage, imgUrl);
		anonymousCheck.setOnCheckedChangeListener(new GoAssessCheckedChangeListener(this));
	}
	
	public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			// A zero-star rating is not allowed; the bar is pushed back to one star and the score
			// becomes 2.
			if(rating<1){
				ratingBar.setRating(1);
				rating = 1;
			}
			// Converts half-star steps to whole points, for example 3.5 stars gives "7" and 5
			// stars gives "10".
			rate = ""+Math.round(rating*2);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a camera result adds a path, namely imagePath set by takePhoto; other results rely
		// on paths already placed in SelectedPhotos.paths.
		if (requestCode == cameraRequestCode) {
			// A cancelled capture keeps imagePath out of the store.
			if (resultCode == RESULT_OK) {
				/** 保存拍照得到的图片路径 */
				SelectedPhotos.paths.add(imagePath);
			}
		}
		/** 缩略图集合 */
		for(int i = 0; i < SelectedPhotos.paths.size(); i++) {
			// Appends a thumbnail for every stored path to imageItems, in list order.
			Bitmap bitmap = ImageUtil.decodeBitmap(SelectedPhotos.paths.get(i));
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", bitmap);
			imageItems.add(map);
		}
		// Appends an add tile after the photos so more can be chosen.
		HashMap<String,Object> map = new HashMap<String, Object>();
		map.put("itemImage", addImageBitmap);
		imageItems.add(map);
		// The trailing add tile is not a photo, so it is subtracted, for example 4 photos plus the
		// tile shows "4/6".
		photoNumView.setText((imageItems.size()-1)+"/"+"6");
		
		// Seven entries means six photos plus the add tile; the tile is dropped and
		// imageLimitReached is set, which submit later checks before stripping a tile.
		if(imageItems.size()==7){
			imageItems.remove(imageItems.size()-1);
			imageLimitReached = true;
		}
		// A fresh adapter is set so the grid shows the updated imageItems and photo count.
		imageAdapter = new GoAssessImageAdapter(this, imageItems, photoNumView);
		imageGrid.setAdapter(imageAdapter);
	}

	/**
	 * 提交评论前先上传图片
	 * @param image base64编码后的图片
	 */
	private void uploadImage(String image) {
		// Each upload carries one Base64 image in "images" on top of the signed base parameters.
		Map<String, String> map = HttpRequestUtils.buildSignedParams();
		map.put("images", image);
		String url = "https://www.mall.example/yg/goodsComment/uploadCommentImg.do";
		// The server's reply for each image goes to GoAssessUploadCallback, one request per photo.
		HttpRequestUtils.postRequest(requestQueue, url, (HashMap<String, String>) map,
				new GoAssessUploadCallback(this));
	}
	
	/** 提交生活服务评论 */
	final void submitLifeComment() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		params.put("orderId", orderId);
		// The life-service endpoint takes the goodsId extra under the name "shopsId".
		params.put("shopsId", goodsId);
		params.put("content",TextFieldUtils.getText(contentEdit));
		params.put("rate", rate);
		// imageUrls is "" when no photos were attached; otherwise it holds whatever was assigned
		// to it before this call.
		params.put("imgUrls", imageUrls);
		params.put("anonymousType",anonymousType+"");
		HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/yg/lsesComment/addLsesGoodsCommentForApp.do", (HashMap<String, String>) params, new GoAssessSubmitLifeCallback(this));
	}
	
	/** 提交商品评论 */
	final void submitGoodsComment() {
		Map<String, String> params = HttpRequestUtils.buildSignedParams();
		params.put("userId", userId);
		params.put("orderId", orderId);
		params.put("goodsId", goodsId);
		params.put("content",TextFieldUtils.getText(contentEdit));
		params.put("rate", rate);
		params.put("imgUrls", imageUrls);
		params.put("anonymousType",anonymousType+"");
		HttpRequestUtils.postRequest(requestQueue, "https://www.mall.example/yg/goodsComment/addGoodsCommentForApp.do", (HashMap<String, String>) params, new GoAssessSubmitShopCallback(this));
	}
	
	/**
	 * 评论内容输入监听
	 */
	TextWatcher textWatcher = new GoAssessTextWatcher(this);
	
	@Override
	protected void onDestroy() {
		// Clearing the static path list and the grid model stops photos from this page reappearing
		// on the next comment page.
		super.onDestroy();
		// SelectedPhotos.paths is shared static state, so it is cleared here and the next
		// comment page starts without these photos.
		SelectedPhotos.paths.clear();
		this.imageItems.clear();
		// Cancels queued requests tagged with this activity, then stops the queue's dispatch
		// threads.
		this.requestQueue.cancelAll(this);
		this.requestQueue.stop();
	}

	/** 评论页面返回按钮 */
	public void Back(View v) {
		// Leaving via the back button clears the same shared photo state as onDestroy before
		// finishing.
		SelectedPhotos.paths.clear();
		this.imageItems.clear();
		finish();
	}

	/** 提交评论按钮的点击监听 */
	public class SubmitClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Rejects text shorter than 10 characters; the 500 upper bound shown in the message is
			// not checked here.
			if(TextFieldUtils.getText(contentEdit).length()<10){
				toaster.show("请填写10-500字的评价");
				return;
			}
			// Checks the raw EditText text for emoji, which this endpoint rejects, before any
			// request is made.
			if (EmojiUtils.containsEmoji(contentEdit.getText().toString())) {
				toaster.show("评论暂不支持表情符号");
				return;
			}
			loadingDialog.show();
			/** 最多6张图片，未用到的位置为空字符串 */
			encodedImages = new String[]{"","","","","",""};
			// When the limit was hit, the add tile was already removed, so only in the other case
			// is a trailing entry compared by reference to addImageBitmap and removed.
			if(!imageLimitReached){
				/** 去掉最后的添加图片按钮 */
				if(imageItems.size()>0 && imageItems.get(imageItems.size()-1).get("itemImage") == addImageBitmap)
					imageItems.remove(imageItems.size()-1);
			}
			/** 有评论图片时逐张上传 */
			if (imageItems.size() > 0) {
					// imageUrls is reset so URLs from an earlier submit attempt are not mixed with
					// this one.
					pickMode = 1;
					imageUrls = null;
					for(int i=0; i<imageItems.size(); i++) {
						// Each bitmap is JPEG-compressed at quality 80, Base64-encoded into its
						// slot, and uploaded at once, so three photos make three separate upload
						// requests.
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						((Bitmap) imageItems.get(i).get("itemImage")).compress(
								Bitmap.CompressFormat.JPEG, 80, baos);
						byte[] appicon = baos.toByteArray();// 转为byte数组
						encodedImages[i] = new String(Base64.encode(appicon));
						uploadImage(encodedImages[i]);
					}

			} else {
				// With no photos, an empty URL list is sent and the comment goes out immediately;
				// orderType 1 selects the life-service endpoint.
				imageUrls = "";
				if(orderType==1){
					submitLifeComment();
				}else{
					submitGoodsComment();
				}
			}
		}
	}

	/** 拍照或选择图片的弹出菜单 */
	public class PhotoPopupWindow extends PopupWindow {

		public PhotoPopupWindow(Context context, View parent) {
			// Builds and shows the bottom sheet in the constructor, so creating an instance
			// displays it immediately.
			View view = View.inflate(context, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
			LinearLayout popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A PopupWindow needs a background drawable for outside touches to dismiss it; the
			// empty BitmapDrawable provides one without visible content.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(false);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button photoButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			// The three button listeners get both this popup and the outer activity.
			cameraButton.setOnClickListener(new GoAssessClearPhotosListener(this, GoAssessActivity.this));
			photoButton.setOnClickListener(new GoAssessPickPhotoListener(this, GoAssessActivity.this));
			cancelButton.setOnClickListener(new GoAssessDismissListener(this, GoAssessActivity.this));
		}

		/** 调用相机拍照，图片保存到SD卡 */
		public void takePhoto() {
			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				String state = Environment.getExternalStorageState();
				// Photos go to a "yuguo/images" folder on external storage, named by the current
				// time in milliseconds to avoid clashes.
				String dirPath = Environment.getExternalStorageDirectory().getPath() + "/yuguo/images/";
				File file = null;
				// Without mounted external storage, file stays null and the camera is never
				// launched.
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					File dir = new File(dirPath);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					file = new File(dirPath + System.currentTimeMillis() + ".JPEG");
				}
				if (file != null) {
					// The path is kept in imagePath so onActivityResult can add it to
					// SelectedPhotos.paths once the capture returns RESULT_OK.
					imagePath = file.getAbsolutePath();
					imageUri = Uri.fromFile(file);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent, cameraRequestCode);
				}
			} catch (Exception e) {
				// Any failure while preparing or launching the camera is only printed; the page
				// stays as it was.
				e.printStackTrace();
			}
		}
	}
}
