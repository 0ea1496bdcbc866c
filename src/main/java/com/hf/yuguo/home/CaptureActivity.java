/*
 * Shows the back camera on a preview surface, hands frames to CaptureActivityHandler for decoding,
 * and returns the decoded text as the activity result. The camera opens in onResume when a surface
 * already exists, or otherwise from surfaceCreated. It is released in onPause after the handler's
 * decode thread has stopped, so each resume starts with a fresh camera and handler.
 */
package com.hf.yuguo.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.google.zxing.Result;
import com.hf.yuguo.R;
import com.hf.yuguo.decoding.CaptureActivityHandler;
import com.hf.yuguo.decoding.FinishActivityListener;
import com.hf.yuguo.decoding.InactivityTimer;
import com.hf.yuguo.view.ViewfinderView;

/**
 * 扫描二维码/条形码，扫到后以 "result" 返回扫描内容
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed, so onResume knows whether to open the
	 * camera now or wait for the surface.
	 */
	private boolean hasSurface;
	private Camera camera;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder);
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
		if (hasSurface) {
			initCamera(holder);
		} else {
			// surfaceCreated fires later through this callback and opens the camera then.
			holder.addCallback(this);
		}
		initBeepSound();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// The handler is stopped first so it asks the camera for no more frames once the
			// camera is released below.
			handler.quitSynchronously();
			handler = null;
		}
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			// Any failure here, including a device with no usable back camera, lands in the catch
			// below.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			// No camera, or it is in use: tell the user and leave.
			FinishActivityListener finish = new FinishActivityListener(this);
			new AlertDialog.Builder(this).setMessage("无法打开相机，请检查相机权限")
					.setPositiveButton("确定", finish).setOnCancelListener(finish).show();
			return;
		}
		// Turns only the on-screen preview a quarter turn for portrait; frames still arrive in
		// landscape, and DecodeHandler rotates them itself.
		camera.setDisplayOrientation(90);
		camera.startPreview();
		// Null formats and character set leave the choice to DecodeThread; the handler asks for a
		// frame as soon as it is built, so the preview must already be running.
		handler = new CaptureActivityHandler(this, camera, null, null);
	}

	/**
	 * The beep plays only if the app carries a raw "beep" sound; it carries none now.
	 */
	private void initBeepSound() {
		int beep = getResources().getIdentifier("beep", "raw", getPackageName());
		// getIdentifier returns 0 when no such resource exists, which skips creating the player;
		// the null check creates it only once.
		if (mediaPlayer == null && beep != 0) {
			mediaPlayer = MediaPlayer.create(this, beep);
			mediaPlayer.setOnCompletionListener(new RewindOnCompletionListener(this));
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guarded so a repeated creation call does not open the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * 扫描成功，返回扫描结果
	 */
	public void handleDecode(Result result) {
		inactivityTimer.restartTimer();
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		Intent intent = new Intent();
		// The scanned text goes back under the key result, together with RESULT_OK.
		intent.putExtra("result", result.getText());
		setResult(RESULT_OK, intent);
		finish();
	}

	public void Back(View view) {
		finish();
	}
}
