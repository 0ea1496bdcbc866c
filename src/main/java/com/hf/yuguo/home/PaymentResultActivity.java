/*
 * Shows the payment result screen: the paid goods name, the user's orders and a list of
 * recommended shops. onCreate binds views, then initLocation creates the request queue, starts a
 * one-shot location fix, shows ConfirmationCheckActivity.orderGoodsName and requests orders.
 * Recommended shops are requested at once with the still-null coordinates, sent as "null", and
 * again when a successful fix arrives. Replies are handled by OrderResultListener and
 * ShopResultListener, which receive this activity. encodeQrCode turns a string into a
 * black-on-white bitmap.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hf.yuguo.R;
import com.hf.yuguo.home.adapter.ActivityShopListAdapter;
import com.hf.yuguo.model.LsesShops;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.view.NoScrollListview;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class PaymentResultActivity extends Activity implements AMapLocationListener {
    /**
     * Null until a successful location fix fills them.
     */
    private Double longitude, latitude;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    ActivityShopListAdapter shopAdapter;
    private String userId;
    List<LsesShops> recommendShops;
    private RequestQueue requestQueue;
    private NoScrollListview recommendList;
    NoScrollListview multiOrderList;
    private TextView orderCodeText, goodsNameText, completedButton;
    private ImageView qrImage;
    private Bitmap qrBitmap;
    private int page = 1;
    /**
     * 5 makes loadOrders send orderType "all"; any other value is sent as the orderType itself.
     */
    private int pageSize = 5;
    LinearLayout singleOrderLayout, multiOrderLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_payment_result);
        bindViews();
        initLocation();
        // Must follow initLocation, which creates the request queue this call uses.
        loadRecommendShops(latitude, longitude);
        setupRecommendList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.onDestroy(); //销毁定位
        locationClient = null; //gps地位使用;
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    private void bindViews() {
        recommendList = (NoScrollListview) findViewById(R.id.recommend_list);

        orderCodeText = (TextView) findViewById(R.id.order_code_tv);
        qrImage = (ImageView) findViewById(R.id.code_image);
        goodsNameText = (TextView) findViewById(R.id.goods_name);
        completedButton = (TextView) findViewById(R.id.completed);

        singleOrderLayout = (LinearLayout) findViewById(R.id.oneOrderLay);
        multiOrderLayout = (LinearLayout) findViewById(R.id.moreOrderLay);
        multiOrderList = (NoScrollListview) findViewById(R.id.listView_moreOrder);

        // The "completed" text view acts as the button that leaves the screen.
        completedButton.setOnClickListener(new FinishClickListener(this));
    }

    private void initLocation() {
        // Created here because loadOrders, called at the end of this method, and
        // loadRecommendShops both post to it.
        requestQueue = Volley.newRequestQueue(this);
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setOnceLocation(true);
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = preferences.getString("userId", "");
        // Reads a static field set by ConfirmationCheckActivity; it is shown as-is, even if null.
        String codeText = ConfirmationCheckActivity.orderGoodsName;
        goodsNameText.setText(codeText);
        loadOrders();
    }

    /**
     * 根据内容生成二维码图片
     *
     * @param content 编码的内容
     * @param width   图片的宽度
     * @param height  图片的高度
     */
    public Bitmap encodeQrCode(String content, int width, int height) {
        try {
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            // 配置参数
            Map<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // The UTF-8 hint lets non-ASCII content be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            // 二维码的颜色
            int BLACK = 0xff000000;
            // 二维码底下背景的颜色
            int WHITE = 0xffffffff;
            // 下面这里按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = BLACK;
                    } else {
                        pixels[y * width + x] = WHITE;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // A stride equal to width matches the row-major layout filled above.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加载订单数据
     */
    private void loadOrders() {
        Map<String, String> hashMap = HttpRequestUtils.buildSignedParams();
        hashMap.put("userId", userId);
        // Always asks for page 1 with 5 records.
        hashMap.put("defaultPage", "" + page);
        hashMap.put("defaultRecord", "5");
        if (pageSize == 5) {
            hashMap.put("orderType", "all");
        } else {
            hashMap.put("orderType", "" + pageSize);
        }
        HttpRequestUtils.postRequest(requestQueue, "https://www.lifeshop.example/user/lsesOrder/getMyOrderInfo.do", (HashMap<String, String>) hashMap, new OrderResultListener(this));
    }

    private void setupRecommendList() {
        // Sets a static flag on TabActivityHome for that screen to read.
        TabActivityHome.isFirstRun = true;
        // The adapter starts without shop data; the reply listener supplies it.
        shopAdapter = new ActivityShopListAdapter(this, false);
        recommendList.setAdapter(shopAdapter);
    }


    /**
     * 零售商家列表
     */
    private void loadRecommendShops(Double lat, Double lng) {
        Map<String, String> hashMap = HttpRequestUtils.buildSignedParams();
        // Always page 1.
        hashMap.put("page", "1");
        hashMap.put("lat", "" + lat);
        hashMap.put("lng", "" + lng);
        HttpRequestUtils.postRequest(requestQueue, "https://www.lifeshop.example/yg/lifeServices/getRecomdShop.do", (HashMap<String, String>) hashMap, new ShopResultListener(this));
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only error code 0 counts as a fix; any other result leaves the first,
            // coordinate-less request as the only one.
            if (aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                // A second shop request is sent only when a latitude was obtained.
                if (latitude != null && !latitude.equals("")) {
                    loadRecommendShops(latitude, longitude);
                }
            }
        }
    }
}
