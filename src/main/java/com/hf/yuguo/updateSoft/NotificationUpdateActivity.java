/*
 * Shows download progress for an app update. When it resumes while the application reports a
 * download in progress, it starts and binds the download service. The connection hands the service
 * a listener that updates the progress bar and text, and the binder begins the download. When the
 * screen is destroyed it unbinds, and it stops the service only if the download was cancelled.
 */
package com.hf.yuguo.updateSoft;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.application.CustomApplication;

public class NotificationUpdateActivity extends Activity {
	private Button cancelButton;
	/**
	 * Cleared in onStop and never set again, so coming back after the screen was hidden does not
	 * start or bind the service again.
	 */
	private boolean visible = true;
	ProgressBar progressBar;
	TextView progressText;
	ServiceConnection connection = new UpdateServiceConnection(this);
	boolean bound;
	DownloadService.DownloadBinder binder;
	private CustomApplication app;
	private String url;
	private String serviceCodeName;
	private String title;
	/**
	 * Receives either an Integer percentage or the string "finish".
	 */
	public interface ProgressListener {
		void onProgress(Object progress);
	}

	ProgressListener progressListener = new ProgressForwarder(this);
	Handler handler = new ProgressTextHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_apk);
		app = ((CustomApplication) getApplication());
		url = getIntent().getStringExtra("URL");
		serviceCodeName = getIntent().getStringExtra("serViceCodeName");
		cancelButton = (Button) findViewById(R.id.cancel);
		progressText = (TextView) findViewById(R.id.currentPos);
		progressBar = (ProgressBar) findViewById(R.id.progressbar1);
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (visible && this.app.isDownloading()) {
			Intent intent = new Intent(this, DownloadService.class);
			intent.putExtra("URL", url);
			intent.putExtra("serViceCodeName", serviceCodeName);
			startService(intent);
			// Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not
			// running.
			bindService(intent, connection, 1);
		}
	}

	/*点击下载进度条时调用*/
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (visible && this.app.isDownloading()) {
			Intent service = new Intent(this, DownloadService.class);
			startService(service);
			bindService(service, connection, 1);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		visible = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bound) {
			unbindService(connection);
		}
		// A download that was not cancelled keeps the service running after this screen is gone.
		if (binder != null && binder.isCancelled()) {
			Intent service = new Intent(this, DownloadService.class);
			stopService(service);
		}
	}
}
