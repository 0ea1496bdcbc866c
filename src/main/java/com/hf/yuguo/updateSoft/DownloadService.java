/*
 * An Android service that downloads an update package, shows its progress in an ongoing
 * notification and opens the system installer when it finishes. onStartCommand stores the URL and
 * file name from the intent and creates the binder. A bound client then calls start2, which posts
 * the notification and starts a thread that runs the download job. That job and the handler share
 * this object's progress, lastReportedProgress, canceled and completed fields. Handler messages
 * update the notification and the application's downloading flag, and message 0 leads to
 * installApk.
 */
package com.hf.yuguo.updateSoft;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.hf.yuguo.R;
import com.hf.yuguo.application.CustomApplication;

import java.io.File;
import java.io.IOException;

public class DownloadService extends Service {
	/**
	 * Downloads are written to this folder on external storage, and the install step checks paths
	 * against it.
	 */
	static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/yuguoApk/";
	private DownloadBinder binder;

	String url;
	String fileName;
	boolean completed = false;
	/**
	 * Volatile because the binder sets it on the caller's thread while the download thread polls
	 * it in its loop.
	 */
	volatile boolean canceled;
	int progress;
	Context context = this; 

	private Thread downloadThread;
	NotificationManager notificationManager;
	Notification notification;
	Notification.Builder builder;
	
	private static final int NOTIFICATION_ID = 0;
	private static final String CHANNEL_ID = "download";
	CustomApplication app;
	NotificationUpdateActivity.ProgressListener progressListener;
	/**
	 * Built along with the service object, so it runs on the main thread, and messages sent from
	 * the download thread are handled there.
	 */
	Handler handler = new DownloadServiceHandler(this);
	/**
	 * The last percentage sent to the handler and listener, used to limit reports to whole-percent
	 * steps.
	 */
	int lastReportedProgress = 0;

	private Runnable downloadTask = new DownloadRunnable(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The binder is created only here, and onBind returns it, so the service must be started
		// before it is bound.
		url = intent.getStringExtra("URL");
		fileName = intent.getStringExtra("serViceCodeName");
		binder = new DownloadBinder();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		app = ((CustomApplication) getApplication());
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the application-wide downloading flag however the service ends.
		app.setDownloading(false);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	final void startDownload() {
		// Clears any earlier cancel so the new download loop runs.
		this.canceled = false;
		startDownloadThread();
	}

	private void showNotification() {
		builder = new Notification.Builder(this);
		builder.setSmallIcon(android.R.drawable.stat_sys_download);
		// Android 8 and later need a channel before posting; creating one that already exists is
		// allowed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "下载更新", NotificationManager.IMPORTANCE_LOW);
			notificationManager.createNotificationChannel(channel);
			builder.setChannelId(CHANNEL_ID);
		}
		RemoteViews view = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
		view.setTextViewText(R.id.name, "");
		builder.setContent(view);
		// Tapping the notification reopens the update screen.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, NotificationUpdateActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(pendingIntent);
		notification = builder.getNotification();
		// The ongoing flag stops the user from swiping the notification away during the download.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	private void startDownloadThread() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}
	 
	/*安装apk*/
	final void installApk(){
		File apkFile = new File(DOWNLOAD_DIR + this.fileName);
        // Checks again that the file resolves inside the download folder before the installer is
        // launched.
        if(isInDownloadDir(apkFile) && apkFile.exists()){
        	Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android 7 a file:// Uri may not leave the app: the installer reads the package
            // through the app's FileProvider instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(this.context, "com.hf.yuguo.fileprovider", apkFile),
                        "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");   
            }
            this.context.startActivity(intent); 
            // Sends "finish" so the update screen closes itself.
            progressListener.onProgress("finish"); 
        }
	}

	/**
	 * Compares canonical paths with a trailing separator, so a sibling folder whose name only
	 * starts the same way does not pass. Any resolution error counts as outside.
	 */
	private static boolean isInDownloadDir(File file) {
		try {
			String base = new File(DOWNLOAD_DIR).getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public class DownloadBinder extends Binder {
		final DownloadService service = DownloadService.this;

		public void start2() {
			// Does nothing while a download thread is still alive, so binding again does not start
			// a second transfer.
			if (downloadThread == null || !downloadThread.isAlive()) {
				progress = 0;
				showNotification();
				// startDownload runs on a separate short-lived thread, which then starts the
				// download thread.
				new DownloadStarter(this).start();
			}
		}

		public void cancel() {
			canceled = true;
		}

		public int getProgress() {
			return progress;
		}

		public boolean isCancelled() {
			return canceled;
		}

		public boolean isCompleted() {
			return completed;
		}

		public void dismissNotification() {
			// Message 2 cancels the notification and clears the downloading flag on the handler's
			// thread.
			handler.sendEmptyMessage(2);
		}

		public void setProgressListener(NotificationUpdateActivity.ProgressListener listener) {
			progressListener = listener;
		}
	}
}
