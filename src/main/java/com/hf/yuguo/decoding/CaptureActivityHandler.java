package com.hf.yuguo.decoding;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.hf.yuguo.home.CaptureActivity;
import com.hf.yuguo.view.ViewfinderCallback;

import java.util.Vector;

/**
 * The scanner's handler on the main thread: feeds one preview frame at a time to the decode thread
 * and asks for the next one until a barcode is found.
 */
public final class CaptureActivityHandler extends Handler implements Camera.PreviewCallback {

	static final int DECODE = 1;
	static final int QUIT = 2;
	static final int DECODE_SUCCEEDED = 3;
	static final int DECODE_FAILED = 4;

	private final CaptureActivity activity;
	private final Camera camera;
	private final DecodeThread decodeThread;
	private boolean running = true;

	public CaptureActivityHandler(CaptureActivity activity, Camera camera,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		this.camera = camera;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderCallback(activity.getViewfinderView()));
		decodeThread.start();
		requestFrame();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DECODE_SUCCEEDED:
			running = false;
			activity.handleDecode((Result) message.obj);
			break;
		case DECODE_FAILED:
			requestFrame();
			break;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		decodeThread.getHandler().obtainMessage(DECODE, size.width, size.height, data).sendToTarget();
	}

	private void requestFrame() {
		if (running) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	/**
	 * Stops decoding and waits for the decode thread to end; no message is handled afterwards.
	 */
	public void quitSynchronously() {
		running = false;
		decodeThread.getHandler().obtainMessage(QUIT).sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
