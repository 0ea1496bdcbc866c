/*
 * Shows the collected-shops screen, which here always displays the "no collected shops" empty view
 * with a button back to MainActivity. The user id is read from the "userInfo" preferences on
 * create and again on every resume.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.hf.yuguo.R;
import com.hf.yuguo.main.MainActivity;
import com.hf.yuguo.utils.CartEmptyViewHelper;

public class MyCollectionMallActivity extends Activity {
    private boolean needRefresh = true;
    private String userId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_collection_mall);
        loadUserId();
        // The helper fills this layout with the message, image and button; the button only
        // navigates once the listener below is set.
        RelativeLayout layout = new RelativeLayout(this);
        Button backToMainButton = new Button(this);
        CartEmptyViewHelper.showEmptyView(this, layout, "您还没有收藏店铺,快去逛逛吧~",
                R.drawable.bg_noaddshops_nocontent, backToMainButton, "去逛逛");
        backToMainButton.setOnClickListener(new MallBackToMainClickListener());
    }
    
    private void loadUserId() {
        SharedPreferences prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Falls back to an empty string when no user is stored.
        userId = prefs.getString("userId", "");
    }
    
    public void Back(View v) {
        finish();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on resume so a login change made on another screen is picked up.
        loadUserId();
    }
    
    private class MallBackToMainClickListener implements View.OnClickListener {
        
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(MyCollectionMallActivity.this,
                    MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
