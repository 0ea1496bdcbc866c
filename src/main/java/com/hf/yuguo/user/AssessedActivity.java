/*
 * Shows one of the user's own reviews. It reads userId from preferences and orderId, goodsId and
 * type from the intent, then posts a signed request to one of two endpoints, and
 * AssessedLoadCallback receives the reply. Type 1 uses the shop-comment endpoint and sends goodsId
 * as shopsId; any other type uses the goods-comment endpoint. The review's images appear in a grid
 * backed by imageUrls, and tapping one opens GoodsAlbumActivity with the whole list. loadAvatar
 * fetches avatarUrl into avatarImage through a Volley ImageLoader.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.model.GoodsCommentVo;
import com.hf.yuguo.shopcart.GoodsAlbumActivity;
import com.hf.yuguo.user.adapter.AssessImageAdapter;
import com.hf.yuguo.utils.HttpRequestUtils;
import com.hf.yuguo.utils.NetworkUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AssessedActivity extends Activity {

    RequestQueue requestQueue;

    private ImageView avatarImage;

    TextView usernameText;
    TextView timeText;
    RatingBar ratingBar;
    TextView contentText;

    private GridView imageGrid;
    AssessImageAdapter imageAdapter;
    /**
     * The same list object is handed to the grid's adapter, so the grid shows changes to it only
     * after notifyDataSetChanged.
     */
    List<String> imageUrls = new LinkedList<>();

    String avatarUrl;
    String commentCode;
    private String orderId, goodsId;
    private String userId;
    private int commentType;

    GoodsCommentVo commentVo = new GoodsCommentVo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_assessed);
        initViews();
        // The queue must exist before loadData, which posts requests on it.
        requestQueue = Volley.newRequestQueue(this);
        loadData();
    }

    private void initViews() {
        avatarImage = (ImageView) findViewById(R.id.tv_userimg);

        usernameText = (TextView) findViewById(R.id.tv_username);
        timeText = (TextView) findViewById(R.id.tv_time);
        ratingBar = (RatingBar) findViewById(R.id.rb_rating);
        contentText = (TextView) findViewById(R.id.tv_content);
        imageGrid = (GridView) findViewById(R.id.gv_images);
        imageGrid.setFocusable(false);
    }

    public void loadData() {
        SharedPreferences pref = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = pref.getString("userId", "");

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        goodsId = intent.getStringExtra("goodsId");
        // A missing "type" extra gives 0, which selects the goods-comment request.
        commentType = intent.getIntExtra("type", 0);

        // With no network, no request is sent, but the grid adapter and listener are still set up
        // over the empty list.
        if (NetworkUtils.isNetworkAvailable(this, true)) {
            if (commentType == 1) {
                loadLsesComment();
            } else {
                loadGoodsComment();
            }
        }

        // loadData runs on the main thread, where Volley also delivers responses, so this adapter
        // is in place before any reply is handled.
        imageAdapter = new AssessImageAdapter(this, imageUrls);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new ImageItemClickListener());
    }

    public void Back(View view) {
        finish();
    }

    private void loadLsesComment() {
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", userId);
        params.put("orderId", orderId);
        // The shop endpoint receives goodsId under the "shopsId" key.
        params.put("shopsId", goodsId);
        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/mall/lsesComment/getMyLsesCommentContent.do", (HashMap<String, String>) params,
                new AssessedLoadCallback(this));
    }

    private void loadGoodsComment() {
        Map<String, String> params = HttpRequestUtils.buildSignedParams();
        params.put("userId", userId);
        params.put("orderId", orderId);
        params.put("goodsId", goodsId);
        HttpRequestUtils.postRequest(requestQueue, "https://www.shop.example/mall/goodsComment/getCommentContent.do", (HashMap<String, String>) params,
                new AssessedLoadCallback(this));
    }

    public class ImageItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(AssessedActivity.this, GoodsAlbumActivity.class);
            // currIndex carries the tapped image's URL string, not its numeric position.
            intent.putExtra("currIndex", imageUrls.get(position));
            // GoodsAlbumActivity reads this with getStringArrayListExtra.
            intent.putStringArrayListExtra("goodsImgs", new java.util.ArrayList<>(imageUrls));
            startActivity(intent);
        }
    }

    final void loadAvatar(RequestQueue requestQueue) {
        // A plain LruCache counts entries, so this one holds 20. A new cache is built on each
        // call, so nothing is kept between calls.
        android.support.v4.util.LruCache cache = new android.support.v4.util.LruCache<>(20);
        BitmapCacheAdapter bitmapCache = new BitmapCacheAdapter(AssessedActivity.this, cache);
        ImageLoader imageLoader = new ImageLoader(requestQueue, bitmapCache);
        // The same drawable serves as both the placeholder and the error image.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(avatarImage, R.drawable.user_login, R.drawable.user_login);
        imageLoader.get(avatarUrl, listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels requests tagged with this activity, then stops the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
}
