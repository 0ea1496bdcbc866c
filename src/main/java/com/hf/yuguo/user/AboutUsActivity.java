/*
 * Shows the installed version name of the package com.hf.yuguo, which it reads from the package
 * manager when the screen is created.
 */
package com.hf.yuguo.user;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hf.yuguo.R;

/**
 * 关于我们 
 * 
 * @ClassName AboutUsActivity
 *
 */
public class AboutUsActivity extends Activity {
	private TextView versionText;
	/**
	 * Shown if the package lookup fails.
	 */
	private String versionName = "1.0.0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_about_us);
		versionText = (TextView) this.findViewById(R.id.version_name);
		// Sets versionName as a side effect, so the return value is not needed here.
		loadVersionName(this);
		versionText.setText(versionName);
	}
	/*返回*/
	public void Back(View view){
		this.finish();
	}
	
	private String loadVersionName(Context context){
		try {
			versionName = context.getPackageManager().getPackageInfo("com.hf.yuguo", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
