/*
 * Streams the file at the service's URL into the download directory on a background thread and
 * reports progress as it goes. Each read updates the service's progress field. Whole-percent rises
 * go to the service handler as message 1 and to the progress listener. End of stream sends message
 * 0, and any I/O failure sends message 2. The loop also stops when another thread sets the
 * service's canceled flag.
 */
package com.hf.yuguo.updateSoft;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadRunnable implements Runnable {
	final DownloadService service;

	DownloadRunnable(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(service.url);
			connection = (HttpURLConnection) url.openConnection();
			// Asking for identity encoding keeps the reported content length equal to the bytes
			// actually read, so the percentage works out.
			connection.setRequestProperty("Accept-Encoding", "identity");

			connection.connect();
			int length = connection.getContentLength();
			is = connection.getInputStream();

			File fileDir = new File(DownloadService.DOWNLOAD_DIR);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			String path = DownloadService.DOWNLOAD_DIR + service.fileName;
			File file = new File(path);
			// Canonical paths resolve any ".." in the file name, so a name that would land outside
			// the download directory is refused before anything is written.
			if (!file.getCanonicalPath().startsWith(fileDir.getCanonicalPath() + File.separator)) {
				is.close();
				throw new IOException("Invalid file name: " + service.fileName);
			}
			fos = new FileOutputStream(file);
			byte buffer[] = new byte[1024];
			int total = 0, read = 0;
			do {
				read = is.read(buffer);
				total += read;
				// Example: 5120 of 10240 bytes gives (5120 / 10240) * 100 = 50.
				service.progress = (int) (((float) total / length) * 100);
				Message msg = service.handler.obtainMessage();
				msg.what = 1;
				msg.arg1 = service.progress;
				// A report goes out only when progress has risen at least one point since the last
				// one, which limits messages to about one per percent.
				if (service.progress >= service.lastReportedProgress + 1) {
					service.handler.sendMessage(msg);
					service.lastReportedProgress = service.progress;
					if (service.progressListener != null) {
						service.progressListener.onProgress(service.progress);
					}
				}
				// A read of zero or less marks the end of the data; setting canceled here also
				// ends the loop.
				if (read <= 0) {
					service.handler.sendEmptyMessage(0);
					service.canceled = true;
					break;
				}
				fos.write(buffer, 0, read);
			} while (!service.canceled);
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// A failed download takes its notification and the downloading flag away.
			service.handler.sendEmptyMessage(2);
		} catch (IOException e) {
			e.printStackTrace();
			service.handler.sendEmptyMessage(2);
		} finally {
			try {
				if (fos != null) fos.close();
			} catch (IOException ignored) {
			}
			try {
				if (is != null) is.close();
			} catch (IOException ignored) {
			}
			if (connection != null) connection.disconnect();
		}
	}

}
