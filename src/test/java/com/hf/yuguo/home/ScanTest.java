/*
 * Scans QR codes from the home screen's scan icon through CaptureActivity. The Robolectric camera
 * is fed hand-made preview frames. The capture's result is then handed back to the home, and the
 * test checks which screen the home starts next. Each code's text is type=...& followed by a
 * Base64 id. goods_barcode leads to GoodsDetailsActivity, and PreferentialPay leads to
 * PreferentialPayActivity with the shop's offer, or to a toast and no screen when the shop has
 * none. A frame holding no code must leave the capture open for the next frame.
 */
package com.hf.yuguo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.host.StubServerProcess;
import com.hf.yuguo.shopcart.GoodsDetailsActivity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	@Before
	public void seed() throws Exception {
		StubServerProcess.reset();
	}

	@Test
	public void aScannedGoodsCodeOpensTheGoods() throws Exception {
		Intent next = scanFromHome(null, "type=goods_barcode&" + base64("2001"));
		assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("goodsId"));
	}

	@Test
	public void aPreferentialPayCodeOpensTheShopsOffer() throws Exception {
		Intent next = scanFromHome(null, "type=PreferentialPay&" + base64("101"));
		assertEquals(PreferentialPayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("川味小馆", next.getStringExtra("name"));
		assertEquals("501", next.getStringExtra("activityId"));
		assertEquals(88.0, next.getDoubleExtra("activityPrice", 0), 0);
		// a shop without an offer says so
		assertNull(scanFromHome(null, "type=PreferentialPay&" + base64("102")));
		assertEquals("当前商家暂无优惠买单", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFrameWithoutACodeIsFollowedByTheNextFrame() throws Exception {
		Intent next = scanFromHome(new byte[0], "type=goods_barcode&" + base64("2002"));
		assertEquals("2002", next.getStringExtra("goodsId"));
	}

	/**
	 * Taps the home's scan icon and shows the camera's preview frames to the scanner: first an empty
	 * one when given, then one holding a QR code of text; hands the scanner's result to the home and
	 * returns the activity the home asks for, or null.
	 */
	private static Intent scanFromHome(byte[] empty, String text) throws Exception {
		AppDriver.app().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		AppDriver.launch();
		AppDriver.advance(3000);
		TabActivityHome home = (TabActivityHome) AppDriver.currentTab(AppDriver.follow());
		AppDriver.settle(2000);
		home.findViewById(R.id.home_scan).performClick();
		// The request is peeked, which leaves it queued for AppDriver.follow below; its intent is
		// kept so the capture's result can be delivered against it later.
		Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
		CaptureActivity capture = (CaptureActivity) AppDriver.follow();
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.capture_preview);
		capture.surfaceCreated(preview.getHolder());
		// The camera is read from the capture's private camera field after surfaceCreated, so its
		// shadow can deliver the frames.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		// empty acts only as a switch: when it is non-null, a white frame with no code, built by
		// frame(camera, null), goes first, and the capture must still be open after it.
		if (empty != null) {
			shadowOf(camera).invokePreviewCallback(frame(camera, null));
			AppDriver.settle(500);
			assertTrue(!capture.isFinishing());
		}
		shadowOf(camera).invokePreviewCallback(frame(camera, text));
		AppDriver.settle(1000);
		assertTrue(capture.isFinishing());
		// The capture's result code and intent are delivered to the home against the request kept
		// above, as when a started-for-result screen returns.
		shadowOf(home).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		AppDriver.settle(1500);
		// Null when the home starts nothing, as for a shop without an offer.
		return shadowOf(AppDriver.app()).getNextStartedActivity();
	}

	/** A preview frame (NV21) of the camera's preview size, white, with a QR code of text in its middle. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 holds a full-size luminance plane followed by half as many bytes of chroma, so a
		// 640×480 preview would take 640 × 480 × 3 / 2 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0xff);
		if (text != null) {
			// The code is a square 40 pixels smaller than the shorter side, centred: for 640×480,
			// side is 440, left is (640 − 440) / 2 = 100 and top is 20.
			int side = Math.min(size.width, size.height) - 40;
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			int left = (size.width - side) / 2, top = (size.height - side) / 2;
			for (int y = 0; y < side; y++) {
				for (int x = 0; x < side; x++) {
					// Only the luminance plane is written, row by row; a set module becomes 0,
					// black, and every other pixel stays 0xff.
					frame[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 0xff;
				}
			}
		}
		return frame;
	}

	private static String base64(String text) {
		// Encodes the id's UTF-8 bytes with the standard Base64 alphabet, which the code's text
		// carries after the '&'.
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
