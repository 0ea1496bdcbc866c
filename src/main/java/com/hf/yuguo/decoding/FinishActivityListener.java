/*
 * Turns a dialog cancel, a dialog button click or a plain Runnable call into one action: finishing
 * the given activity. Every entry point goes through run(), so which button was pressed is
 * ignored.
 */
package com.hf.yuguo.decoding;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnCancelListener,
		DialogInterface.OnClickListener, Runnable
{

	private final Activity activity;

	public FinishActivityListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		run();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		run();
	}

	@Override
	public void run()
	{
		activity.finish();
	}

}
