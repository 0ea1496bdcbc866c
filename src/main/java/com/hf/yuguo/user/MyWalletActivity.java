/*
 * Shows the static wallet layout without a title bar; Back closes it.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.hf.yuguo.R;

public class MyWalletActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_wallet);
    }
    
    /**
     * Finishes this activity, returning to the one below it.
     */
    public void Back(View v) {
        finish();
    }
}
