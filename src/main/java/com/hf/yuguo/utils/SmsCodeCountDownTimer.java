/*
 * Countdown that locks an SMS-code button and shows the remaining seconds on each tick, then makes
 * it clickable again with the button_get_code_red background when time runs out.
 */
package com.hf.yuguo.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.hf.yuguo.R;

public class SmsCodeCountDownTimer extends CountDownTimer {

    private Button button;

    public SmsCodeCountDownTimer(Activity mActivity, long millisInFuture,
                                 long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button=button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Whole seconds by integer division: 59800 ms shows "(59s)重新获取".
        button.setText("(" + millisUntilFinished / 1000 + "s)重新获取");
        button.setBackgroundResource(R.drawable.button_unclickable);
        SpannableString spannableString = new SpannableString(button.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        // Colours characters 1 to 2, which are both digits only for two-digit counts; at 9 s they
        // cover "9s".
        spannableString.setSpan(foregroundColorSpan,1,3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        button.setText(spannableString);
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.button_get_code_red);
    }
}
