/*
 * Shows a single static image under no title bar: onCreate decodes a drawable resource into a
 * Bitmap, puts it in the layout's image view, and Back simply finishes the activity.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.hf.yuguo.R;

public class ReadyRetireActivity extends Activity {
	private ImageView readyImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		super.setContentView(R.layout.activity_ready_to_retire);
		readyImage = (ImageView) findViewById(R.id.ready_to_retire_image);

		// Decodes the full resource at once on the main thread during onCreate.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ready_to_retire);
		readyImage.setImageBitmap(bitmap);
	}

	public void Back(View view) {
		this.finish();
	}
}
