/*
 * Runs barcode decoding on its own looper thread. The constructor builds a hints table of formats,
 * an optional character set and a result-point callback. run() then creates a DecodeHandler from
 * those hints on the new thread. getHandler() blocks other callers until that handler exists, so
 * start() must be called first or the latch never opens.
 */
package com.hf.yuguo.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.hf.yuguo.home.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread
{

	public static final String BARCODE_BITMAP_KEY = "barcode_bitmap";

	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private Handler handler;
	private final CountDownLatch latch;

	DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet, ResultPointCallback resultPointCallback)
	{

		this.activity = activity;
		latch = new CountDownLatch(1);



		// Sized for the three hint keys put below.
		hints = new Hashtable<DecodeHintType, Object>(3);

		// No formats requested: fall back to the default format groups
		if (decodeFormats == null || decodeFormats.isEmpty())
		{
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.addAll(BarcodeFormatGroups.ONE_D_FORMATS);
			decodeFormats.addAll(BarcodeFormatGroups.QR_CODE_FORMATS);
			decodeFormats.addAll(BarcodeFormatGroups.DATA_MATRIX_FORMATS);
		}

		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

		if (characterSet != null)
		{
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}

		// Hashtable rejects null values, so the callback must be non-null here; the character set
		// is guarded above for the same reason.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);

	}

	Handler getHandler()
	{
		try
		{
			latch.await();
		}
		catch (InterruptedException ie)
		{
		}
		return handler;
	}

	@Override
	public void run()
	{
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		// The latch opens only after the handler is assigned, and that ordering also makes the
		// field visible to threads returning from await().
		latch.countDown();
		Looper.loop();
	}

}
