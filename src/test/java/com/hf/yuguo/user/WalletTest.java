/*
 * Starts MyWalletActivity on its own, checks that its title text is shown and that tapping the 返回
 * (back) text finishes it.
 */
package com.hf.yuguo.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.hf.yuguo.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/** No screen starts the wallet: it is started as its own. */
	@Test
	public void theWalletShowsItsTitleAndGoesBack() {
		Activity wallet = AppDriver.start(new Intent(AppDriver.app(), MyWalletActivity.class));
		assertTrue(AppDriver.visibleTexts(wallet).contains("我的钱包"));
		AppDriver.tap(wallet.getWindow().getDecorView(), "返回");
		assertTrue(wallet.isFinishing());
	}
}
