/*
 * A support screen whose single button opens the phone dialer with the service number filled in.
 * Back closes the screen.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.hf.yuguo.R;

public class CallCenterActivity extends Activity {

    private Button callButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_call_center);
        callButton = (Button) findViewById(R.id.call);
        callButton.setOnClickListener(new DialClickListener());
    }

    public class DialClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try{
                // ACTION_DIAL only opens the dialer and places no call itself. If no app can
                // handle the intent, the exception is caught and its stack trace printed.
                Intent phoneIntent =new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4000000000"));
                startActivity(phoneIntent);

            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void Back(View view) {
        finish();
    }
}
