/*
 * Lets the user pick one of three sex options and saves the choice at once. checkedImage points at
 * the one image that shows the check mark, so every selection clears that image before marking the
 * new option. The starting option comes from the "sex" intent extra as a text label, while each
 * change goes to the server as "0", "1" or "2" through the same update request.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hf.yuguo.R;
import com.hf.yuguo.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 性別修改
 *
 */
public class SexActivity extends Activity implements View.OnClickListener {

    // 控件
    private RelativeLayout manLayout;
    private ImageView manImage;
    private RelativeLayout womanLayout;
    private ImageView womanImage;
    private RelativeLayout otherLayout;
    private ImageView otherImage;
    /**
     * The image that currently holds the check mark. It is never null after onCreate, so clearing
     * it is always possible.
     */
    private ImageView checkedImage;

    private SharedPreferences preferences;
    private RequestQueue requestQueue;
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.activity_sex);
        bindViews();
        setListeners();
        sex = getIntent().getStringExtra("sex");
        requestQueue = Volley.newRequestQueue(this);
        // Starts at otherImage so the first clear has a target. For example, "男" clears otherImage
        // and then marks manImage.
        checkedImage = otherImage;
        // Only the two exact labels are matched. Null or any other value marks the third option.
        if ("男".equals(sex)) {
            checkedImage.setImageDrawable(null);
            manImage.setImageResource(R.drawable.gou);
            checkedImage = manImage;
        } else if ("女".equals(sex)) {
            checkedImage.setImageDrawable(null);
            womanImage.setImageResource(R.drawable.gou);
            checkedImage = womanImage;
        } else {
            checkedImage.setImageDrawable(null);
            otherImage.setImageResource(R.drawable.gou);
            checkedImage = otherImage;
        }
    }

    /**
     * 绑定views
     */
    private void bindViews() {
        manLayout = (RelativeLayout) findViewById(R.id.man_lay);
        manImage = (ImageView) findViewById(R.id.man_image);
        womanLayout = (RelativeLayout) findViewById(R.id.woman_lay);
        womanImage = (ImageView) findViewById(R.id.woman_image);
        otherLayout = (RelativeLayout) findViewById(R.id.other_lay);
        otherImage = (ImageView) findViewById(R.id.other_image);
    }

    /**
     * 性别的点击返回
     *
     * @param view
     */
    public void back(View view) {
        finish();
    }

    private void setListeners() {
        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case updates the mark locally before the request is sent, so the screen changes
        // even if saving fails. Any other view id does nothing.
        switch (v.getId()) {
            case R.id.man_lay:
                checkedImage.setImageDrawable(null);
                manImage.setImageResource(R.drawable.gou);
                checkedImage = manImage;
                // Codes sent to the server are "0" for the man row, "1" for the woman row and "2"
                // for the other row.
                updateSex("0");
                break;
            case R.id.woman_lay:
                checkedImage.setImageDrawable(null);
                womanImage.setImageResource(R.drawable.gou);
                checkedImage = womanImage;
                updateSex("1");
                break;
            case R.id.other_lay:
                checkedImage.setImageDrawable(null);
                otherImage.setImageResource(R.drawable.gou);
                checkedImage = otherImage;
                updateSex("2");
                break;
            default:
                break;
        }
    }

    /**
     * Reads the user id from "userInfo" on every call, sending an empty string when none is
     * stored.
     */
    private void updateSex(String sex) {
        Map<String, String> map = HttpRequestUtils.buildSignedParams();
        map.put("sex", sex);
        preferences = this.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        map.put("userId", preferences.getString("userId", ""));
        HttpRequestUtils.postRequest(requestQueue,
                "https://www.mall.example/shop/user/updateUserInfo.do",
                (HashMap<String, String>) map,
                new SexResponseListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, then stops the queue created in onCreate.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
}
