/*
 * Finishes an activity after 300 seconds with no restartTimer() call. Each restart cancels the
 * pending task and schedules a fresh FinishActivityListener on a single daemon scheduler thread.
 * shutdown() cancels that task and stops the scheduler.
 */
package com.hf.yuguo.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class InactivityTimer
{

	private static final int AUTO_FINISH_SECONDS = 300 * 1;
	private final Activity activity;
	private final ScheduledExecutorService executor;
	private ScheduledFuture<?> inactivityTask;

	public InactivityTimer(Activity activity)
	{
		executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
		inactivityTask = null;
		this.activity = activity;
		restartTimer();
	}

	public void restartTimer()
	{
		cancelPending();
		// After shutdown() the executor rejects new tasks, so restartTimer() must not be called
		// then.
		inactivityTask = executor.schedule(new FinishActivityListener(activity),
				AUTO_FINISH_SECONDS, TimeUnit.SECONDS);
	}

	private void cancelPending()
	{
		if (inactivityTask != null)
		{
			inactivityTask.cancel(true);
			inactivityTask = null;
		}
	}

	public void shutdown()
	{
		cancelPending();
		executor.shutdown();
	}

	private static final class DaemonThreadFactory implements ThreadFactory
	{

		@Override
		public Thread newThread(Runnable runnable)
		{
			Thread thread = new Thread(runnable);
			// A daemon thread, so a pending countdown does not keep the JVM alive.
			thread.setDaemon(true);
			return thread;
		}
	}

}
