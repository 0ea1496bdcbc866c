/*
 * Shows the result after a review is submitted. The "successOrNot" extra picks the image, the
 * message and the left button's label, and the "lifeOrShop" extra ("1" or "0") picks where the
 * buttons lead. On success the left button opens AssessedActivity with orderId, goodsId and a
 * type; on failure it just closes this screen.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.sort.TabActivitySort;

public class AssessSuccessActivity extends Activity implements View.OnClickListener {

    private TextView messageText;
    private TextView rightButton, leftButton;
    private ImageView statusImage;
    private boolean successFlag;
    private String lifeOrShop;
    private String orderId, goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_assess_success);
        // initViews must run first because readIntent writes into the views it looks up.
        initViews();
        readIntent();
    }

    private void readIntent() {
        Intent i = getIntent();
        // A missing extra counts as failure.
        successFlag = i.getBooleanExtra("successOrNot", false);
        lifeOrShop = i.getStringExtra("lifeOrShop");
        orderId = i.getStringExtra("orderId");
        goodsId = i.getStringExtra("goodsId");

        if (successFlag) {
            statusImage.setBackgroundResource(R.drawable.ic_assess_success);
            messageText.setText("评论成功\n感谢您的评论~");
            leftButton.setText("查看评论");
        } else {
            statusImage.setBackgroundResource(R.drawable.ic_assess_false);
            messageText.setText("评论失败\n很遗憾~");
            leftButton.setText("继续评论");
        }
    }

    private void initViews() {
        statusImage = (ImageView) findViewById(R.id.image_assess);
        messageText = (TextView) findViewById(R.id.text_assess);
        leftButton = (TextView) findViewById(R.id.text1);
        rightButton = (TextView) findViewById(R.id.text2);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void Back(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text1:
                if (successFlag) {
                    Intent intent = new Intent(this, AssessedActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("goodsId", goodsId);
                    // "1" maps to type 1 and "0" to type 0. Any other value adds no type, and
                    // AssessedActivity then reads its default of 0.
                    if ("1".equals(lifeOrShop)) {
                        intent.putExtra("type", 1);
                    } else if ("0".equals(lifeOrShop)) {
                        intent.putExtra("type", 0);
                    }
                    startActivity(intent);
                } else {
                    finish();
                }
                break;

            case R.id.text2:
                // For "1", MainActivity is started with CLEAR_TOP without finishing this screen.
                // For "0", TabActivitySort is opened and this screen finishes. Any other value
                // does nothing.
                if ("1".equals(lifeOrShop)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if ("0".equals(lifeOrShop)){
                    startActivity(new Intent(this, TabActivitySort.class));
                    finish();
                }
                break;
        }

    }
}
