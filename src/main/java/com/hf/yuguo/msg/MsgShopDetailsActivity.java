package com.hf.yuguo.msg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.yuguo.R;

public class MsgShopDetailsActivity extends Activity{

    private ImageView shopIcon;
    private TextView shopName,shopFullName,shopIntroduction;
    private RelativeLayout chatHistoryLayout,clearHistoryLayout;
    private Button actionButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msg_shop_details);
        initViews();
    }
    
    private void initViews() {
        shopIcon = (ImageView) findViewById(R.id.msg_shop_icon);
        shopName = (TextView) findViewById(R.id.msg_shop_name);
        shopFullName = (TextView) findViewById(R.id.msg_shop_full_name);
        shopIntroduction = (TextView) findViewById(R.id.msg_shop_introduction);
        chatHistoryLayout = (RelativeLayout) findViewById(R.id.msg_shop_chat_history);
        clearHistoryLayout = (RelativeLayout) findViewById(R.id.msg_chat_clear_history);
    }

    public void Back(View v) {
        finish();
    }
}
