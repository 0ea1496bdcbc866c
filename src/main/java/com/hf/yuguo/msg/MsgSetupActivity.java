package com.hf.yuguo.msg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

import com.hf.yuguo.R;
import com.hf.yuguo.view.CheckSwitchButton;

public class MsgSetupActivity extends Activity implements CompoundButton.OnCheckedChangeListener{

    private CheckSwitchButton notifySwitch,voiceSwitch,vibSwitch;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msg_setup);
        initViews();
        notifySwitch.setChecked(false);
        initListeners();
    }
    
    private void initViews() {
        notifySwitch = (CheckSwitchButton) findViewById(R.id.switch_btn_msg_notify);
        voiceSwitch = (CheckSwitchButton) findViewById(R.id.switch_btn_msg_voice);
        vibSwitch = (CheckSwitchButton) findViewById(R.id.switch_btn_msg_vib);
    }

    private void initListeners() {
        notifySwitch.setOnCheckedChangeListener(this);
        voiceSwitch.setOnCheckedChangeListener(this);
        vibSwitch.setOnCheckedChangeListener(this);
    }

    public void Back(View v) {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
        case R.id.switch_btn_msg_notify:
            if (isChecked) {
                voiceSwitch.setEnabled(false);
                vibSwitch.setEnabled(false);
            } else {
                voiceSwitch.setEnabled(true);
                vibSwitch.setEnabled(true);
            }
            break;
        default:
            break;
        }
    }
}
