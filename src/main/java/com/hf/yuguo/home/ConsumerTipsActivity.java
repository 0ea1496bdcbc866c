/*
 * Shows the activity_consumer_tips layout in a window without a title bar; Back(View) closes the
 * screen.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.hf.yuguo.R;

public class ConsumerTipsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_consumer_tips);
	}

	public void Back(View view){
		finish();
	}
}
