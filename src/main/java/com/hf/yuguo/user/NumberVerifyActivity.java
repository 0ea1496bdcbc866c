/*
 * Hosts the change-phone-number flow: ChangeNumAuthIdFragment is placed in the container as the
 * identity-check step. The three step layouts are public fields and userId is static, so other
 * classes can reach them. The user id comes from the "userId" extra, or from stored preferences
 * when the extra is missing or empty.
 */
package com.hf.yuguo.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.hf.yuguo.R;
import com.hf.yuguo.user.fragment.ChangeNumAuthIdFragment;

public class NumberVerifyActivity extends FragmentActivity {
    public RelativeLayout stepOneLayout;
    public RelativeLayout stepTwoLayout;
    public RelativeLayout stepThreeLayout;
    /**
     * Static, so it is shared by every instance and overwritten each time this activity is
     * created.
     */
    public static String userId;
    private ChangeNumAuthIdFragment authFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_number_verify);

        initViews();
        // 显示身份验证步骤的Fragment
        authFragment = new ChangeNumAuthIdFragment();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.verify_num_frag_container, authFragment);
        // The commit is carried out later, after this method returns, by the fragment manager.
        transaction.commit();

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        // 未传入userId时从本地读取
        if (userId == null || "".equals(userId)) {
            SharedPreferences prefs = getSharedPreferences("userInfo",
                    MODE_PRIVATE);
            userId = prefs.getString("userId", "");
        }
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        stepOneLayout = (RelativeLayout) findViewById(R.id.change_num_step1);
        stepTwoLayout = (RelativeLayout) findViewById(R.id.change_num_step2);
        stepThreeLayout = (RelativeLayout) findViewById(R.id.change_num_step3);
    }

    public void Back(View v) {
        finish();
    }
}
