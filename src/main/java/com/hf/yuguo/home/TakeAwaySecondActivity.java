/*
 * Shows a fixed layout with no title or listener logic. onCreate only inflates the view.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.os.Bundle;

import com.hf.yuguo.R;

public class TakeAwaySecondActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_away_second);
    }
}
