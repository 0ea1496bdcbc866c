/*
 * Starts the takeaway refund-apply and refund-progress screens directly by their classes, since
 * nothing in the app starts them. On the apply screen, taps toggle each reason row's checked
 * state, which is read back from the adapter items. The progress screen opens on first_lay when
 * isRefund is true, switches to progress_lay, and its cancel dialog closes from either of its
 * buttons.
 */
package com.hf.yuguo.home.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;
import com.hf.yuguo.model.RefundReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The takeaway refund screens, which no screen starts: ticking reasons, the progress and its cancel dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TakeawayRefundTest {

	@Test
	public void reasonsTickAndTheProgressOffersToCancel() {
		Activity apply = AppDriver.start(new Intent(AppDriver.app(), ApplyTakeawayRefundActivity.class));
		ListView reasons = apply.findViewById(R.id.list_view);
		// Each tap toggles a row, so the doubled tap leaves that row unticked; the checks read the
		// adapter items at positions 2 and 4.
		AppDriver.tap(apply.getWindow().getDecorView(), "买多了/买错了");
		AppDriver.tap(apply.getWindow().getDecorView(), "联系不上商家");
		AppDriver.tap(apply.getWindow().getDecorView(), "联系不上商家");
		assertTrue(((RefundReason) reasons.getAdapter().getItem(2)).isChecked());
		assertFalse(((RefundReason) reasons.getAdapter().getItem(4)).isChecked());

		Activity progress = AppDriver.start(new Intent(AppDriver.app(), RefundProgressActivity.class).putExtra("isRefund", true));
		assertTrue(progress.findViewById(R.id.first_lay).isShown());
		progress.findViewById(R.id.look_refund_progress).performClick();
		assertTrue(progress.findViewById(R.id.progress_lay).isShown());
		progress.findViewById(R.id.cancel_refund).performClick();
		// The latest dialog is fetched again after each click, so every check reads the dialog
		// that this click showed.
		Dialog cancel = ShadowDialog.getLatestDialog();
		cancel.findViewById(R.id.confirmation_check).performClick();
		assertFalse(cancel.isShowing());
		// the dialog's cancel closes it too
		progress.findViewById(R.id.cancel_refund).performClick();
		cancel = ShadowDialog.getLatestDialog();
		cancel.findViewById(R.id.cancel_check).performClick();
		assertFalse(cancel.isShowing());
		progress.findViewById(R.id.shop_phone).performClick();
		// The shop_phone dialog's text view reads 联系商家.
		assertEquals("联系商家", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
	}
}
